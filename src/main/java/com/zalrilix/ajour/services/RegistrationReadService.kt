/*
 * Reads registrations by id through a RegistrationRepository owned by the instance, and spreads
 * the vararg column names onward so the repository receives them as separate arguments.
 */
package com.zalrilix.ajour.services

import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.repositories.RegistrationRepository
import java.util.UUID

/**
 * ReadService for registration.
 */
class RegistrationReadService : IRegistrationReadService {
    private val registrationRepo: RegistrationRepository = RegistrationRepository()

    override fun getById(registrationId: UUID, vararg columns: String): Registration? {
        return registrationRepo.getById(registrationId, *columns)
    }
}
