/*
 * Response body splitting registration outcomes into four arrays: synced, rejected, conflicted and
 * failed.
 */
package com.zalrilix.ajour.sync.request.model;

public class RegistrationSyncResponse {

    public SyncedRegistration[] SyncedRegistrations;
    public RejectedRegistration[] RejectedRegistrations;
    public ConflictedRegistration[] ConflictedRegistrations;
    public FailedRegistration[] FailedRegistrations;
}
