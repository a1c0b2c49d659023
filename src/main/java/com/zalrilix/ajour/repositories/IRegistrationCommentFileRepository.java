/*
 * Editable repository contract for RegistrationCommentFile entities identified by a UUID key.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.RegistrationCommentFile;

import java.util.UUID;

public interface IRegistrationCommentFileRepository extends IEditableRepository<RegistrationCommentFile, UUID> {
}
