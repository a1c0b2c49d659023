/*
 * Builds a Forward step by step: callers set the nullable properties, add assignees through
 * addAssignee, then call build. build turns any null property, or an empty assignee list, into an
 * AssertionError that names what is missing. The factory keeps its state after build, so it can
 * build again.
 */
package com.zalrilix.ajour.dto

import java.util.UUID

import org.joda.time.DateTime

class ForwardFactory {

    /**
     * Every property starts null, and build needs all of them set, including currentStatus and
     * overruledStatus, even though Forward gives those defaults.
     */
    var id: UUID? = null
    var registrationId: UUID? = null
    var currentStatus: RegistrationStatus? = null
    var overruledStatus: RegistrationStatus? = null
    var customerPropertyId: Int? = null
    var senderUserId: UUID? = null
    var senderCompanyId: Int? = null
    var receivingCompanyId: Int? = null
    var latestStatusChangeAt: DateTime? = null
    var latestStatusChangeBy: UUID? = null
    var assignees: MutableList<ForwardUser> = mutableListOf()

    fun build(): Forward {
        // This check runs before any property check, so a factory with no assignees fails here
        // even when other properties are also null.
        if(assignees.isEmpty())
            throw AssertionError("No assignees defined when building forward")

        // Assignees is a copy of the factory's list, so a later addAssignee does not change
        // this Forward.
        return Forward(
            id = id ?: failOnNull("Id"),
            customerPropertyId = customerPropertyId ?: failOnNull("CustomerPropertyId"),
            LatestStatusChangeBy = latestStatusChangeBy ?: failOnNull("LatestStatusChangeBy"),
            RegistrationId = registrationId ?: failOnNull("RegistrationId"),
            CurrentStatus = currentStatus ?: failOnNull("CurrentStatus"),
            OverruledStatus = overruledStatus ?: failOnNull("OverruledStatus"),
            SenderUserId = senderUserId ?: failOnNull("SenderUserId"),
            SenderCompanyId = senderCompanyId ?: failOnNull("SenderCompanyId"),
            ReceivingCompanyId = receivingCompanyId ?: failOnNull("ReceivingCompanyId"),
            Assignees = assignees.toMutableList(),
            latestStatusChangeAt = latestStatusChangeAt ?: failOnNull("LatestStatusChangeAt")
        )
    }

    /**
     * A null id throws AssertionError now rather than at build. forwardId is never compared with
     * the factory's id.
     */
    fun addAssignee(forwardId: UUID?, userId: UUID?) {
        assignees.add(ForwardUser(forwardId ?: failOnNull("ForwardId"), userId ?: failOnNull("userId")))
    }

    private fun failOnNull(s: String): Nothing = throw AssertionError("$s cannot be null when building Forward")

    companion object {
        fun create(): ForwardFactory {
            return ForwardFactory()
        }
    }
}
