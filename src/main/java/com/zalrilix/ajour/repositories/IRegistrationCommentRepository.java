/*
 * Editable repository contract for RegistrationComment entities with UUID keys; it adds no
 * methods.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.RegistrationComment;

import java.util.UUID;

public interface IRegistrationCommentRepository extends IEditableRepository<RegistrationComment, UUID> {


}
