/*
 * Write contract to delete a registration's forward or its commands, or to save a forward.
 */
package com.zalrilix.ajour.services

import com.zalrilix.ajour.dto.Forward
import java.util.UUID

interface IForwardWriteService{
    fun deleteForwardForRegistration(registrationId: UUID)

    fun saveForward(forward: Forward)

    fun deleteCommandsForRegistration(registrationId: UUID)
}
