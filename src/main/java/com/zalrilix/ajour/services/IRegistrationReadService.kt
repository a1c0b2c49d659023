/*
 * Read contract for one registration by id, optionally limited to named columns.
 */
package com.zalrilix.ajour.services

import com.zalrilix.ajour.dto.Registration
import java.util.UUID

interface IRegistrationReadService{
    fun getById(registrationId: UUID, vararg columns: String): Registration?
}
