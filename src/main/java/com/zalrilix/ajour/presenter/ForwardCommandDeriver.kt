/*
 * Turns the users that a registration should be forwarded to into commands that delete the current
 * forward, create a new one or reassign its users. It reads the registration's existing forward
 * and looks up each user's company to decide which case applies. An empty list means that nothing
 * changes or that the request is refused.
 */
package com.zalrilix.ajour.presenter

import com.zalrilix.ajour.commandhandling.Command
import com.zalrilix.ajour.commandhandling.CompanyUserLookup
import com.zalrilix.ajour.commandhandling.DeleteForward
import com.zalrilix.ajour.commandhandling.ForwardRegistration
import com.zalrilix.ajour.commandhandling.ICompanyUserLookup
import com.zalrilix.ajour.commandhandling.ReassignForwardedUsersOnRegistration
import com.zalrilix.ajour.dto.Forward
import com.zalrilix.ajour.dto.ForwardUser
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.services.ForwardReadService
import com.zalrilix.ajour.services.IForwardReadService
import org.joda.time.DateTime
import java.util.UUID

class ForwardCommandDeriver(
        private val companyUserLookup: ICompanyUserLookup = CompanyUserLookup(),
        private val forwardReadService: IForwardReadService = ForwardReadService()
) {

    /**
     * Compares activeUsers with the registration's current forward, if any, and returns commands
     * in the order they must be applied; userId is the acting user and is recorded on each
     * command.
     */
    fun deriveCommands(registrationId: UUID, activeUsers: Collection<UUID>, customerPropertyId: Int,
                       userId: UUID): List<Command> {

        val emptyList = mutableListOf<Command>()
        val commands = mutableListOf<Command>()

        // A list that contains the acting user yields no commands.
        if (activeUsers.contains(userId)) {
            return emptyList
        }

        // All users must be in one company
        val receivingCompanies = activeUsers.map { companyUserLookup.getCompanyIdForUser(it) }
                .distinct()
        // Users spread over more than one company yield no commands, and this includes a mix of
        // known and unresolved companies because distinct keeps null.
        if (receivingCompanies.size > 1) {
            return emptyList
        }

        // This is null when activeUsers is empty.
        val receivingCompany = receivingCompanies.firstOrNull()
        var forward = forwardReadService.getForwardByRegistrationId(registrationId)
        var forwardExists = forward != null

        // The existing forward goes to another company than the one of the given users
        val receivingCompanyChanged = forward != null && receivingCompany != null && forward.ReceivingCompanyId != receivingCompany

        // Nothing to do when there are no users and no existing forward
        if (receivingCompany == null && !forwardExists) {
            return emptyList
        }

        val hasActiveUsers = activeUsers.isNotEmpty()

        // The existing forward is removed when no users remain or the receiving company changes
        val deleteExistingForward = activeUsers.isEmpty() || receivingCompanyChanged

        // Throws if the acting user has no company.
        val userCompany = companyUserLookup.getCompanyIdForUser(userId)!!

        // Only the sending company may remove an existing forward
        if (forwardExists) {
            // For example, a forward sent by company 3 with no users left, requested by a user of
            // company 5, yields no commands.
            if (userCompany != forward!!.SenderCompanyId && deleteExistingForward) {
                return emptyList
            }
        }

        if (deleteExistingForward) {
            if (forward != null)
                commands.add(DeleteForward(forward.RegistrationId, forward.id, userId))
            // Clearing the forward makes the block below build a new one, so a company change
            // yields DeleteForward followed by ForwardRegistration.
            forward = null
            forwardExists = false
        }

        if (hasActiveUsers) {
            // Without a forward a new one is created for the given users
            if (!forwardExists) {
                val senderCompany = companyUserLookup.getCompanyIdForUser(userId)
                val forwardId = UUID.randomUUID()
                // The new forward gets fresh random ids, starts with status None on both sides and
                // lists every given user as an assignee.
                forward = Forward(forwardId, customerPropertyId, UUID.randomUUID(), registrationId,
                        RegistrationStatus.None, RegistrationStatus.None, userId, senderCompany!!,
                        receivingCompany!!, activeUsers.map { ForwardUser(forwardId, it) }, DateTime.now())
            }

            if (!forwardExists) {
                val assignees = forward!!.Assignees.map { it.userId }
                commands.add(ForwardRegistration(forward.RegistrationId, forward.id, userId, assignees))
            } else {
                // Reassign only the difference between current and given users
                val currentAssignees = forward!!.Assignees.map { it.userId }
                // For example, current assignees A and B with given users B and C give
                // removedUsers A and addedUsers C.
                val removedUsers = currentAssignees - activeUsers
                val addedUsers = activeUsers - currentAssignees
                // The same users in any order mean nothing changed.
                if (removedUsers.isEmpty() && addedUsers.isEmpty()) {
                    return emptyList<Command>()
                }
                val previousAssignees = ArrayList<UUID>()
                for ((_, assigneeId) in forward.Assignees) {
                    previousAssignees.add(assigneeId)
                }
                commands.add(ReassignForwardedUsersOnRegistration(forward.RegistrationId, forward.id, removedUsers, addedUsers, userId))
            }
        }

        return commands
    }
}
