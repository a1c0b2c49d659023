/*
 * Lists three sync states: Created, Updated and Synced.
 */
package com.zalrilix.ajour.sync;

public enum SyncState {
    Created,
    Updated,
    Synced
}
