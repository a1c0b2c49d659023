/*
 * Turns a user id into that user's company id by loading the user from a UserRepository that each
 * instance creates for itself.
 */
package com.zalrilix.ajour.commandhandling

import com.zalrilix.ajour.repositories.UserRepository
import java.util.UUID

public class CompanyUserLookup : ICompanyUserLookup {
    private val userRepo = UserRepository()

    /**
     * Returns null when the repository finds no user for the id.
     */
    override fun getCompanyIdForUser(userId: UUID): Int? {
        val user = userRepo.getById(userId)
        if (user != null)
            return user.companyId
        else
            return null
    }
}
