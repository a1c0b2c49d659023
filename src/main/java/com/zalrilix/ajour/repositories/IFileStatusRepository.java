/*
 * Read and write contract for FileStatus records, without key-based lookup.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.FileStatus;

public interface IFileStatusRepository
        extends IBaseRepository<FileStatus> {
}
