/*
 * One assignee of a synced forward, linking a user id to a forward id.
 */
package com.zalrilix.ajour.sync.request.model

import java.util.UUID

data class ForwardUser(
    val UserId: UUID,
    val ForwardId: UUID,
)
