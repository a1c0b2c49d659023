/*
 * Groups the client's queued commands for one aggregate with its last synced revision.
 */
package com.zalrilix.ajour.sync.request.model;

import java.util.List;

public class ItemToSync {

    public List<SyncCommand> CommandsFromClient;
    public String AggregateId;
    public int LastSyncedRevision;
}
