/*
 * Read contract for a registration's forward, which may be absent.
 */
package com.zalrilix.ajour.services

import com.zalrilix.ajour.dto.Forward
import java.util.UUID

interface IForwardReadService{
    fun getForwardByRegistrationId(registrationId: UUID): Forward?
}
