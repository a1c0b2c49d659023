/*
 * Repository contract for RegistrationCategoryCheck entities, UUID-keyed, on the editable
 * repository interface.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.RegistrationCategoryCheck;

import java.util.UUID;

public interface IRegistrationCategoryCheckRepository extends IEditableRepository<RegistrationCategoryCheck, UUID> {
}
