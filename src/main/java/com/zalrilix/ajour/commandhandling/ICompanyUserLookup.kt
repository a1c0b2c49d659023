/*
 * Contract that resolves a user id to a nullable Int company id and is implemented by
 * CompanyUserLookup.
 */
package com.zalrilix.ajour.commandhandling

import java.util.UUID

public interface ICompanyUserLookup {
    public fun getCompanyIdForUser(userId: UUID): Int?
}
