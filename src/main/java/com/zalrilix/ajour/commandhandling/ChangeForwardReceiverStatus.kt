/*
 * Command asking for a forward's receiver status to become DesiredState; the registration id
 * becomes the aggregate id.
 */
package com.zalrilix.ajour.commandhandling

import com.zalrilix.ajour.dto.RegistrationStatus
import java.util.UUID

data class ChangeForwardReceiverStatus(val RegistrationId: UUID,
                                  val ForwardId: UUID,
                                  val DesiredState: RegistrationStatus,
                                  val UserId: UUID) : Command(RegistrationId)
