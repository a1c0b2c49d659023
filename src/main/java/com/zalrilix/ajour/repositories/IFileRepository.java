/*
 * Editable contract for File records keyed by UUID, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.File;

import java.util.UUID;

public interface IFileRepository extends IEditableRepository<File, UUID> {
}
