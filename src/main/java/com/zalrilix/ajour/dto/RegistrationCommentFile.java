/*
 * Links files to a registration comment through a single FileId and two lists of file UUIDs, and
 * is keyed by its own UUID.
 */
package com.zalrilix.ajour.dto;

import java.util.ArrayList;
import java.util.UUID;

public class RegistrationCommentFile extends UUIDEntity {
    private UUID FileId;
    private UUID RegistrationCommentId;
    /**
     * Both lists start empty, so their getters return a list rather than null unless setListFileId
     * is given null.
     */
    private ArrayList<UUID> listFileId = new ArrayList<>();
    private ArrayList<UUID> listFileIdCheck = new ArrayList<>();
    private UUID FileIdTest;

    public UUID getFileId() {
        return FileId;
    }
    public void setFileId(UUID fileId) {
        FileId = fileId;
    }

    public UUID getRegistrationCommentId() {
        return RegistrationCommentId;
    }
    public void setRegistrationCommentId(UUID registrationCommentId) {RegistrationCommentId = registrationCommentId;}

    public ArrayList<UUID> getListFileId() {
        return listFileId;
    }
    /**
     * Stores the caller's list object itself, so later changes made through either reference show
     * up in the other.
     */
    public void setListFileId(ArrayList<UUID> listFileId) {this.listFileId=listFileId;}

    /**
     * Returns the live list, so a caller that adds to it changes this object.
     */
    public ArrayList<UUID> getListFileIdCheck() {
        return listFileIdCheck;
    }
    // Appends to the list rather than replacing it
    public void setListFileIdCheck(UUID fielId) {listFileIdCheck.add(fielId);}

    public UUID getFileIdTest() {
        return FileIdTest;
    }
    public void setFileIdTest(UUID fileIdTest) {
        FileIdTest = fileIdTest;
    }
}
