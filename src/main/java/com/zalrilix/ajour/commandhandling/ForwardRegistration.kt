/*
 * Command data forwarding a registration from SenderId to a list of receivers under NewForwardId,
 * with RegistrationId passed to Command.
 */
package com.zalrilix.ajour.commandhandling

import java.util.UUID

public data class ForwardRegistration(
        val RegistrationId: UUID,
        val NewForwardId: UUID,
        val SenderId: UUID,
        val ForwardReceiverIds: List<UUID>) : Command(RegistrationId)
