/*
 * Contract for browsing and managing a project-scoped archive of folders and files: lookup,
 * listing, renaming, deleting, queueing, folder membership and availability checks.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.Folder;
import com.zalrilix.ajour.dto.SortOrder;

import java.util.List;

public interface IArchiveService {

    Folder getFolderById(Integer id, Integer projectId);
    List<Folder> getSubFolders(Folder parentFolder, Integer projectId);
    /**
     * sortOrder picks the sort order of the returned files.
     */
    List<File> getFilesInFolder(Folder parentFolder, Integer projectId, SortOrder sortOrder);
    /**
     * The boolean result lets callers detect a rename that did not happen.
     */
    boolean renameFolder(Folder folder, String newName);
    void deleteFolder(Folder folder);
    void queueFolder(Folder folder);
    void unqueueFolder(Folder folder);
    boolean renameFile(File file, String newName);
    void queueFile(File file);
    void unqueueFile(File file);

    boolean fileIsQueued(File file);

    /**
     * Covers the file's parent, whereas fileIsQueued covers the file itself.
     */
    boolean fileParentIsQueued(File file);

    boolean folderIsQueued(Folder folder);

    void addFileToFolder(File file, Folder folder);

    void removeFileFromFolder(File file, Folder folder);

    /**
     * Unlike the folder listings, this search takes no project id.
     */
    List<File> filesContaining(String searchString, SortOrder sortOrder);

    boolean fileIsDeletable(File file);

    boolean folderIsEmpty(Folder folder);

    int numberOfSubfolders(Folder folder);

    boolean fileIsAvailable(File file);

    boolean filesInFolderIsAvailable(Folder folder);

    int numberOfFilesInFolder(Folder selected_folder);
}
