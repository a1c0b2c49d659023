/*
 * Handles forward commands for registrations: creating a forward, deleting it, reassigning its
 * users, and setting or cancelling sender and receiver statuses. Every public handle first asks
 * forwardRules for a ForwardAuthorization for the acting user and registration. It returns
 * OperationNotAllowed when the needed permission flag is off, and only then consults the read
 * services. A successful path saves the whole Forward through forwardWriteService, or deletes it,
 * and returns CommandHandled with the forward's customerPropertyId. A rule violation returns a
 * specific result object and writes nothing. Status changes keep a current and an overruled
 * status, so a cancelled status can fall back to the one it replaced.
 */
package com.zalrilix.ajour.commandhandling.handlers

import com.zalrilix.ajour.commandhandling.AggregateDoesNotExist
import com.zalrilix.ajour.commandhandling.AlreadyForwarded
import com.zalrilix.ajour.commandhandling.CancelForwardReceiverStatus
import com.zalrilix.ajour.commandhandling.CancelForwardSenderStatus
import com.zalrilix.ajour.commandhandling.CantAssignToMultipleCompanies
import com.zalrilix.ajour.commandhandling.CantCancelStateByCounterPart
import com.zalrilix.ajour.commandhandling.CantReassignToDifferentCompany
import com.zalrilix.ajour.commandhandling.ChangeForwardReceiverStatus
import com.zalrilix.ajour.commandhandling.ChangeForwardSenderStatus
import com.zalrilix.ajour.commandhandling.CommandHandled
import com.zalrilix.ajour.commandhandling.CommandResult
import com.zalrilix.ajour.commandhandling.CompanyDoesNotExist
import com.zalrilix.ajour.commandhandling.CompanyUserLookup
import com.zalrilix.ajour.commandhandling.DeleteForward
import com.zalrilix.ajour.commandhandling.DoneCantBeOverruled
import com.zalrilix.ajour.commandhandling.ForwardDoesNotExist
import com.zalrilix.ajour.commandhandling.ForwardMustHaveAssignees
import com.zalrilix.ajour.commandhandling.ForwardRegistration
import com.zalrilix.ajour.commandhandling.ICompanyUserLookup
import com.zalrilix.ajour.commandhandling.OperationNotAllowed
import com.zalrilix.ajour.commandhandling.ReassignForwardedUsersOnRegistration
import com.zalrilix.ajour.commandhandling.RegistrationDoesNotExist
import com.zalrilix.ajour.dto.Forward
import com.zalrilix.ajour.dto.ForwardUser
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.services.DefaultForwardRules
import com.zalrilix.ajour.services.ForwardAuthorization
import com.zalrilix.ajour.services.ForwardReadService
import com.zalrilix.ajour.services.ForwardRules
import com.zalrilix.ajour.services.ForwardWriteService
import com.zalrilix.ajour.services.IForwardReadService
import com.zalrilix.ajour.services.IForwardWriteService
import com.zalrilix.ajour.services.IRegistrationReadService
import com.zalrilix.ajour.services.RegistrationReadService
import org.joda.time.DateTime
import java.util.UUID

/**
 * Each collaborator defaults to its concrete implementation, so callers and tests can pass their
 * own read, write, lookup or rule objects instead.
 */
