/*
 * Singleton failure result, not a rejection, that carries the message "Unknown command".
 */
package com.zalrilix.ajour.commandhandling

public object UnknownCommand : CommandResultFailed("Unknown command", null)
