/*
 * Holds a forward as it arrives in a sync request, with mutable PascalCase fields and its
 * timestamp still a string. mapToModel turns it into the dto Forward: it parses the timestamp,
 * rebuilds each assignee as a dto ForwardUser and adds the property id, which the request does not
 * carry.
 */
package com.zalrilix.ajour.sync.request.model

import com.zalrilix.ajour.dto.RegistrationStatus
import org.joda.time.DateTime
import java.util.UUID

data class Forward(
    var ForwardId: UUID,
    var LatestStatusChangeBy: UUID,
    var RegistrationId: UUID,
    var CurrentStatus: RegistrationStatus,
    var OverruledStatus: RegistrationStatus,
    var SenderUserId: UUID,
    var SenderCompanyId: Int,
    var ReceivingCompanyId: Int,
    var Assignees: List<ForwardUser>,
    var LatestStatusChangeAt: String,
) {
    fun mapToModel(propertyId: Int): com.zalrilix.ajour.dto.Forward {
        // Joda parses this as an ISO 8601 string and throws IllegalArgumentException if it is
        // malformed, before any mapping happens.
        val latestStatusChangeAt = DateTime.parse(this.LatestStatusChangeAt)
        val userList = this.Assignees.map { user ->
            com.zalrilix.ajour.dto.ForwardUser(
                forwardId = user.ForwardId,
                userId = user.UserId
            )
        }
        return com.zalrilix.ajour.dto.Forward(
            id = this.ForwardId,
            customerPropertyId = propertyId,
            LatestStatusChangeBy = this.LatestStatusChangeBy,
            RegistrationId = this.RegistrationId,
            CurrentStatus = this.CurrentStatus,
            OverruledStatus = this.OverruledStatus,
            SenderUserId = this.SenderUserId,
            SenderCompanyId = this.SenderCompanyId,
            ReceivingCompanyId = this.ReceivingCompanyId,
            Assignees = userList,
            latestStatusChangeAt = latestStatusChangeAt,
        )
    }
}
