/*
 * Singleton rejection pairing readable type text with a Domain.ConstraintViolation localization
 * key.
 */
package com.zalrilix.ajour.commandhandling

object CantReassignToDifferentCompany : CommandResultRejected("Cannot reassign to different company", "Domain.ConstraintViolation.CantReassignToDifferentCompany")
