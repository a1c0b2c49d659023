/*
 * An IntentService that runs one sync per intent. It reads the SyncType and PropertyIds extras
 * into SyncTaskProperties and starts a SyncTask with itself as the ISyncService. It then polls
 * once a second until the task calls syncTaskEnded. While the task runs, its progress reports are
 * rebroadcast through sendLogStatus as intents keyed by the constants below. onDestroy cancels any
 * running task.
 */
package com.zalrilix.ajour.sync;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;

public class SyncService extends IntentService implements ISyncService {

    private static final String _tag = "SyncService";
    private SyncTask _syncTask;

    /**
     * Receivers must register for this exact action string to get progress broadcasts.
     */
    public static final String BROADCAST_ACTION = "statussystem.ajourdemo.service.SyncService.UpdateEvent";
    public static final String SYNC_TASK_INDEX = "SyncTaskIndex";
    public static final String SYNC_TASK_SIZE = "SyncTaskSize";
    public static final String SYNC_TASK_DESCRIPTION = "SyncTaskDescription";
    public static final String SYNC_STATE = "SyncState";
    public static final String HAS_EXTRA_TIME = "HasExtraTime";

    /**
     * Written by syncTaskEnded and read by the polling loop. volatile makes the write visible to
     * the waiting thread.
     */
    private volatile boolean finished;

    public SyncService() {
        super("SyncService");
        Log.d(_tag, "Creating synchronization service");
        finished = false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reset for every intent, since one instance handles intents in turn. A true left over
        // from the previous run would end the wait at once.
        finished = false;
        _syncTask = new SyncTask(this);
        Log.d(_tag, "Starting synchronization service");
        SyncTaskProperties taskProperties = new SyncTaskProperties();

        // Absent extras come back as null and are passed on unchanged.
        SyncType syncType = (SyncType) intent.getSerializableExtra("SyncType");

        ArrayList<Integer> propertyIds = intent.getIntegerArrayListExtra("PropertyIds");

        taskProperties.setSyncType(syncType);
        taskProperties.setPropertyIds(propertyIds);

        _syncTask.execute(taskProperties);

        // Block this worker thread until the sync task reports completion
        while (!finished) {
            try {
                // An interrupt is only logged, so the loop keeps waiting and only finished ends
                // it.
                Thread.sleep(1000);
            } catch (Exception ex) {
                LogHelper.logException(ex);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(_tag, "Ending synchronization service");
        if (_syncTask != null) {
            // Passes true to cancel so a running sync task can be interrupted when the service is
            // torn down.
            _syncTask.cancel(true);
        }
        stopSelf();
    }

    @Override
    public void sendLogStatus(SyncProgress syncProgress) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(SYNC_TASK_INDEX, syncProgress.getIndex());
        intent.putExtra(SYNC_TASK_SIZE, syncProgress.getSize());
        intent.putExtra(SYNC_TASK_DESCRIPTION, syncProgress.getDescription());
        // The enum travels as a Serializable extra.
        intent.putExtra(SYNC_STATE, syncProgress.getState());
        intent.putExtra(HAS_EXTRA_TIME, syncProgress.isHasExtraTime());
        sendBroadcast(intent);
    }

    @Override
    public void syncTaskEnded() {
        finished = true;
    }

    /**
     * Sync states carried in each progress broadcast.
     */
    public enum SyncStateEnum {
        Waiting,
        Syncing,
        Failed,
        Complete,
    }
}