class ForwardHandler(
        private val forwardReadService : IForwardReadService = ForwardReadService(),
        private val forwardWriteService : IForwardWriteService = ForwardWriteService(),
        private val registrationReadService : IRegistrationReadService = RegistrationReadService(),
        private val companyUserLookup : ICompanyUserLookup = CompanyUserLookup(),
        private val forwardRules : ForwardRules = DefaultForwardRules.build()
) {

    /**
     * Permission is checked before the forward is loaded, so an unauthorized user gets
     * OperationNotAllowed even when no forward exists.
     */
    fun handle(command: ChangeForwardSenderStatus) = when {
        lackPermission(command.UserId, command.RegistrationId) { it.permissions.mayChangeSenderStatus  } -> OperationNotAllowed
        else -> addStatus(command.RegistrationId, command.DesiredState, command.UserId, Role.Sender)
    }

    fun handle(command: ChangeForwardReceiverStatus) = when {
        lackPermission(command.UserId, command.RegistrationId) { it.permissions.mayChangeReceiverStatus  } -> OperationNotAllowed
        else -> addStatus(command.RegistrationId, command.DesiredState, command.UserId, Role.Receiver)
    }

    /**
     * Cancelling reuses the change permission of the same side; there is no separate cancel flag.
     */
    fun handle(command: CancelForwardSenderStatus) = when {
        lackPermission(command.UserId, command.RegistrationId) { it.permissions.mayChangeSenderStatus } -> OperationNotAllowed
        else -> cancelStatus(command.RegistrationId, command.UserId, Role.Sender)
    }

    fun handle(command: CancelForwardReceiverStatus) = when {
        lackPermission(command.UserId, command.RegistrationId) { it.permissions.mayChangeReceiverStatus  } -> OperationNotAllowed
        else -> cancelStatus(command.RegistrationId, command.UserId, Role.Receiver)
    }

    fun handle(cmd: ForwardRegistration) = when {
        lackPermission(cmd.SenderId, cmd.RegistrationId) { it.permissions.mayForward  } -> OperationNotAllowed
        else -> {
            val registration = registrationReadService.getById(cmd.RegistrationId)
            // Checks run in this order: a missing registration is reported before an empty
            // receiver list, and both before an existing forward, since only one forward may exist
            // per registration.
            when {
                registration == null -> RegistrationDoesNotExist
                cmd.ForwardReceiverIds.isEmpty() -> ForwardMustHaveAssignees
                forwardReadService.getForwardByRegistrationId(cmd.RegistrationId) != null -> AlreadyForwarded
                else -> {
                    // The sender must belong to a company, because the forward stores both the
                    // sender's and the receivers' company.
                    val senderCompanyId = companyUserLookup.getCompanyIdForUser(cmd.SenderId)
                    if (senderCompanyId == null) {
                        CompanyDoesNotExist
                    }
                    else {
                        // All receivers must map to one company. A receiver without a company adds
                        // null to this list. Mixed with a known company, that gives two entries
                        // and CantAssignToMultipleCompanies, while receivers that all lack a
                        // company give a single null and CompanyDoesNotExist.
                        val receiverCompanyIds = cmd.ForwardReceiverIds.map { companyUserLookup.getCompanyIdForUser(it) }.distinct()
                        when {
                            receiverCompanyIds.count() > 1 -> CantAssignToMultipleCompanies
                            else -> {
                                // first() cannot throw here, because ForwardReceiverIds was
                                // checked to be non-empty, so the mapped list has at least one
                                // entry.
                                val receiverCompanyId = receiverCompanyIds.first()
                                when {
                                    receiverCompanyId == null -> CompanyDoesNotExist
                                    else -> {
                                        // A new forward starts with both the current and the
                                        // overruled status at None, and with one ForwardUser per
                                        // receiver tied to the new forward id.
                                        val forward = Forward(
                                                cmd.NewForwardId, registration.customerPropertyId, cmd.SenderId,
                                                cmd.RegistrationId, RegistrationStatus.None, RegistrationStatus.None,
                                                cmd.SenderId, senderCompanyId, receiverCompanyId,
                                                cmd.ForwardReceiverIds.map { ForwardUser(cmd.NewForwardId, it) }
                                        )

                                        forwardWriteService.saveForward(forward)
                                        CommandHandled(forward.customerPropertyId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun handle(cmd: DeleteForward) = when {
        lackPermission(cmd.UserId, cmd.RegistrationId) { it.permissions.mayDeleteForward  } -> OperationNotAllowed
        else -> {
            // Deletion is keyed by registration id, matching the one-forward-per-registration
            // check in ForwardRegistration.
            val forward = forwardReadService.getForwardByRegistrationId(cmd.RegistrationId)
            when(forward) {
                null -> ForwardDoesNotExist
                else -> {
                    forwardWriteService.deleteForwardForRegistration(cmd.RegistrationId)
                    CommandHandled(forward.customerPropertyId)
                }
            }
        }
    }

    fun handle(cmd: ReassignForwardedUsersOnRegistration) = when {
        lackPermission(cmd.UserId, cmd.RegistrationId) { it.permissions.mayReassignForward  } -> OperationNotAllowed
        else -> {
            val forward = forwardReadService.getForwardByRegistrationId(cmd.RegistrationId)
            when {
                forward == null -> ForwardDoesNotExist
                else -> {
                    // Both added and removed users must belong to the forward's current receiving
                    // company, so removing a user from another company is refused just like adding
                    // one.
                    val allInvolvedUserIds = cmd.NewUserIds + cmd.RemoveUserIds
                    val newForwardedCompanyIds = allInvolvedUserIds.map { companyUserLookup.getCompanyIdForUser(it) }.distinct()
                    // If both lists are empty, the distinct list is empty and onlyOneAllowed is
                    // false, so the command is refused with CantReassignToDifferentCompany.
                    val onlyOneAllowed = newForwardedCompanyIds.size == 1
                    val matchesCurrentReceivingCompany = onlyOneAllowed && newForwardedCompanyIds.first() == forward.ReceivingCompanyId
                    when (onlyOneAllowed && matchesCurrentReceivingCompany) {
                        false -> CantReassignToDifferentCompany
                        true -> {
                            val currentIds = forward.Assignees.map { it.userId }
                            // List plus, then minus: removal runs last and drops every occurrence,
                            // so a user named in both NewUserIds and RemoveUserIds ends up
                            // removed. Example: current [A, B], new [C], remove [A] gives [B, C].
                            val finalIds = currentIds + cmd.NewUserIds - cmd.RemoveUserIds

                            when {
                                // Removing every assignee is refused, so a saved forward keeps at
                                // least one assignee.
                                finalIds.isEmpty() -> ForwardMustHaveAssignees
                                else -> {
                                    // The assignees are rebuilt with the command's ForwardId and
                                    // replace the old list through copy, which leaves the statuses
                                    // as they were.
                                    val finalAssignees =  finalIds.map { ForwardUser(cmd.ForwardId, it) }

                                    val updatedEntity = forward.copy(Assignees = finalAssignees)
                                    forwardWriteService.saveForward(updatedEntity)
                                    CommandHandled(forward.customerPropertyId)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the authorization the rules compute for this user and registration fails
     * the given permission check.
     */
    private fun lackPermission(userId: UUID, registrationId: UUID, predicate: (ForwardAuthorization) -> Boolean)
            = predicate(forwardRules.AuthorizeForwardCases(userId, registrationId)).not()

    /**
     * Sets desiredState on the registration's forward for the given role, or returns
     * AggregateDoesNotExist when the registration has no forward.
     */
    private fun addStatus(registrationId: UUID, desiredState: RegistrationStatus, userId: UUID, role: Role) = when {
        else -> {
            val forward = forwardReadService.getForwardByRegistrationId(registrationId)
            when(forward) {
                null -> AggregateDoesNotExist
                else -> {
                    val current = forward.CurrentStatus

                    when {
                        // Once the status is Done, a receiver cannot replace it; a sender still
                        // can.
                        current == RegistrationStatus.Done && role == Role.Receiver -> DoneCantBeOverruled
                        else -> {
                            // When the new status has the same role() as the current one, the
                            // earlier overruled status is kept. Otherwise the current status
                            // becomes the overruled one, so a later cancel of the new status can
                            // restore it.
                            saveForwardWithNewStatus(
                                    forward = forward,
                                    userId = userId,
                                    status = desiredState,
                                    overruled = if( desiredState.role() == current.role() ) {
                                        forward.OverruledStatus
                                    }
                                    else {
                                        forward.CurrentStatus
                                    }
                            )
                            CommandHandled(forward.customerPropertyId)
                        }
                    }
                }
            }

        }
    }

    /**
     * Undoes the current status when this role may cancel it: the overruled status becomes current
     * again and overruled is cleared to None.
     */
    private fun cancelStatus(registrationId: UUID, userId: UUID, role: Role) = when {
        else -> {
            val forward = forwardReadService.getForwardByRegistrationId(registrationId)
            when(forward) {
                null -> AggregateDoesNotExist
                else -> {
                    // A sender may cancel Done or NotApproved and a receiver Completed or
                    // Rejected; any other current status, including None, gives
                    // CantCancelStateByCounterPart.
                    val acceptableCancels = when (role) {
                        Role.Sender -> listOf(RegistrationStatus.Done, RegistrationStatus.NotApproved)
                        Role.Receiver -> listOf(RegistrationStatus.Completed, RegistrationStatus.Rejected)
                    }

                    val currentStatus = forward.CurrentStatus

                    when {
                        acceptableCancels.contains(currentStatus) -> {
                            // Example: current Done, overruled Completed; a sender cancel saves
                            // current Completed, overruled None. A receiver cancel after that
                            // would set current to None.
                            saveForwardWithNewStatus(forward, userId, forward.OverruledStatus, RegistrationStatus.None)
                            CommandHandled(forward.customerPropertyId)
                        }
                        else -> CantCancelStateByCounterPart
                    }
                }
            }
        }
    }

    /**
     * Saves a copy of the forward with the new current and overruled status, stamped with the
     * current time and the acting user; all other fields are copied unchanged.
     */
    private fun saveForwardWithNewStatus(forward: Forward, userId: UUID, status: RegistrationStatus, overruled: RegistrationStatus) {
        val newStatus = forward.copy(
                latestStatusChangeAt = DateTime.now(),
                CurrentStatus = status,
                OverruledStatus = overruled,
                LatestStatusChangeBy = userId
        )

        forwardWriteService.saveForward(newStatus)
    }
}
