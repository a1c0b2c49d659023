/*
 * Command with registration, forward and user ids; the registration id becomes the aggregate id.
 */
package com.zalrilix.ajour.commandhandling

import java.util.UUID

data class CancelForwardReceiverStatus(val RegistrationId: UUID,
                                  val ForwardId: UUID,
                                  val UserId: UUID) : Command(RegistrationId)
