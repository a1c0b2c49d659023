/*
 * Request body wrapping the array of per-aggregate items sent for syncing.
 */
package com.zalrilix.ajour.sync.request.model;

public class RegistrationSyncRequest {
    public ItemToSync[] ItemsToSync;
}
