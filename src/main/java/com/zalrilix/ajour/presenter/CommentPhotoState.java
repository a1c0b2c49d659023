/*
 * Holds the photo selection state for a comment: a single preview flag with its file id, a list of
 * preview file ids, a current file id and a second, temporary id list. Setting the preview id also
 * raises the flag, while clearPreview lowers the flag but keeps the id. Removing an id affects
 * both lists, but clearPrevieFileList replaces only the main list.
 */
package com.zalrilix.ajour.presenter;

import java.util.ArrayList;
import java.util.UUID;

class CommentPhotoState {


    public boolean hasPreview() {
        return _hasPreview;
    }

    private boolean _hasPreview;

    public UUID getPreviewFileId() {
        return _previewFileId;
    }

    public void clearPreview(){
        _hasPreview = false;
    }

    public void setPreviewFileId(UUID fileId) {
        this._hasPreview = true;
        this._previewFileId = fileId;
    }

    private UUID _previewFileId;

    private ArrayList<UUID> previewFileIdList = new ArrayList<>();
    private UUID currentFileId;
    private ArrayList <UUID> tempPreviewFileIdList = new ArrayList<>();

    /**
     * Returns the live list, so changes a caller makes to it change this state.
     */
    public ArrayList<UUID> getPreviewFileIdList() {
        return previewFileIdList;
    }

    /**
     * Appends rather than replaces, so adding the same id twice stores it twice.
     */
    public void setPreviewFileIdList(UUID fileId) {
        this.previewFileIdList.add(fileId);
    }

    public UUID getCurrentFileId() {
        return currentFileId;
    }

    public void setCurrentFileId(UUID currentFileId) {
        this.currentFileId = currentFileId;
    }

    public void deleteFileIdFromList (UUID fileId)
    {
        previewFileIdList.remove(fileId);
        tempPreviewFileIdList.remove(fileId);
    }

    public void clearPrevieFileList(){previewFileIdList = new ArrayList<>();}

    public ArrayList<UUID> getTempPreviewFileIdList() {
        return tempPreviewFileIdList;
    }

}
