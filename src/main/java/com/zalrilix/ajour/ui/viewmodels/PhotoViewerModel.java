/*
 * Holds four independent booleans for a photo viewer, all false until their setters run.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class PhotoViewerModel {
    private boolean deletable;
    /**
     * Read through getEditable(); no other member consults it.
     */
    private boolean editable;
    private boolean cleanable;
    /**
     * Kept separate from deletable: setting one does not change the other, and hideDeleteButton()
     * reads only this field.
     */
    private boolean hideDeleteButton;

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean getDeletable() {
        return this.deletable;
    }

    public boolean getEditable() {
        return this.editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setCleanable(boolean deletable) {
        this.cleanable = deletable;
    }

    public boolean getCleanable() {
        return this.cleanable;
    }

    public boolean hideDeleteButton() {
        return hideDeleteButton;
    }

    public void setHideDeleteButton(boolean hideDeleteButton) {
        this.hideDeleteButton = hideDeleteButton;
    }
}
