/*
 * Id-keyed contract for Folder records with Integer keys, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Folder;

public interface IFolderRepository
        extends IEntityIdRepository<Folder, Integer> {
}
