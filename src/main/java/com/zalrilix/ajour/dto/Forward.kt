/*
 * Data record for a forward carrying a registration from a sender company to a receiving company,
 * with its assigned users. Both statuses default to RegistrationStatus.None, and the change time
 * defaults to the moment of construction.
 */
package com.zalrilix.ajour.dto

import java.util.UUID

import org.joda.time.DateTime

data class Forward(
    val id: UUID,
    val customerPropertyId: Int,
    @JvmField val LatestStatusChangeBy: UUID,
    @JvmField val RegistrationId: UUID,
    @JvmField val CurrentStatus: RegistrationStatus = RegistrationStatus.None,
    @JvmField val OverruledStatus: RegistrationStatus = RegistrationStatus.None,
    @JvmField val SenderUserId: UUID,
    @JvmField val SenderCompanyId: Int,
    @JvmField val ReceivingCompanyId: Int,
    @JvmField val Assignees: List<ForwardUser>,
    val latestStatusChangeAt: DateTime = DateTime.now()
)
