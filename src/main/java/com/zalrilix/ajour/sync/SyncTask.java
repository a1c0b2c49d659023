/*
 * Runs a whole sync on an AsyncTask background thread in two phases. A fixed init list runs first,
 * then a list chosen by SyncType and by the module permissions in PermissionService. performSync
 * executes each list in order and stops at the first item that does not complete. Work items
 * report through onNotification, which publishes SyncProgress that onProgressUpdate forwards to
 * the service. The service is told when the task ends or is cancelled. A run that gets a parameter
 * always stores a SyncLog row with start, finish, completion and error message.
 */
package com.zalrilix.ajour.sync;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.SyncLog;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.exceptions.AjourSyncDataException;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.repositories.SyncLogRepository;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.sync.worker.CleanRegistrationHistories;
import com.zalrilix.ajour.sync.worker.DownloadArchiveFiles;
import com.zalrilix.ajour.sync.worker.DownloadBlueprintFiles;
import com.zalrilix.ajour.sync.worker.DownloadDocuments;
import com.zalrilix.ajour.sync.worker.DownloadDrawings;
import com.zalrilix.ajour.sync.worker.DownloadPhotos;
import com.zalrilix.ajour.sync.worker.DownloadRegistrationImages;
import com.zalrilix.ajour.sync.worker.DownloadThumbnails;
import com.zalrilix.ajour.sync.worker.SendCleanFiles;
import com.zalrilix.ajour.sync.worker.SendOriginalFiles;
import com.zalrilix.ajour.sync.worker.StatLog;
import com.zalrilix.ajour.sync.worker.SyncBlueprints;
import com.zalrilix.ajour.sync.worker.SyncBuildingPartData;
import com.zalrilix.ajour.sync.worker.SyncCategories;
import com.zalrilix.ajour.sync.worker.SyncCategoryGroups;
import com.zalrilix.ajour.sync.worker.SyncCompanies;
import com.zalrilix.ajour.sync.worker.SyncFileFolders;
import com.zalrilix.ajour.sync.worker.SyncFileRegistrations;
import com.zalrilix.ajour.sync.worker.SyncFiles;
import com.zalrilix.ajour.sync.worker.SyncFolders;
import com.zalrilix.ajour.sync.worker.SyncForwardsV2;
import com.zalrilix.ajour.sync.worker.SyncLogin;
import com.zalrilix.ajour.sync.worker.SyncMaintenanceTask;
import com.zalrilix.ajour.sync.worker.SyncPermissions;
import com.zalrilix.ajour.sync.worker.SyncProjectLevels;
import com.zalrilix.ajour.sync.worker.SyncProperties;
import com.zalrilix.ajour.sync.worker.SyncRegistrationAssignedUsers;
import com.zalrilix.ajour.sync.worker.SyncRegistrationCategoryChecks;
import com.zalrilix.ajour.sync.worker.SyncRegistrationComments;
import com.zalrilix.ajour.sync.worker.SyncRegistrationCommentsFile;
import com.zalrilix.ajour.sync.worker.SyncRegistrationCoordinates;
import com.zalrilix.ajour.sync.worker.SyncRegistrationHistories;
import com.zalrilix.ajour.sync.worker.SyncRegistrations;
import com.zalrilix.ajour.sync.worker.SyncSettings;
import com.zalrilix.ajour.sync.worker.SyncTaskGroups;
import com.zalrilix.ajour.sync.worker.SyncUsers;
import com.zalrilix.ajour.sync.worker.UpdateMimeType;
import com.zalrilix.ajour.sync.worker.UpdateSystem;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SyncTask extends AsyncTask<SyncTaskProperties, SyncProgress, WorkResult> implements ISyncServiceWorkerListener {

    /**
     * Size of the list performSync is running now, used as the total in every progress message. It
     * is reset at the start of each phase.
     */
    private int _workItemSize;
    /**
     * Property ids from the task parameters, handed to every work item before it runs.
     */
    private List<Integer> properties;
    /**
     * Becomes true only when buildSyncList reaches the end of a full list. Init-phase progress and
     * Basic or Archive runs report false.
     */
    private boolean extraTime = false;
    /**
     * May be null, so every callback checks it before use.
     */
    private ISyncService _syncService;

    SyncTask(ISyncService syncService) {
        this._syncService = syncService;
    }

    /**
     * Only the first value is forwarded. Every publishProgress call in this class passes exactly
     * one.
     */
    @Override
    protected void onProgressUpdate(SyncProgress... values) {
        if (_syncService != null) {
            _syncService.sendLogStatus(values[0]);
        }
    }

    @Override
    protected WorkResult doInBackground(SyncTaskProperties... params) {

        final long start = DateTime.now().getMillis();
        LogHelper.sendEvent("sync_started");

        SyncLog syncLog = new SyncLog();
        syncLog.setSyncStarted(DateTime.now());

        WorkResult workResult = new WorkResult();

        // Returns before the try block, so no SyncLog is stored and no finish event is sent for a
        // call without parameters.
        if (params.length == 0) {

            workResult.setComplete(false);
            workResult.setErrorMessage("No SyncType parameter");
            return workResult;
        }

        SyncTaskProperties syncTaskProperties = params[0];
        SyncType syncType = syncTaskProperties.getSyncType();
        properties = syncTaskProperties.getPropertyIds();

        SyncLogRepository syncLogRepo = new SyncLogRepository();
        // The sync list is built and run only if every init item completed. That means
        // buildSyncList reads PermissionService only after SyncPermissions has run.
        try {
            final WorkList initList = buildInitList();
            workResult = performSync(initList);
            if (workResult.isComplete()) {
                final WorkList syncList = buildSyncList(syncType);
                workResult = performSync(syncList);
                if (workResult.isComplete()) {
                    String message = I18N.getString(R.string.sync_done);
                    publishProgress(new SyncProgress(1, 1, message, SyncService.SyncStateEnum.Complete));
                }
            }
        } catch (Exception e) {
            trackSyncFinishedEvent("Sync_failed", DateTime.now().getMillis() - start);
            LogHelper.logException(e);
            workResult.setComplete(false);
            workResult.setErrorMessage(I18N.getString(R.string.sync_error_generic));
            publishProgress(new SyncProgress(1, 1, workResult.getErrorMessage(), SyncService.SyncStateEnum.Failed));
        }
        finally {
            syncLog.setSyncCompleted(workResult.isComplete());
            syncLog.setErrormessage(workResult.getErrorMessage());
            syncLog.setSyncFinished(DateTime.now());
            syncLogRepo.insert(syncLog);
        }

        if (workResult.hasError())
            Log.e("Ajour", "WorkResult error: " + workResult.getErrorMessage());

        trackSyncFinishedEvent("Sync_finished", DateTime.now().getMillis() - start);
        return workResult;
    }

    private void trackSyncFinishedEvent(String eventLabel, long elapsedTime){

        // Treats the elapsed millis as an instant after the epoch in UTC, so HH:mm:ss reads as a
        // duration. For example, 3,723,000 ms gives 01:03:43. The hours wrap after a day, so
        // 90,000,000 ms gives 01:00:00.
        final String timeElapsed = new DateTime(elapsedTime, DateTimeZone.UTC).toString("HH:mm:ss");
        LogHelper.sendEvent(eventLabel, new HashMap<String, String>() {{
            put("timeElapsed", timeElapsed.toString());
        }});
    }

    @Override
    protected void onPostExecute(WorkResult workResult) {
        if (_syncService != null) {
            _syncService.syncTaskEnded();
        }
    }

    @Override
    protected void onCancelled() {
        if (_syncService != null) {
            _syncService.syncTaskEnded();
        }
    }

    /**
     * Runs the items in index order and returns the result of the last item run. A list with no
     * items returns a fresh WorkResult, which is incomplete, so it counts as a failure.
     */
    private WorkResult performSync(WorkList workList) {

        WorkResult workResult = new WorkResult();

        _workItemSize = workList.size();

        for (int i = 0; i < _workItemSize; i++) {

            // Built as Failed up front because it is published only when an item did not complete.
            SyncProgress syncProgress = new SyncProgress(i, _workItemSize, "", SyncService.SyncStateEnum.Failed);
            syncProgress.setState(SyncService.SyncStateEnum.Failed);

            final Work work = workList.get(i);

            // Marks the previous result incomplete first. If work() throws, workResult is not
            // reassigned, and this flag makes the check below stop the loop.
            workResult.setComplete(false);

            try {
                // The index i becomes the item number in that item's progress notifications.
                work.setOnNotificationListener(this, i);
                work.setPropertyIds(properties);
                workResult = work.work();
                syncProgress.setDescription(workResult.getErrorMessage());
            } catch (AjourSyncCancelledException e) {
                workResult.setComplete(true);
                break;
            } catch (AjourNotAuthenticated e) {
                syncProgress.setDescription(I18N.getString(R.string.sync_error_not_authenticated));
                LogHelper.logException(e);
            } catch (AjourNetworkException e) {
                syncProgress.setDescription(I18N.getString(R.string.login_network_error));
                LogHelper.logException(e);
            } catch (AjourStorageException e) {
                syncProgress.setDescription(I18N.getString(R.string.sync_error_storage));
                LogHelper.logException(e);
            } catch (AjourSyncServerErrorException e) {
                syncProgress.setDescription(I18N.getString(R.string.sync_error_server));
                LogHelper.logException(e);
            } catch (AjourSyncDeserializeException e) {
                syncProgress.setDescription(I18N.getString(R.string.login_unexpected_server_response));
                LogHelper.logException(e);
            } catch (AjourSyncDataException e) {
                syncProgress.setDescription(I18N.getString(R.string.sync_error_generate_data));
                LogHelper.logException(e);
            } catch (AjourSyncException e) {
                syncProgress.setDescription(I18N.getString(R.string.sync_error_generic));
                LogHelper.logException(e);
            } catch (AjourRestartSyncNotAuthenticated e) {
                syncProgress.setDescription(I18N.getString(R.string.sync_error_restart_sync_not_authenticated));
                LogHelper.logException(e);
            } catch (AjourBrokenUserData ajourBrokenUserData) {
                syncProgress.setDescription(I18N.getString(R.string.sync_error_broken_user));
                LogHelper.logException(ajourBrokenUserData);
            }

            // Stops at the first item that did not complete and publishes its Failed progress with
            // the chosen description.
            if (!workResult.isComplete()) {
                publishProgress(syncProgress);
                break;
            }
        }

        return workResult;
    }

    /**
     * These four items always run first, in this order, for every SyncType.
     */
    private WorkList buildInitList() {
        WorkList workList = new WorkList();
        workList.add(new SyncLogin());
        workList.add(new StatLog());
        workList.add(new SyncSettings());
        workList.add(new SyncPermissions());
        return workList;
    }

    /**
     * Traced by type: Basic gives UpdateSystem, SyncCompanies, SyncProperties, SyncProjectLevels
     * if construction is available, then SyncUsers and SyncCategoryGroups. Archive gives only the
     * eight items from CleanRegistrationHistories to DownloadArchiveFiles. The other types get the
     * common block plus module blocks, and only these full lists set extraTime.
     */
    private WorkList buildSyncList(SyncType syncType) {
        WorkList workList = new WorkList();

        // The maintenance steps need both the module and a Maintenance or All sync. Construction
        // is enabled for every type except Maintenance whenever its module is available.
        boolean maintenanceModuleAvailableFoSync = PermissionService.maintenanceModuleAvailable() && (syncType == SyncType.Maintenance || syncType == SyncType.All);
        boolean constructionEnabled = PermissionService.constructionModuleAvailable() && syncType != SyncType.Maintenance;

        if (syncType != SyncType.Archive) {
            workList.add(new UpdateSystem());
            workList.add(new SyncCompanies());
            workList.add(new SyncProperties());
            //Construction
            if (constructionEnabled) workList.add(new SyncProjectLevels());
            if (syncType == SyncType.Basic) {
                workList.add(new SyncUsers());
                workList.add(new SyncCategoryGroups());
                return workList;
            }
        }

        workList.add(new CleanRegistrationHistories());
        workList.add(new SyncUsers());
        workList.add(new SyncFiles());
        workList.add(new SendCleanFiles());
        workList.add(new SendOriginalFiles());
        workList.add(new SyncFolders());
        workList.add(new SyncFileFolders());
        workList.add(new DownloadArchiveFiles());

        // Archive stops after the file steps, so it never adds module-specific items.
        if (syncType == SyncType.Archive) return workList;

        // Maintenance
        if (maintenanceModuleAvailableFoSync) {
            workList.add(new SyncMaintenanceTask());
            workList.add(new SyncTaskGroups());
            workList.add(new SyncBuildingPartData());
        }

        // Construction
        if (constructionEnabled) {
            workList.add(new SyncBlueprints());
            // Adds the eight registration steps right after SyncBlueprints and before
            // UpdateMimeType.
            AddRegistrationSteps(workList);
            workList.add(new UpdateMimeType());
            workList.add(new SyncCategories());
            workList.add(new SyncCategoryGroups());
            workList.add(new DownloadBlueprintFiles());
            workList.add(new DownloadRegistrationImages());
        }

        // Maintenance main
        if (maintenanceModuleAvailableFoSync) {
            workList.add(new DownloadDrawings());
            workList.add(new DownloadPhotos());
            workList.add(new DownloadDocuments());
        }

        // Common
        workList.add(new DownloadThumbnails());

        // Construction extra
        if (constructionEnabled) {
            workList.add(new SyncForwardsV2());
        }

        // Reached only by full lists, so Syncing progress from then on carries extraTime true.
        extraTime = true;
        return workList;
    }

    private void AddRegistrationSteps(WorkList workList) {
        workList.add(new SyncRegistrations());
        workList.add(new SyncFileRegistrations());
        workList.add(new SyncRegistrationCoordinates());
        workList.add(new SyncRegistrationCommentsFile());
        workList.add(new SyncRegistrationComments());
        workList.add(new SyncRegistrationAssignedUsers());
        workList.add(new SyncRegistrationHistories());
        workList.add(new SyncRegistrationCategoryChecks());
    }

    /**
     * Called through Work.sendNotification with the item's index. It reports that item against the
     * size of the current list.
     */
    @Override
    public void onNotification(String text, int itemNo) {
        SyncProgress syncProgress = new SyncProgress(itemNo, _workItemSize, text, SyncService.SyncStateEnum.Syncing, extraTime);
        publishProgress(syncProgress);
    }
}
