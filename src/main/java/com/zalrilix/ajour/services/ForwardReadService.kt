/*
 * Reads forwards by delegating to a ForwardV2Repository that each service instance creates for
 * itself, and passes its nullable result through unchanged.
 */
package com.zalrilix.ajour.services

import com.zalrilix.ajour.dto.Forward
import com.zalrilix.ajour.repositories.ForwardV2Repository
import java.util.UUID

class ForwardReadService : IForwardReadService {
    private val forwardRepository = ForwardV2Repository()

    override fun getForwardByRegistrationId(registrationId: UUID): Forward?{
        return forwardRepository.getByRegistrationId(registrationId)
    }
}
