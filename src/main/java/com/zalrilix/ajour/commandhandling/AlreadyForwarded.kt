/*
 * Singleton rejection whose type label and localization key both name AlreadyForwarded.
 */
package com.zalrilix.ajour.commandhandling

object AlreadyForwarded : CommandResultRejected("AlreadyForwarded","Domain.ConstraintViolation.AlreadyForwarded")
