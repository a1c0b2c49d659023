/*
 * Callbacks for sync progress reports and for the end of a sync task.
 */
package com.zalrilix.ajour.sync;

public interface ISyncService
{
    void sendLogStatus(SyncProgress progress);
    void syncTaskEnded();
}
