/*
 * Shows one task group's detail screen: a header with title, location and status icon, a list of
 * its maintenance tasks, two toggle buttons for activating and rejecting the group, and a side
 * drawer with a project list and sync. The activity acts as a passive view: onCreate builds a
 * TaskGroupDetailPresenter from the intent's ids, and user actions are forwarded to it. State
 * comes back through update and the loadRejectButton/loadActiveButton methods of the view
 * interface. Each update rebuilds the list adapter, carrying over the previous adapter's flags and
 * any unsaved comment captured in onPause. A counter raised during update keeps the button states
 * it sets from being sent back to the presenter as user input.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.ITaskAdapterUtilizer;
import com.zalrilix.ajour.adapter.IUpdateData;
import com.zalrilix.ajour.adapter.MaintenanceTaskAdapter;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.Task;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.ITaskGroupDetailPresenter;
import com.zalrilix.ajour.presenter.TaskGroupDetailPresenter;
import com.zalrilix.ajour.ui.interfaces.ITaskGroupDetailView;
import com.zalrilix.ajour.ui.viewmodels.TaskGroupDetailedModel;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.I18N;
import com.google.android.material.navigation.NavigationView;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.List;
import java.util.UUID;

/**
 * A class which handles the detailed view of a <code>TaskGroup</code>. This view contains a list of <code>MaintenanceTasks</code>.
 * <p>
 * Features available:<br>
 * Description, location and status of the current taskgroup.<br>
 * Button to activate/deactivate the current taskgroup.<br>
 * Button to reject/unreject the current taskgroup.<br>
 * Navigation and title on the page.<br>
 */
