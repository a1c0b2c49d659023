/*
 * Pairs a forward id with a user id for Forward's assignees.
 */
package com.zalrilix.ajour.dto

import java.util.UUID

data class ForwardUser(
    val forwardId: UUID,
    val userId: UUID
)
