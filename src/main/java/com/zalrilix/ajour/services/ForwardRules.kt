/*
 * Contract for deciding what a user may do with a registration's forward.
 */
package com.zalrilix.ajour.services

import java.util.UUID

interface ForwardRules{
    fun AuthorizeForwardCases( userId: UUID, registrationId: UUID): ForwardAuthorization
}
