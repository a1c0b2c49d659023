/*
 * Holds the sync screen's state: a description, a progress value and maximum, OK enabled and
 * visible flags, and a sync-all choice with its own enabled flag. Fields are plain and
 * unvalidated; numbers read 0 and flags false until set.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class SyncModel {
    private CharSequence description;
    /**
     * No check keeps progressValue between 0 and progressMax; a new instance reports a maximum of
     * 0 and a value of 0.
     */
    private int progressMax;
    private int progressValue;
    private boolean okEnabled;
    private boolean okVisible;

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public boolean getOkEnabled() {
        return okEnabled;
    }

    public void setOkEnabled(boolean okEnabled) {
        this.okEnabled = okEnabled;
    }

    public void setSyncAll(boolean syncAll) {
        this.syncAll = syncAll;
    }

    public boolean getSyncAll() {
        return syncAll;
    }

    private boolean syncAll;

    public void setSyncAllEnabled(boolean syncAllEnabled) {
        this.syncAllEnabled = syncAllEnabled;
    }

    public boolean getSyncAllEnabled() {
        return syncAllEnabled;
    }

    private boolean syncAllEnabled;

    public void setOkVisible(boolean okVisible) {
        this.okVisible = okVisible;
    }

    public boolean getOkVisible() {
        return okVisible;
    }
}
