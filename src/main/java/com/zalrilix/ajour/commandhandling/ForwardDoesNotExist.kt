/*
 * Singleton rejection for a missing forward, keyed Domain.ConstraintViolation.ForwardDoesNotExist.
 */
package com.zalrilix.ajour.commandhandling

public object ForwardDoesNotExist : CommandResultRejected("Forward does not exist", "Domain.ConstraintViolation.ForwardDoesNotExist", null)
