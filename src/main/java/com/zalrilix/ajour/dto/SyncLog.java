/*
 * Records one sync run under an integer id: when it started and finished, whether it completed,
 * and an error message.
 */
package com.zalrilix.ajour.dto;

import org.joda.time.DateTime;

public class SyncLog extends IntEntity {
    private Boolean _syncCompleted;
    private DateTime _syncFinished;
    private DateTime _syncStarted;
    private String _errormessage;

    /**
     * Passes the id up to IntEntity and stores the other values as given, so any of them may be
     * null.
     */
    public SyncLog(Integer id, DateTime syncStarted, DateTime syncFinished, Boolean syncCompleted, String errorMessage) {
        super(id);
        _syncStarted = syncStarted;
        _syncFinished = syncFinished;
        _syncCompleted = syncCompleted;
        _errormessage = errorMessage;
    }

    /**
     * Leaves every field null and calls IntEntity's no-argument constructor implicitly, for
     * callers that fill the record through setters.
     */
    public SyncLog() {}

    public DateTime getSyncStarted() { return _syncStarted; }
    public void setSyncStarted(DateTime syncStarted) {
        _syncStarted = syncStarted;
    }

    public DateTime getSyncFinished() { return _syncFinished; }
    public void setSyncFinished(DateTime syncFinished) {
        _syncFinished = syncFinished;
    }

    public Boolean getSyncCompleted() { return _syncCompleted; }
    public void setSyncCompleted(Boolean syncCompleted) {
        _syncCompleted = syncCompleted;
    }

    public String getErrormessage() {
        return _errormessage;
    }

    public void setErrormessage(String errorMessage) {
        this._errormessage = errorMessage;
    }
}
