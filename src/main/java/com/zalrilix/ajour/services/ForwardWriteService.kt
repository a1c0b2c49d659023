/*
 * Performs forward writes by handing each call to one of two repositories, both replaceable
 * through the constructor: forwards go to ForwardV2Repository and forward commands to
 * ForwardCmdRepository.
 */
package com.zalrilix.ajour.services

import com.zalrilix.ajour.dto.Forward
import com.zalrilix.ajour.repositories.ForwardCmdRepository
import com.zalrilix.ajour.repositories.ForwardV2Repository
import com.zalrilix.ajour.util.StringArray
import java.util.UUID

open class ForwardWriteService(
    private val forwardRepository: ForwardV2Repository = ForwardV2Repository(),
    private val forwardCmdRepository: ForwardCmdRepository = ForwardCmdRepository()
): IForwardWriteService{
    override fun deleteForwardForRegistration(registrationId: UUID){
        forwardRepository.deleteForwardByRegistrationId(registrationId)
    }

    override fun saveForward(forward: Forward){
        forwardRepository.save(forward)
    }

    override fun deleteCommandsForRegistration(registrationId: UUID){
        // The id is passed as the argument bound to the placeholder rather than spliced into the
        // clause text.
        forwardCmdRepository.deleteWhere("RegistrationId = ?", StringArray.create(registrationId))
    }
}
