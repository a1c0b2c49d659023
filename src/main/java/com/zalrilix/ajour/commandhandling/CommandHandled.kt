/*
 * Success result whose customer property id is copied into the sync record.
 */
package com.zalrilix.ajour.commandhandling

class CommandHandled(val customerPropertyId: Int) : CommandResult()
