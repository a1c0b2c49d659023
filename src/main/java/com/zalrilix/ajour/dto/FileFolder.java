/*
 * Links a file, by UUID, to a folder, by Integer id, matching Folder's Integer Id from IntEntity.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class FileFolder extends UUIDEntity {

    private UUID FileId; // file id
    private Integer FolderId; // folder id

    public UUID getFileId() {
        return FileId;
    }

    public void setFileId(UUID fileId) {
        FileId = fileId;
    }

    public Integer getFolderId() {
        return FolderId;
    }

    public void setFolderId(Integer folderId) {
        FolderId = folderId;
    }
}
