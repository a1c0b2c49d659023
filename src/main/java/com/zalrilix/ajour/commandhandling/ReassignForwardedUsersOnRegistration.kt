/*
 * Command data changing who is assigned to one forward, with lists of user ids to remove and to
 * add plus a single UserId; RegistrationId is passed to Command.
 */
package com.zalrilix.ajour.commandhandling

import java.util.UUID

public data class ReassignForwardedUsersOnRegistration(
        val RegistrationId: UUID,
        val ForwardId: UUID,
        val RemoveUserIds: List<UUID>,
        val NewUserIds: List<UUID>,
        val UserId: UUID) : Command(RegistrationId)
