/*
 * Editable repository contract for RegistrationHistory entities keyed by UUID; it declares nothing
 * extra.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.RegistrationHistory;

import java.util.UUID;

public interface IRegistrationHistoryRepository extends IEditableRepository<RegistrationHistory, UUID> {
}
