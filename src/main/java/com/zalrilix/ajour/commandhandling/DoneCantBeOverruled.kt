/*
 * Singleton rejection that pairs a message with its Domain.ConstraintViolation key and a null
 * third argument.
 */
package com.zalrilix.ajour.commandhandling

public object DoneCantBeOverruled : CommandResultRejected("DoneStateCannotBeOverruledWithReceiverState", "Domain.ConstraintViolation.DoneStateCannotBeOverruledWithReceiverState", null)
