/*
 * Entity carrying an integer folder id and a UUID file id, each with a plain getter and setter on
 * top of the UUIDEntity base.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class ArchiveOfflineAccess extends UUIDEntity {

    private Integer FolderId;

    private UUID FileId;

    public Integer getFolderId() {
        return FolderId;
    }

    public void setFolderId(Integer folderId) {
        FolderId = folderId;
    }

    public UUID getFileId() {
        return FileId;
    }

    public void setFileId(UUID fileId) {
        FileId = fileId;
    }
}
