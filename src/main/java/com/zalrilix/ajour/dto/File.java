package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.sync.SyncState;

import java.util.UUID;

public class File extends UUIDEntity {

    private String Name; // Title of the file
    private String MimeType; // Mimetype of the file
    /**
     * A primitive long starting at 0, so an unset length reads the same as an empty file.
     */
    private long Length; // Length of the file content (bytes)
    /**
     * Null until setFileType is called.
     */
    private FileType FileType; // Filetype of the file
    private UUID CreatedByUserId; // User Id of the user who created file

    public File() {
        // Marks a new file Created.
        setSyncState(SyncState.Created);
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getMimeType() {
        return MimeType;
    }

    public void setMimeType(String mimeType) {
        MimeType = mimeType;
    }

    public long getLength() {
        return Length;
    }

    public void setLength(long length) {
        Length = length;
    }

    public FileType getFileType() {
        return FileType;
    }

    public void setFileType(FileType fileType) {
        FileType = fileType;
    }

    public UUID getCreatedByUserId() {
        return CreatedByUserId;
    }

    public void setCreatedByUserId(UUID userId) {
        CreatedByUserId = userId;
    }
}
