/*
 * Singleton rejection whose readable type text differs from its localization key.
 */
package com.zalrilix.ajour.commandhandling

object CantAssignToMultipleCompanies : CommandResultRejected("Cannot assign to forward to multiple companies", "Domain.ConstraintViolation.CantAssignForwardToMultipleCompanies")