public class TaskGroupDetailActivity extends AjourActivity implements ITaskGroupDetailView, ITaskAdapterUtilizer, View.OnClickListener, ToolbarButton.OnToolbarButtonCheckedChangeListener,
        SlidingMenu.ProjectButtonClickListener {
    //region Constants
    private static final int INTENT_TAKE_PHOTO = 2;
    private static final int INTENT_ASSIGN_USERS = 5;
    //endregion

    //region Private Members
    private List<Boolean> _flags;
    /**
     * Comment text and list position read from the adapter in onPause and handed to the next
     * adapter built in update, so text typed but not yet saved survives a pause; -1 means no
     * position has been recorded.
     */
    private String maintenanceComment;
    private int maintenanceCommentPosition = -1;
    /**
     * Mirror the checked state of the activate and reject buttons; update copies them from the
     * model and onClick flips them.
     */
    private boolean activateChecked = false;
    private boolean rejectChecked = false;
    private ITaskGroupDetailPresenter _presenter;
    /**
     * Non-zero while update is setting widgets; onCheckedChanged returns early in that case, so
     * programmatic changes are not forwarded to the presenter.
     */
    private int _updatedByUser;
    /**
     * Null until the first update; once set it is always a MaintenanceTaskAdapter, which the casts
     * in onPause and update rely on.
     */
    private ListAdapter adapter;
    //endregion

    //region Bound Views
    @BindView(R.id.subTaskList)
    ListView subTaskView;

    @BindView(R.id.pickedTaskGroup)
    ConstraintLayout pickedTaskGroup;

    @BindView(R.id.arrow)
    ImageView arrow;

    @BindView(R.id.taskgroupdetail_toolbar_back)
    ToolbarButton buttonBack;

    @BindView(R.id.taskgroupdetail_toolbar_active)
    ToolbarButton buttonActivated;

    @BindView(R.id.taskgroupdetail_toolbar_rejected)
    ToolbarButton buttonRejected;

    @BindView(R.id.drawer_layout)
    SlidingMenu drawer;

    @BindView(R.id.image_menu)
    ImageView drawerMenu;

    @BindView(R.id.image_sync)
    ImageView syncImage;

    @BindView(R.id.projectViewSlider)
    MultiDirectionSlidingDrawer projectViewSlider;

    @BindView(R.id.taskGroupHeaderStatus)
    ImageView taskGroupHeaderStatus;

    @BindView(R.id.taskGroupDescription)
    TextView taskGroupHeaderTitle;

    @BindView(R.id.taskGroupLocation)
    TextView taskGroupLocation;

    @BindView(R.id.text_version)
    TextView textVersion;

    @BindView(R.id.ajourHeader_title)
    TextView ajourHeaderTitle;

    @BindView(R.id.ajourHeader_subtitle)
    TextView ajourHeaderSubtitle;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.taskGroupDetailRoot)
    View taskGroupDetailRoot;
    //endregion

    //region Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskgroupdetail);
        ButterKnife.bind(this);

        Window window = getWindow();
        // The status bar color set below only takes effect with translucent status cleared and
        // system bar background drawing enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_header_blue));

        Intent startIntent = getIntent();
        // Both ids default to -1 when the starting intent lacks the extra; they are passed
        // unchanged to the presenter.
        int taskgroupID = startIntent.getIntExtra("TaskGroup_id", -1);
        int propertyId = startIntent.getIntExtra("PropertyId", -1);

        _updatedByUser = 0;

        // The presenter must exist before the click handler, the drawer setup and viewReady below,
        // which all call into it; viewReady comes last so that any update it triggers finds every
        // listener and the drawer in place.
        _presenter = new TaskGroupDetailPresenter(this, savedInstanceState, taskgroupID, propertyId);
        pickedTaskGroup.setOnClickListener(v -> {
           _presenter.buildingPartDataInfoInvoked();
        });
        initListeners();
        buttonRejected.setToggleButtons(true);
        buttonActivated.setToggleButtons(true);
        // The drawer is initialised with the presenter's property id rather than the raw intent
        // extra.
        drawer.initMenuView(_presenter.getPropertyId(), navigationView, projectViewSlider);
        initSlidingMenuListeners();
        _presenter.viewReady();
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the default finish does not happen here; leaving the screen is
        // left to the presenter.
        _presenter.backInvoked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from another activity, such as the camera screen started by
        // pickImage, so the presenter is asked to refresh the view then too.
        _presenter.viewReady();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adapter is null if no update has run yet; otherwise the in-progress comment is captured
        // so the next update can restore it.
        if(adapter != null) {
            maintenanceComment = ((MaintenanceTaskAdapter) adapter).getMaintenanceComment();
            maintenanceCommentPosition = ((MaintenanceTaskAdapter) adapter).getMaintenanceCommentPosition();
        }
    }
    //endregion

    //region ViewInterface
    @Override
    public void update(TaskGroupDetailedModel viewModel) {
        // Raised on entry and lowered on exit, so any checked-change callbacks caused by the
        // setChecked calls below are ignored; because it is a count, a nested update stays
        // guarded.
        _updatedByUser++;

        TaskGroup taskgroup = viewModel.getTaskGroup();

        // A new adapter is built on every update; _flags is null on the first one and afterwards
        // holds the list read back from the previous adapter.
        adapter = new MaintenanceTaskAdapter(taskgroup, this, _flags, maintenanceComment, maintenanceCommentPosition);
        subTaskView.setAdapter(adapter);

        drawer.setProjectList(viewModel.getPropertyNames(), viewModel.getSelectedPropertyIndex());
        ajourHeaderSubtitle.setText(viewModel.getName());
        ajourHeaderTitle.setText(viewModel.getCompanyName());
           textVersion.setText(_presenter.getVersionName());

        ((IUpdateData) adapter).updateDataSet();

        // Reads the flags back after updateDataSet so the next rebuild starts from this adapter's
        // state.
        _flags = ((MaintenanceTaskAdapter) adapter).getFlags();

        taskGroupHeaderTitle.setText(taskgroup.getTitle());
        taskGroupLocation.setText(taskgroup.getLocation());
        TaskStatus.TaskExtendedStatus extendedStatus = taskgroup.getExtendedStatus();

        // The header icon follows the task group's own extended status, while the button rules
        // below use the view model's status.
        taskGroupHeaderStatus.setImageResource(extendedStatus.getStatusImageId());

        buttonRejected.setVisibility(View.VISIBLE);
        TaskStatus.TaskExtendedStatus status = viewModel.getStatus();

        boolean taskGroupIsRejected = status == TaskStatus.TaskExtendedStatus.REJECTED;

        // Example: status LATE with the group not activated gives reject enabled and unchecked,
        // and activate enabled and unchecked; status REJECTED gives reject enabled and checked,
        // with activate enabled only if the group is activated.
        boolean enableReject = status == TaskStatus.TaskExtendedStatus.REJECTED || status == TaskStatus.TaskExtendedStatus.CURRENT || status == TaskStatus.TaskExtendedStatus.LATE;

        rejectChecked = taskGroupIsRejected;
        buttonRejected.setEnabled(enableReject);
        buttonRejected.setChecked(taskGroupIsRejected);

        boolean taskGroupIsActivated = taskgroup.isActivated();

        // An already activated group keeps this button enabled whatever the status, so it can
        // still be unchecked.
        boolean enableActivate = taskGroupIsActivated || status == TaskStatus.TaskExtendedStatus.CURRENT ||
                status == TaskStatus.TaskExtendedStatus.LATE;

        activateChecked = taskGroupIsActivated;
        buttonActivated.setChecked(taskGroupIsActivated);
        buttonActivated.setEnabled(enableActivate);

        _updatedByUser--;
    }

    @Override
    public void completedInvoked(Task task, boolean completed) {
        _presenter.completedInvoked(task,completed);
    }

    @Override
    public void saveInvoked(Task task, String comment) {
        // The confirmation is shown before the presenter is called to save.
        showMessage(I18N.getString(R.string.taskgroup_detail_comment_saved));
        _presenter.saveComment(task,comment);
    }

    @Override
    public void photoInvoked(MaintenanceTask task) {
        _presenter.photoInvoked(task);
    }

    @Override
    public File getFileForId(UUID id) {
        return _presenter.getFileForId(id);
    }

    @Override
    public String getPathForFile(File file) {
        return _presenter.getPathForFile(file);
    }

    @Override
    public List<MaintenanceTask> getMaintenanceTasks() {

        return _presenter.getMaintenanceTasks();
    }

    @Override
    public void pickImage() {
        // Opens the camera screen in single-selection mode; its result is requested under
        // INTENT_TAKE_PHOTO, while INTENT_ASSIGN_USERS travels only as the requestCode extra.
        Intent intent = getIntent(CustomCameraActivity.class);
        intent.putExtra("selectionMode", ImageSelectionMode.Single.ordinal());
        intent.putExtra("requestCode", INTENT_ASSIGN_USERS);

        startActivityForResult(intent, INTENT_TAKE_PHOTO);
    }

    @Override
    public View getRootView() {
        return taskGroupDetailRoot;
    }

    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    @Override
    public void loadRejectButton(boolean enabled) {
        // Only the enabled state changes; the checked state and the activateChecked/rejectChecked
        // mirrors are left as they are.
        buttonRejected.setEnabled(enabled);
    }

    @Override
    public void loadActiveButton(boolean enabled) {
        buttonActivated.setEnabled(enabled);
    }
    // endregion

    // region View.OnClickListener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taskgroupdetail_toolbar_rejected:
                // ignore the press while the activate button is checked
                if (!buttonActivated.isChecked()) {
                    // Flips the mirror and pushes it to the button; the activate toggle below is
                    // likewise blocked while reject is checked, so clicks never check both at
                    // once.
                    rejectChecked = !rejectChecked;
                    buttonRejected.setChecked(rejectChecked);
                }
                break;
            case R.id.taskgroupdetail_toolbar_active:
                if (!buttonRejected.isChecked()) {
                    activateChecked = !activateChecked;
                    buttonActivated.setChecked(activateChecked);
                }
                break;
            case R.id.taskgroupdetail_toolbar_back:
                _presenter.backInvoked();
                break;
            case R.id.image_sync:
                _presenter.invokedSync();
                // The analytics event is recorded after the sync request is handed to the
                // presenter.
                Analytics.trackEvent("ajourfm_taskgroupactivity_sync_pressed");
                break;
            case R.id.image_menu:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
                break;
            case R.id.menu_project_list:
                // Handled the same way as onProjectButtonClick: close the drawer, then toggle the
                // project slider.
                drawer.closeDrawer(Gravity.START);
                projectViewSlider.animateToggle();
                break;
            default:
                break;
        }
    }
    //endregion

    // region ToolbarButton.OnToolbarButtonCheckedChangeListener
    @Override
    public void onCheckedChanged(ToolbarButton toolbarButton, boolean isChecked) {
        // Ignores changes made while update is running; only changes outside it, such as those
        // following a click in onClick, are forwarded.
        if (_updatedByUser != 0) return;

        switch (toolbarButton.getId()) {
            case R.id.taskgroupdetail_toolbar_active:
                // Checking activate disables reject and unchecking re-enables it; the rejected
                // case mirrors this, so the two states cannot both be chosen.
                if (isChecked) {
                    _presenter.activateInvoked();
                    buttonRejected.setEnabled(false);
                } else {
                    _presenter.deactivateInvoked();
                    buttonRejected.setEnabled(true);
                }
                break;
            case R.id.taskgroupdetail_toolbar_rejected:
                if (isChecked) {
                    _presenter.rejectInvoked();
                    buttonActivated.setEnabled(false);
                } else {
                    _presenter.acceptInvoked();
                    buttonActivated.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }
    // endregion

    // region Private Methods
    private void initListeners() {
        buttonBack.setOnClickListener(this);

        // The toggles get both listeners: clicks flip the checked state in onClick, and checked
        // changes reach the presenter through onCheckedChanged.
        buttonRejected.setOnCheckedChanged(this);
        buttonActivated.setOnCheckedChanged(this);

        buttonActivated.setOnClickListener(this);
        buttonRejected.setOnClickListener(this);
    }

    private void initSlidingMenuListeners(){
            drawerMenu.setOnClickListener(this);

            drawer.setProjectButtonClickListener(this);
            // Taps on the project list arrive in onProjectListItemClicked with the tapped index.
            drawer.setProjectItemClickListener(this);
            syncImage.setOnClickListener(this);
    }

    @Override
    public void onProjectButtonClick() {
        drawer.closeDrawer(Gravity.START);
        projectViewSlider.animateToggle();
    }

    @Override
    public void onProjectListItemClicked(int selectedItemIndex) {
        // The index is passed on as given; what a selection does is up to the presenter.
        _presenter.projectSelected(selectedItemIndex);
    }
    // endregion
}
