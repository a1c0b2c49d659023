/*
 * Receives description and index notifications and reports whether work is cancelled.
 */
package com.zalrilix.ajour.sync;

public interface ISyncServiceWorkerListener {
    void onNotification(String description, int index);

    boolean isCancelled();
}
