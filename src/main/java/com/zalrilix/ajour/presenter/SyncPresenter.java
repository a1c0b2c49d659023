/*
 * Runs the sync screen: it picks which properties to sync from stored preferences, checks network
 * and app version, starts or stops SyncService, and turns the service's progress broadcasts into
 * SyncModel values for the view. The state in _syncState, _model and _propertyIds survives
 * activity recreation through the saved instance bundle, so the constructor builds it fresh only
 * when no session is being restored. start registers the broadcast receiver and stop unregisters
 * it, so updates arrive only between those calls. Basic, Archive and NewProject syncs go to the
 * version check as soon as the view is ready; the other types wait for the OK button.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.IProjectLevelService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.sync.SyncService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.SyncFinalActivity;
import com.zalrilix.ajour.ui.interfaces.ISyncActivity;
import com.zalrilix.ajour.ui.viewmodels.SyncModel;
import com.zalrilix.ajour.util.AppVersionAndModalChecker;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.Preferences;

import java.util.ArrayList;

public class SyncPresenter extends BasePresenter<ISyncActivity> implements ISyncPresenter {

    private static final String FMFILTER_SELECTED_PROPERTY_ID = "FmFilterSelectedPropertyId";
    private static final String PROPERTIES_SYNCALL = "SyncAllProperties";
    private static final String PROPERTIES_PROPERTY_ID = "PropertyId";
    private static final String MUST_UPDATE = "Must";
    private static final String SHOULD_UPDATE = "Should";
    private static final String MUST_UPDATE_AFTER_SYNC = "MustAfterFinalSync";

    /**
     * Request codes passed to confirm; dismissed reacts only to GUARD_UPDATE_APP, so dismissing
     * the forced-update dialog never starts a sync.
     */
    private static final int GUARD_FORCE_UPDATE_APP = -2;
    private static final int GUARD_UPDATE_APP = 0;
    private static final int INTENT_SYNC = 0;

    /**
     * Makes the optional-update prompt appear at most once per presenter; it is not written to the
     * saved bundle, so a recreated presenter may ask again.
     */
    private boolean hasUpdateDialogBeenShown = false;
    private boolean _syncAllProperties;
    private final SyncType _syncType;
    private final IProjectLevelService _projectLevelService;
    private AppVersionAndModalChecker _appVersionAndModalChecker;
    private SyncService.SyncStateEnum _syncState;
    private SyncModel _model;
    /**
     * Null means every property is synced; otherwise it holds exactly one property id.
     */
    private ArrayList<Integer> _propertyIds;
    /**
     * Latched true by the first broadcast that reports extra time and cleared only in
     * finishSyncAnimation; _priorSize keeps the scaled total needed for that final step.
     */
    private boolean _hasExtraTime;
    private int _priorSize;

    public SyncPresenter(ISyncActivity view, Bundle bundle, SyncType type) {
        super(view, bundle);
        this._hasExtraTime = false;
        this._priorSize = 0;
        this._syncAllProperties = Preferences.Companion.system().getBoolean(PROPERTIES_SYNCALL, true);
        this._syncType = type;
        this._projectLevelService = new ProjectLevelService();
        this._appVersionAndModalChecker = new AppVersionAndModalChecker();

        // When a session is restored, state, model and property ids stay null here and are filled
        // by onRestoreInstanceState.
        if (!isRestoringSession()) {
            this._syncState = SyncService.SyncStateEnum.Waiting;
            this._model = new SyncModel();
            this.updatePropertyIds();
            this.updateModel();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only description, OK state and progress are restored; visibility and sync-all flags keep
        // the new SyncModel's values until updateModel runs again.
        this._model = new SyncModel();
        this._model.setDescription(savedInstanceState.getCharSequence("SyncModelDescription"));
        this._model.setOkEnabled(savedInstanceState.getBoolean("SyncModelOkEnabled"));
        this._model.setProgressMax(savedInstanceState.getInt("SyncModelProgressMax"));
        this._model.setProgressValue(savedInstanceState.getInt("SyncModelProgressValue"));
        this._syncState = (SyncService.SyncStateEnum)savedInstanceState.getSerializable("SyncState");
        this._propertyIds = savedInstanceState.getIntegerArrayList("SyncPropertyIds");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("SyncState", _syncState);
        outState.putCharSequence("SyncModelDescription", _model.getDescription());
        outState.putBoolean("SyncModelOkEnabled", _model.getOkEnabled());
        outState.putInt("SyncModelProgressMax", _model.getProgressMax());
        outState.putInt("SyncModelProgressValue", _model.getProgressValue());
        outState.putIntegerArrayList("SyncPropertyIds", _propertyIds);
    }

    private void updateModel() {
        CharSequence description = getSyncDescription();
        // OK stays enabled while waiting or syncing, but the sync-all toggle can change only
        // before a sync starts.
        this._model.setOkEnabled(_syncState == SyncService.SyncStateEnum.Waiting || _syncState == SyncService.SyncStateEnum.Syncing);
        this._model.setOkVisible(_syncType == SyncType.Construction || _syncType == SyncType.All || _syncType == SyncType.Maintenance);
        this._model.setSyncAllEnabled(_syncState == SyncService.SyncStateEnum.Waiting);
        this._model.setDescription(description);
        // Every call resets the progress bar to 0 of 10, including calls made when a sync starts
        // or fails.
        this._model.setProgressValue(0);
        this._model.setProgressMax(10);
        this._model.setSyncAll(_syncAllProperties);
    }

    private CharSequence getSyncDescription() {
        switch (this._syncType) {
            case Basic:
                return this.getString(R.string.update_sync_basic);
            case Construction:
                return this.getInfoText();
            case Maintenance:
                return this.getInfoText();
            case Archive:
                return this.getString(R.string.update_sync_archive);
            case NewProject:
                return this.getString(R.string.update_sync_newproject);
            case All:
                return this.getString(R.string.update_sync_complete);
            default:
                return this.getString(R.string.update_waiting);
        }
    }

    private CharSequence getInfoText() {
        String infoText = this.getString(R.string.sync_only_this);
        String propertyName;
        // Construction reads the stored property id and Maintenance reads the maintenance filter's
        // selection; if the repository finds no property, only the generic text is shown.
        int propertyId = Preferences.Companion.system().getInt("PropertyId", -1);
        if (this._syncType == SyncType.Maintenance) {
            propertyId = Preferences.Companion.system().getInt(FMFILTER_SELECTED_PROPERTY_ID, -1);
        }

        PropertyRepository propertyRepository = new PropertyRepository();
        Property property = propertyRepository.getById(propertyId);

        if (property != null) {
            propertyName = property.getName();
            infoText = this.getString(R.string.update_projectlevels_on_property, infoText, propertyName);
        }
        return infoText;
    }

    @Override
    public void start() {
        super.start();

        LogHelper.logInfo("SyncPresenter", "Register SyncBroadcastReceiver");
        // The action string must match the one SyncService broadcasts, or no progress updates
        // reach this presenter.
        AjourApplication.getContext().registerReceiver(this.updateBroadcastReceiver, new IntentFilter("statussystem.ajourdemo.service.SyncService.UpdateEvent"));

        // Only Syncing and Failed need work here; a presenter in any other state leaves the view
        // unchanged.
        switch (this._syncState) {
            case Syncing:
                // Restart the service if it is no longer running
                if (!this.isSyncServiceRunning()) {
                    this.startSyncService();
                }
                break;
            case Failed:
                this.getView().updateView(this._model);
                break;
        }
    }

    @Override
    public void stop() {
        super.stop();
        // The unregister call is guarded so that an exception, such as for a receiver that was
        // never registered, is logged instead of crashing stop.
        try {
            LogHelper.logInfo("SyncPresenter", "Unregister SyncBroadcastReceiver");
            AjourApplication.getContext().unregisterReceiver(this.updateBroadcastReceiver);
        } catch (Exception ex) {
            LogHelper.logException(ex);
        }
    }

    // Check if service is running
    private boolean isSyncServiceRunning() {
        ActivityManager activityManager = (ActivityManager)AjourApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Integer.MAX_VALUE asks for every running service, and a match on SyncService's class
            // name counts as running.
            for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (SyncService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }

    private final BroadcastReceiver updateBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            CharSequence description = intent.getStringExtra("SyncTaskDescription");
            // The task index is zero-based and the total is scaled by 100; index 2 of 5 gives
            // progressValue 3, totalTasks 500 and a description prefix of "(3/5)".
            int progressValue = intent.getIntExtra("SyncTaskIndex", 0) + 1;
            int totalTasks = intent.getIntExtra("SyncTaskSize", 0) * 100;
            if (!_hasExtraTime) {
                _hasExtraTime = intent.getBooleanExtra("HasExtraTime", false);
            }
            SyncService.SyncStateEnum syncState = (SyncService.SyncStateEnum)intent.getSerializableExtra("SyncState");
            // A broadcast without a state is treated as a failure and handled by the default
            // branch with the service error text.
            if (syncState == null) {
                syncState = SyncService.SyncStateEnum.Failed;
                description = SyncPresenter.this.getString(R.string.update_syncservice_error);
            }

            switch (syncState) {
                case Syncing:
                    setModel(progressValue, totalTasks);
                    _model.setDescription(("(" + progressValue + "/" + (totalTasks / 100) + ")") + description);
                    break;
                case Complete:
                    // If the last step was held back for extra time, the bar is completed before
                    // the screen closes or the view is told the animation is done.
                    if (_hasExtraTime) {
                        finishSyncAnimation();
                    }

                    // These types save the must-update preference and close with RESULT_OK; the
                    // others hand control to the view, and the return skips the final updateView.
                    if (_syncType == SyncType.Basic || _syncType == SyncType.Archive || _syncType == SyncType.NewProject) {
                        _appVersionAndModalChecker.setMustPref();
                        finishActivity(Activity.RESULT_OK);
                    } else {
                        getView().onAnimationFinished();
                    }
                    return;
                default:
                    // Any state other than Syncing or Complete returns to Waiting, so OK and the
                    // sync-all toggle are enabled again and the progress bar is reset.
                    _syncState = SyncService.SyncStateEnum.Waiting;
                    updateModel();
                    _model.setDescription(description);
                    getView().showCancelButton();
                    break;
            }

            getView().updateView(_model);
            return;
        }
    };

    private void finishSyncAnimation() {
        // This finishes the held-back step: with _priorSize 500, the max becomes 500 and the value
        // becomes 5.
        _model.setProgressMax(_priorSize);
        _model.setProgressValue(_priorSize / 100);
        getView().updateView(_model);

        this._hasExtraTime = false;
    }

    private void setModel(int progressValue, int totalTasks) {
        // With extra time on the last task, the value is held one step back and the total is
        // remembered; size 5 and index 4 give 500/100 == 5, so the value is set to 4 and
        // _priorSize to 500.
        if (!_hasExtraTime || totalTasks / 100 != progressValue) {
            _model.setProgressValue(progressValue);
        } else {
            _priorSize = totalTasks;

            _model.setProgressValue(progressValue - 1);
        }
        _model.setProgressMax(totalTasks);
    }

    // Open LoginActivity if modal is enabled
    @Override
    public void checkAndSetModal() {
        // setMustPref returns whether the modal is active; only then is LoginActivity opened on
        // top of a cleared task stack.
        if (this._appVersionAndModalChecker.setMustPref()) {
            Intent intent = new Intent(this.getIntent(LoginActivity.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            this.startActivity(intent);
        }
    }

    @Override
    public void backInvoked() {
        // Unlike invokedCancel, Back stops the service whatever the current state is.
        this.stopSyncService();
        this.finishActivity(Activity.RESULT_CANCELED);
    }

    // Stop SyncService
    private void stopSyncService() {
        Intent intent = this.getIntent(SyncService.class);
        AjourApplication.getContext().stopService(intent);
    }

    // Start SyncService
    private void startSyncService() {
        Intent syncIntent = this.getIntent(SyncService.class);
        syncIntent.putExtra("SyncType", this._syncType);
        // A null list tells the service to sync all properties.
        syncIntent.putExtra("PropertyIds", this._propertyIds);

        AjourApplication.getContext().startService(syncIntent);
    }

    @Override
    public void viewReady() {
        SyncPresenter.this.getView().updateView(_model);

        // Begin sync immediately when started with Basic, Archive or NewProject.
        if (_syncType == SyncType.Basic || _syncType == SyncType.Archive || _syncType == SyncType.NewProject) {
            // Automatic types hide the toggle elements and begin the version check right away;
            // NewProject also blocks cancelling and going back.
            SyncPresenter.this.getView().hideElements();
            this.checkAppVersionAndSync();

            if (_syncType == SyncType.NewProject) {
                SyncPresenter.this.getView().hideCancelAndDisableBackButton();
            }
        }
    }

    @Override
    public void invokedOk() {
        // OK starts work only before a sync is running, and only after the network check succeeds.
        if (this._syncState == SyncService.SyncStateEnum.Waiting) {
            if (this.checkConnectivity()) {
                this.checkAppVersionAndSync();
            }
        }
    }

    private boolean checkConnectivity() {
        // Save preference of syncing all properties when invoking OK button instead of when toggling
        Preferences.Companion.system().put(PROPERTIES_SYNCALL, this._syncAllProperties);

        ConnectivityManager connectivityManager = (ConnectivityManager)AjourApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            // Only a null active network is treated as offline; in that case the description is
            // replaced and the sync does not start.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null)
            {
                // No network connection
                this._model.setDescription(this.getString(R.string.update_no_network));
                this.getView().updateView(this._model);

                return false;
            }
            else
            {
                return true;
            }
        }
        else {
            // No network connection
            this._model.setDescription(this.getString(R.string.update_no_network));
            this.getView().updateView(this._model);

            return false;
        }
    }

    private void checkAppVersionAndSync() {
        // OK is disabled before the check, so a repeated tap cannot start a second sync while a
        // dialog or another activity is open.
        this._model.setOkEnabled(false);
        this._model.setDescription(this.getString(R.string.update_version_check));
        this.getView().updateView(this._model);

        // Check if modal is enabled
        String modal = this._appVersionAndModalChecker.getModal();
        // Basic syncs skip every update prompt. "Must" forces an update, "MustAfterFinalSync"
        // opens SyncFinalActivity as a Construction sync, and "Should" asks once before syncing.
        if (modal.equals(MUST_UPDATE) && this._syncType != SyncType.Basic) {
            confirm(R.string.update_version_new, R.string.update_force, GUARD_FORCE_UPDATE_APP);
        } else if (modal.equals(MUST_UPDATE_AFTER_SYNC) && this._syncType != SyncType.Basic) {
            // Open SyncFinalActivity
            Intent intent = this.getIntent(SyncFinalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("SyncType", SyncType.Construction);

            this.startActivityForResult(intent, INTENT_SYNC);
        } else if (modal.equals(SHOULD_UPDATE) && !this.hasUpdateDialogBeenShown && this._syncType != SyncType.Basic) {
            // Ask the user once to update the app
            this.hasUpdateDialogBeenShown = true;
            confirm(R.string.update_version_new, R.string.update_confirm_app_update, GUARD_UPDATE_APP);
        } else {
            // This branch also covers Basic syncs and later runs after the optional prompt has
            // been shown once.
            this.startSync();
        }
    }

    private void startSync() {
        LogHelper.logInfo("Starter sync - properties: %s", this._propertyIds != null ? this._propertyIds.toString() : "all");

        // The state is changed to Syncing after the service is started, so the model update that
        // follows disables the sync-all toggle.
        this.startSyncService();

        this._syncState = SyncService.SyncStateEnum.Syncing;
        this.updateModel();
        this.getView().updateView(this._model);
    }

    @Override
    public void invokedCancel() {
        // The service is stopped only if a sync is running; otherwise the screen simply closes.
        if (this._syncState == SyncService.SyncStateEnum.Syncing) {
            this.stopSyncService();
        }
        this.finishActivity(Activity.RESULT_CANCELED);
    }

    @Override
    public void syncAllPropertiesChanged(boolean syncAll) {
        this._syncAllProperties = syncAll;
        this.updatePropertyIds();
        this.updateModel();
        this.getView().updateView(this._model);
    }

    private void updatePropertyIds() {
        int propertyId = Preferences.Companion.system().getInt(PROPERTIES_PROPERTY_ID, -1);
        if (this._syncType == SyncType.Maintenance) {
            propertyId = Preferences.Companion.system().getInt(FMFILTER_SELECTED_PROPERTY_ID, -1);
            LogHelper.logInfo(Integer.toString(propertyId));
        }

        // && binds tighter than ||: Basic and All always sync everything; other types sync
        // everything when sync-all is on or no property id is stored, except Archive, which always
        // gets a single id, even -1.
        if ((this._syncType == SyncType.Basic || this._syncType == SyncType.All) || (this._syncAllProperties || propertyId == -1) && this._syncType != SyncType.Archive) {
            this._propertyIds = null;
        } else {
            // For example, a Construction sync with sync-all off and stored id 12 gives [12].
            this._propertyIds = new ArrayList<Integer>(1);
            this._propertyIds.add(propertyId);
        }
    }

    @Override
    public void confirmed(int requestCode) {
        // Both update guards open the store page for this app's own package and then close the
        // screen.
        if (requestCode == GUARD_UPDATE_APP || requestCode == GUARD_FORCE_UPDATE_APP) {
            // Start playstore
            String packageName = AjourApplication.getContext().getPackageName();
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", packageName))));

            this.finish();
        }
    }

    @Override
    public void dismissed(int requestCode) {
        // Declining the optional update continues with the sync; declining the forced update
        // leaves OK disabled.
        if (requestCode == GUARD_UPDATE_APP) {
            // Continue sync
            this.startSync();
        }
    }

    @Override
    public void invokedOkFinal() {
        // The final sync checks only the network and skips the app-version check before starting
        // the service.
        if (this._syncState == SyncService.SyncStateEnum.Waiting)
        {
            if (this.checkConnectivity()) {
                this.startSync();
            }
        }
    }
}
