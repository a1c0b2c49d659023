/*
 * Singleton rejection for a missing registration, with a null third argument.
 */
package com.zalrilix.ajour.commandhandling

public object RegistrationDoesNotExist : CommandResultRejected("Registration does not exist", "Domain.ConstraintViolation.RegistrationDoesNotExist", null)
