/*
 * Editable repository contract for Registration entities keyed by UUID, adding no methods.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Registration;

import java.util.UUID;

public interface IRegistrationRepository extends IEditableRepository<Registration, UUID>{
}
