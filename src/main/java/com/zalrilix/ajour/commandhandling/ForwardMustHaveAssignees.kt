/*
 * Singleton rejection whose constraint key reads ForwardsMustHaveAssignees, with a plural
 * Forwards.
 */
package com.zalrilix.ajour.commandhandling

public object ForwardMustHaveAssignees : CommandResultRejected("Forwards must have assignees", "Domain.ConstraintViolation.ForwardsMustHaveAssignees", null)
