/*
 * Base for dispatched commands; @Transient makes the aggregate id's JVM field transient, so
 * serializers that skip such fields skip it.
 */
package com.zalrilix.ajour.commandhandling

import java.util.UUID

open class Command(
	@Transient val AggregateId: UUID
)
