/*
 * Singleton rejection returned when the addressed aggregate is not found.
 */
package com.zalrilix.ajour.commandhandling

object AggregateDoesNotExist : CommandResultRejected("AggregateDoesNotExist","Domain.ConstraintViolation.AggregateDoesNotExist")
