/*
 * Decides what a user may do with the forward of a registration: forward it, change its sender or
 * receiver status, delete it or reassign it. Each public check loads what it needs through the
 * injected repositories and read service. It then hands the loaded objects to a private overload
 * of the same name, which holds the rule. Sender and receiver checks first classify the user as
 * Own, OwnCompany or Other relative to the forward, then look up the matching named permission for
 * the forward's customerPropertyId. AuthorizeForwardCases loads everything once and bundles all
 * five answers, and build wires the default implementations.
 */
package com.zalrilix.ajour.services

import com.zalrilix.ajour.dto.Forward
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.dto.User
import com.zalrilix.ajour.repositories.IPermissionRepository
import com.zalrilix.ajour.repositories.IRegistrationRepository
import com.zalrilix.ajour.repositories.IUserRepository
import com.zalrilix.ajour.repositories.PermissionRepository
import com.zalrilix.ajour.repositories.RegistrationRepository
import com.zalrilix.ajour.repositories.UserRepository
import com.zalrilix.ajour.util.StringArray
import java.util.UUID

class DefaultForwardRules(
    val userRepo: IUserRepository,
    val permissionRepo: IPermissionRepository,
    val forwardReadService: IForwardReadService,
    val registrationRepo: IRegistrationRepository
) : ForwardRules {
    /**
     * Each has* check fills this with a permission name and the forward's customerPropertyId. A
     * matching row means the permission is granted.
     */
    private val permissionQry: String = "Name = ? AND CustomerPropertyId = ?"

    /**
     * The relation of a user to one side of a forward. The sender and receiver sides compute it by
     * different rules.
     */
    private enum class UsersRelationToForward { Own, OwnCompany, Other }

    /**
     * The forward is loaded even when the user or registration turns out to be missing. Without a
     * forward, only the forward decision is evaluated, and the other four permissions are false
     * because there is nothing to change, delete or reassign.
     */
    override fun AuthorizeForwardCases(userId: UUID, registrationId: UUID): ForwardAuthorization {
        // Only the Id and CompanyId columns are requested, and these are all the rules here read
        // from a user; the registration likewise loads only its two company ids.
        val user = userRepo.getById(userId, "Id", "CompanyId")
        val registration = registrationRepo.getById(registrationId, "AssignedCompanyId", "CreatedByCompanyId")
        val forward = LoadForwardFromRegistrationId(registrationId)

        if (user == null || registration == null) {
            return ForwardAuthorization(
                ForwardAuthorization.Scope(userId, registrationId, null),
                ForwardAuthorization.Permissions.NoPermissions
            )
        }

        if (forward == null) {
            return ForwardAuthorization(
                ForwardAuthorization.Scope(userId, registrationId, null),
                ForwardAuthorization.Permissions(MayForwardRegistration(user, registration, forward), false, false, false, false)
            )
        }

        return ForwardAuthorization(
            ForwardAuthorization.Scope(userId, registrationId, forward.id),
            ForwardAuthorization.Permissions(MayForwardRegistration(user, registration, forward), MayChangeSenderStatus(user, forward), MayChangeReceiverStatus(user, forward), MayDeleteForward(user, forward), MayReassignForward(user, forward))
        )
    }


    /**
     * User may forward a ConstructionRegistration if the user's company is the registration's assigned or creating company.
     * If the registration is already forwarded (thus, currently has a Forward), the user must instead be allowed to delete that Forward
     */
    fun MayForwardRegistration(userId: UUID, registrationId: UUID): Boolean {
        val user = userRepo.getById(userId, "Id", "CompanyId")
        // Returns false when the user or registration cannot be loaded. The registration and
        // forward are loaded only after the user is found.
        if (user != null) {
            val registration = registrationRepo.getById(registrationId, "AssignedCompanyId", "CreatedByCompanyId")
            val forward = LoadForwardFromRegistrationId(registrationId)

            return registration != null && MayForwardRegistration(user, registration, forward)
        }
        return false
    }

    /**
     * Example: a user in company 7 and a registration assigned to 7 and created by 3, with no
     * forward, gives true. If a forward exists whose SenderCompanyId is 3, the answer comes from
     * MayDeleteForward and is false, even though the company condition holds.
     */
    private fun MayForwardRegistration(user: User, registration: Registration, existingForward: Forward?): Boolean {
        val companyId = user.companyId
        // A user with no company id is refused here.
        val companyCondition = companyId != null && ((registration.assignedCompanyId == companyId || registration.createdByCompanyId == companyId))

        if (existingForward == null) {
            return companyCondition
        } else {
            return MayDeleteForward(user, existingForward)
        }
    }

    /**
     * User can change SenderStatus if he / she holds the sender permission matching their relation to the Forward (own, own company or others)
     */
    fun MayChangeSenderStatus(userId: UUID, registrationId: UUID): Boolean {
        val forward = LoadForwardFromRegistrationId(registrationId)
        // Like the other public checks, this loads the forward first and returns false when either
        // the forward or the user is missing.
        if (forward != null) {
            val user = userRepo.getById(userId, "Id", "CompanyId")
            if (user != null) {
                return MayChangeSenderStatus(user, forward)
            }
        }
        return false
    }

    /**
     * The when covers all three enum values, so each relation maps to exactly one sender
     * permission name.
     */
    private fun MayChangeSenderStatus(u: User, f: Forward): Boolean {
        val userRelation = GetUsersSenderRelationToForward(u, f)

        when (userRelation) {
            UsersRelationToForward.Own -> {
                return hasSenderOwn(f)
            }
            UsersRelationToForward.OwnCompany -> {
                return hasSenderOwnCompany(f)
            }
            UsersRelationToForward.Other -> {
                return hasSenderOthers(f)
            }
        }
    }

    /**
     * Note: Once the current status is done, it's locked and can't be edited anymore
     */
    fun MayChangeReceiverStatus(userId: UUID, registrationId: UUID): Boolean {
        val forward = LoadForwardFromRegistrationId(registrationId)
        if (forward != null) {
            val user = userRepo.getById(userId, "Id", "CompanyId")
            if (user != null) {
                return MayChangeReceiverStatus(user, forward)
            }
        }
        return false
    }

    private fun MayChangeReceiverStatus(u: User, f: Forward): Boolean {
        val userRelation = GetUsersReceiverRelationToForward(u, f)
        // A Done forward refuses every receiver change, whatever the relation. For enum constants,
        // the identity test === gives the same result as equality.
        if (RegistrationStatus.Done === f.CurrentStatus) {
            return false
        }

        when (userRelation) {
            UsersRelationToForward.Own -> {
                return hasReceiverOwn(f)
            }
            UsersRelationToForward.OwnCompany -> {
                return hasReceiverOwnCompany(f)
            }
            UsersRelationToForward.Other -> {
                return hasReceiverOthers(f)
            }
        }
    }

    /**
     * The user may delete a Forward if the Forward's SenderCompanyId == the user's CompanyId, unless the Forward is Done
     */
    fun MayDeleteForward(userId: UUID, registrationId: UUID): Boolean {
        val forward = LoadForwardFromRegistrationId(registrationId)
        if (forward != null) {
            val user = userRepo.getById(userId, "Id", "CompanyId")
            if (user != null) {
                return MayDeleteForward(user, forward)
            }
        }
        return false
    }

    /**
     * Example: a user in company 5 and a SenderCompanyId of 5 are allowed for None or any status
     * other than Done, and refused for Done. A user of company 6 is refused in every status.
     */
    private fun MayDeleteForward(u: User, f: Forward): Boolean {
        val isSenderCompany: Boolean = (u.companyId != null && u.companyId == f.SenderCompanyId)
        if (f.CurrentStatus == RegistrationStatus.None) {
            return isSenderCompany
        }
        return isSenderCompany && RegistrationStatus.Done !== f.CurrentStatus // Done is locked
    }

    /**
     * User may reassign a ConstructionRegistrationForward if they may change its receiver or sender status
     */
    fun MayReassignForward(userId: UUID, registrationId: UUID): Boolean {
        val forward = LoadForwardFromRegistrationId(registrationId)
        if (forward != null) {
            val user = userRepo.getById(userId, "Id", "CompanyId")
            if (user != null) {
                return MayReassignForward(user, forward)
            }
        }
        return false
    }

    /**
     * Receiver status is tried first. Because || short-circuits, the sender permission lookup runs
     * only when the receiver check fails.
     */
    private fun MayReassignForward(u: User, f: Forward): Boolean {
        return (MayChangeReceiverStatus(u, f) || MayChangeSenderStatus(u, f))
    }

    private fun LoadForwardFromRegistrationId(regId: UUID): Forward? {
        return forwardReadService.getForwardByRegistrationId(regId)
    }

    /**
     * Own is decided by user id alone, before any company comparison. Example: the sending user
     * gets Own, another user whose company equals SenderCompanyId gets OwnCompany, and a user with
     * no company gets Other.
     */
    private fun GetUsersSenderRelationToForward(u: User, f: Forward): UsersRelationToForward {
        if (u.id == f.SenderUserId) {
            return UsersRelationToForward.Own
        } else if (u.companyId == null || u.companyId != f.SenderCompanyId) {
            return UsersRelationToForward.Other
        }
        return UsersRelationToForward.OwnCompany
    }

    /**
     * A user listed among Assignees is Own regardless of company. Otherwise the user's company
     * must equal ReceivingCompanyId for OwnCompany.
     */
    private fun GetUsersReceiverRelationToForward(u: User, f: Forward): UsersRelationToForward {
        val isOwn: Boolean = f.Assignees.any { user -> user.userId == u.id }
        if (isOwn) {
            return UsersRelationToForward.Own
        }
        if (u.companyId == null || u.companyId != f.ReceivingCompanyId) {
            return UsersRelationToForward.Other
        }
        return UsersRelationToForward.OwnCompany
    }

    /**
     * The six has* checks differ only in the permission name. Each takes just the forward and
     * passes its customerPropertyId as the second query argument.
     */
    private fun hasSenderOwn(f: Forward): Boolean {
        return permissionRepo.getWhereSingle(permissionQry, StringArray.create("ConstructionRegistrationsForwardSenderOwn", f.customerPropertyId)) != null
    }

    private fun hasSenderOwnCompany(f: Forward): Boolean {
        return permissionRepo.getWhereSingle(permissionQry, StringArray.create("ConstructionRegistrationsForwardSenderOwnCompany", f.customerPropertyId)) != null
    }

    private fun hasSenderOthers(f: Forward): Boolean {
        return permissionRepo.getWhereSingle(permissionQry, StringArray.create("ConstructionRegistrationsForwardSenderOthers", f.customerPropertyId)) != null
    }

    private fun hasReceiverOwn(f: Forward): Boolean {
        return permissionRepo.getWhereSingle(permissionQry, StringArray.create("ConstructionRegistrationsForwardReceiverOwn", f.customerPropertyId)) != null
    }

    private fun hasReceiverOwnCompany(f: Forward): Boolean {
        return permissionRepo.getWhereSingle(permissionQry, StringArray.create("ConstructionRegistrationsForwardReceiverOwnCompany", f.customerPropertyId)) != null
    }

    private fun hasReceiverOthers(f: Forward): Boolean {
        return permissionRepo.getWhereSingle(permissionQry, StringArray.create("ConstructionRegistrationsForwardReceiverOthers", f.customerPropertyId)) != null
    }

    companion object {
        @JvmStatic
        fun build(): ForwardRules {
            return DefaultForwardRules(
                UserRepository(),
                PermissionRepository(),
                ForwardReadService(),
                RegistrationRepository()
            )
        }
    }
}
