/*
 * Contract for creating files from a path, Android Uri, name or mime type, and for copying and
 * removing them. It also covers previews, content status, sizes, storage paths and the list of
 * unsynced files.
 */
package com.zalrilix.ajour.services;

import android.net.Uri;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileStatus;
import com.zalrilix.ajour.dto.enums.FileContentState;
import com.zalrilix.ajour.util.PreviewType;

import java.util.List;
import java.util.UUID;

public interface IFileService extends IBaseService {

    File newFileFromPath(String path, String mimeType, Integer projectId);

    File newFileFromUri(Uri sourceUri, String mimeType, Integer projectId);

    /**
     * projectId is a primitive int here, while the sibling factories take an Integer that can be
     * null.
     */
    File newFileWithName(String fileName, String mimeType, int projectId);

    File copyFile(File file);

    boolean doesPreviewExists(File file, PreviewType previewType);

    File newFileWithMimeType(String mimeType, Integer projectId);

    List<File> getAllCommentImageFiles();

    void deleteAndRemoveFileById(UUID id);

    void removeFileById(UUID id);

    void removeFile(File file);

    void removePreview(File file, PreviewType previewType);

    void removeFiles(List<File> files);

    /**
     * fields is varargs, so callers may pass none at all.
     */
    File getFileById(UUID fileId, String... fields);

    void updateFile(File file);

    void createPreview(File f, PreviewType previewType);

    /**
     * Returns a PreviewType, which fits the type argument taken by createPreview, removePreview
     * and getPathForFile.
     */
    PreviewType getBestPreview(File file);

    void updateSizeForFile(File file);

    FileStatus getContentStatusForFile(File file);

    void setFileContentStatus(File file, FileContentState contentState);

    void deleteBuildingPartDataFileByBuildingPartDataId(int buildingPartDataId);

    void removeFileContentStatus(File file);

    String getPathForFile(File file, PreviewType previewType);

    /**
     * Overload without a preview type, beside the one that takes a PreviewType.
     */
    String getPathForFile(File file);

    List<File> getUnsyncedFiles();

    void replaceFiles(List<File> filesList);

    String preparePathForFileWithId(UUID fileId);
}
