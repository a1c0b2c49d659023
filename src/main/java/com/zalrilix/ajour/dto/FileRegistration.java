/*
 * Links a file to a registration by their UUIDs and keeps the file's MIME type beside the link.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.sync.SyncState;

import java.util.UUID;

public class FileRegistration extends UUIDEntity {

    private UUID RegistrationId; // Registration id
    private UUID FileId; // File id
    private String MimeType; // MimeType of file

    /**
     * Sets SyncState.Created explicitly after super(), so a new link starts in the Created state
     * whatever the superclass constructor set.
     */
    public FileRegistration() {
        super();
        setSyncState(SyncState.Created);
    }

    public UUID getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(UUID registrationId) {
        RegistrationId = registrationId;
    }

    public UUID getFileId() {
        return FileId;
    }

    public void setFileId(UUID fileId) {
        FileId = fileId;
    }

    public String getMimeType() {
        return MimeType;
    }

    public void setMimeType(String mimeType) {
        MimeType = mimeType;
    }
}
