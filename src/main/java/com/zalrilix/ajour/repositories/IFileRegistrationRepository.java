/*
 * Editable FileRegistration contract keyed by UUID, adding lookup by registration id and a
 * back-fill of missing MIME types.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.FileRegistration;

import java.util.List;
import java.util.UUID;

public interface IFileRegistrationRepository extends IEditableRepository<FileRegistration, UUID> {
    List<FileRegistration> GetByRegistrationId(UUID id);
    void updateMimeTypes();
}
