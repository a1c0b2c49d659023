/*
 * Command data naming a registration, a forward and a user, with RegistrationId also passed to
 * Command.
 */
package com.zalrilix.ajour.commandhandling

import java.util.UUID

public data class DeleteForward(
        val RegistrationId: UUID,
        val ForwardId: UUID,
        val UserId: UUID) : Command(RegistrationId)
