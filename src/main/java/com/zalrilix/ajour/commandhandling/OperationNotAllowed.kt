/*
 * Singleton rejection that uses the same text for its message and its constraint key suffix.
 */
package com.zalrilix.ajour.commandhandling

public object OperationNotAllowed: CommandResultRejected("OperationNotAllowed","Domain.ConstraintViolation.OperationNotAllowed", null)
