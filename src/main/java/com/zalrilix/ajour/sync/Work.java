/*
 * Base class for one sync step. SyncTask gives each item a listener, its index and the property
 * ids before calling work(). sendNotification forwards text to that listener tagged with the
 * index, and checkCancelStatus asks the same listener whether the task is cancelled. With no
 * listener, notifications are only logged and cancellation is never detected.
 */
package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.exceptions.AjourSyncDataException;
import com.zalrilix.ajour.exceptions.AjourSyncException;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;

import java.util.List;

public abstract class Work {

    private ISyncServiceWorkerListener _listener;
    private int _id;
    private List<Integer> propertyIds;

    /**
     * The id is the item's position in the current WorkList, echoed back in every notification.
     */
    public void setOnNotificationListener(ISyncServiceWorkerListener listener, int id) {
        _listener = listener;
        _id = id;
    }

    public void sendNotification(final String text) {
        LogHelper.logInfo("N: %s", text);
        if (_listener != null)
            _listener.onNotification(text, _id);
    }

    public void sendNotification(final int resourceTextId) {
        sendNotification(I18N.getString(resourceTextId));
    }

    /**
     * The exception unwinds work(), and SyncTask.performSync ends the loop on it.
     */
    protected void checkCancelStatus() throws AjourSyncCancelledException {
        if (_listener != null && _listener.isCancelled())
            throw new AjourSyncCancelledException();
    }

    /**
     * Failures are expected as the declared exceptions, which SyncTask maps to user-facing
     * messages.
     */
    protected abstract WorkResult work()
            throws AjourNotAuthenticated, AjourNetworkException, AjourStorageException, AjourSyncException, AjourSyncDataException, AjourRestartSyncNotAuthenticated, AjourBrokenUserData;

    public abstract int getDescriptionResourceId();

    /**
     * Null until setPropertyIds is called, which SyncTask does before each work() call.
     */
    public List<Integer> getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(List<Integer> propertyIds) {
        this.propertyIds = propertyIds;
    }
}
