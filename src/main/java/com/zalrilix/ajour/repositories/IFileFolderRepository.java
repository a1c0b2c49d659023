/*
 * Id-keyed contract for FileFolder records with UUID keys, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.FileFolder;

import java.util.UUID;

public interface IFileFolderRepository extends IEntityIdRepository<FileFolder, UUID> {
}
