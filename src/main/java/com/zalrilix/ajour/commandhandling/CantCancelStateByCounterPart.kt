/*
 * Singleton rejection whose type label equals the last segment of its key.
 */
package com.zalrilix.ajour.commandhandling

object CantCancelStateByCounterPart : CommandResultRejected("CantCancelStateByCounterPart","Domain.ConstraintViolation.CantCancelStateByCounterPart")
