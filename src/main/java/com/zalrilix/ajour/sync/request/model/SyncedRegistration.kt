/*
 * Sync payload holding an aggregate id, a revision and an optional forward, exposed as plain JVM
 * fields.
 */
package com.zalrilix.ajour.sync.request.model

import java.util.UUID

class SyncedRegistration {
    @JvmField
    var AggregateId: UUID? = null
    @JvmField
    var AggregateRevision: Int = 0
    @JvmField
    var Forward: Forward? = null
}
