/*
 * Pairs the scope an authorization was decided for (a user, a registration and, when there is one,
 * a forward) with five yes-or-no forwarding permissions. NoPermissions denies all five.
 */
package com.zalrilix.ajour.services

import java.util.UUID

class ForwardAuthorization(val scope: Scope, val permissions: Permissions) {
    class Scope(val userId: UUID, val registrationId: UUID, val forwardId: UUID?) { }
    class Permissions(val mayForward: Boolean,
                      val mayChangeSenderStatus: Boolean,
                      val mayChangeReceiverStatus: Boolean,
                      val mayDeleteForward: Boolean,
                      val mayReassignForward: Boolean)
    {
        companion object {
            val NoPermissions = Permissions(false, false, false, false, false)
        }
    }
}
