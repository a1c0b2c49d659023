/*
 * Pairs a file UUID with its FileContentState. It extends BaseEntity directly rather than Entity,
 * so Entity's Id, Deleted and sync-state fields are not part of it.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.dto.enums.FileContentState;

import java.util.UUID;

public class FileStatus extends BaseEntity {

    private UUID fileId;

    private FileContentState fileContentState;

    public UUID getFileId() {
        return fileId;
    }

    public void setFileId(UUID fileId) {
        this.fileId = fileId;
    }

    public FileContentState getFileContentState() {
        return fileContentState;
    }

    public void setFileContentState(FileContentState fileContentState) {
        this.fileContentState = fileContentState;
    }
}
