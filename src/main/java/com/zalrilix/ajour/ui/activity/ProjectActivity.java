/*
 * Shows one level of a project hierarchy as a single list: a navigate-up row, the child levels,
 * the drawings and a registration section, joined by one merged adapter, with a toolbar, a
 * registration-type selector and a side drawer around it. The activity is the passive view of a
 * ProjectPresenter built in onCreate from the ProjectHierarchy intent extra. Clicks, list taps,
 * dialog and picker choices are forwarded to the presenter, which pushes state back through
 * updateView with a ProjectModel. onCreate binds views and creates the presenter before the
 * adapters and listeners are set up, and onStart signals readiness on every start.
 */
package com.zalrilix.ajour.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.IRegistrationAdapterUtilizer;
import com.zalrilix.ajour.adapter.ProjectDrawingAdapter;
import com.zalrilix.ajour.adapter.ProjectLevelAdapter;
import com.zalrilix.ajour.adapter.RegistrationAdapter;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.IProjectPresenter;
import com.zalrilix.ajour.presenter.ProjectPresenter;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.dialog.GotoDialogFragment;
import com.zalrilix.ajour.ui.interfaces.IProjectView;
import com.zalrilix.ajour.ui.viewmodels.ProjectModel;
import com.zalrilix.ajour.ui.widget.IPickerListener;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.Picker;
import com.zalrilix.ajour.ui.widget.RadioDialog;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.DrawableHelper;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;
import com.commonsware.cwac.merge.MergeAdapter;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class ProjectActivity extends AjourActivity
        implements IProjectView,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        IRegistrationAdapterUtilizer,
        RadioDialog.IRadioDialogOptionSelectedListener,
        IPickerListener, ToolbarButton.OnToolbarButtonCheckedChangeListener,
        GotoDialogFragment.ConfirmDialogCompliant,
        SlidingMenu.ProjectButtonClickListener{

    //region  Constants
    private static final String DIALOG_REGISTRATION_TYPE = "registrationType";
    /**
     * Passed to RadioDialog as the dialog type; onRadioDialogOptionSelected ignores the type,
     * since this is the only radio dialog opened here.
     */
    private static final int RADIO_REGISTRATION_TYPE = 0;
    /**
     * Identifies the image-source picker in pickerItemSelected; it shares the value 1 with
     * REQUEST_CAMERA_PERMISSION, but the two are compared in separate callbacks.
     */
    private static final int PICKER_IMAGE_SOURCE = 1;
    private final static int REQUEST_CAMERA_PERMISSION = 1;

    //endregion

    //region Private Members
    private IProjectPresenter _presenter;
    /**
     * Rows inflated once in initViews and added to the merged adapter as fixed entries; _upView
     * also shows the current level path and is the only one of them that reacts to taps.
     */
    private TextView _upView;
    private TextView whiteView;
    private TextView greyView;
    private TextView footerView;
    @BindView(R.id.project_list_drawing)
    ListView contentList;
    @BindView(R.id.list_projects)
    ListView projectListView;
    /**
     * Single adapter for contentList that joins the fixed rows and the three data adapters in a
     * set order; onItemClick relies on it to tell which section a tapped position belongs to.
     */
    private MergeAdapter _projectAdapter;
    private ProjectLevelAdapter _projectLevelAdapter;
    private ProjectDrawingAdapter _drawingAdapter;
    private RegistrationAdapter _registrationAdapter;

    @BindView(R.id.type_name)
    TextView registrationTypeName;
    @BindView(R.id.type_layout)
    View typeLayout;
    @BindView(R.id.image_menu)
    ImageView drawerMenu;

    @BindView(R.id.image_sync)
    ImageView syncImage;
    @BindView(R.id.drawer_layout)
    SlidingMenu drawer;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.createRegistrationFAB)
    ImageButton floatingActionButton;
    @BindView(R.id.projectViewSlider)
    MultiDirectionSlidingDrawer projectViewSlider;


    /**
     * Filled from the model in updateView and handed to the registration-type dialog; while it is
     * null the type label and image are left unchanged.
     */
    private List<String> _registrationTypeNames;

    /**
     * Index into _registrationTypeNames; updateView reads the name at this index, so it must be in
     * range whenever the list is non-null.
     */
    private int _registrationTypeSelection;
    //endregion

    //region Properties
    @BindView(R.id.project_root)
     ViewGroup _root;
    @BindView(R.id.project_button_filter)
      ToolbarButton btnFilter;
    @BindView(R.id.project_button_archive)
      ToolbarButton btnArchive;
    @BindView(R.id.project_button_goto)
      ToolbarButton btnGoto;
    @BindView(R.id.project_button_photodrawing)
      ToolbarButton btnPhotoDrawing;
    @BindView(R.id.type_image)
      ImageView registrationTypeImage;

    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.ajourHeader_title)
    TextView ajourHeaderTitle;
    //endregion

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project);
        // Must follow setContentView, since the @BindView lookups search the layout just set.
        ButterKnife.bind(this);
        ProjectHierarchy project = (ProjectHierarchy) getIntent().getSerializableExtra("ProjectHierarchy");
        // The presenter gets the hierarchy from the intent plus any saved state; it must exist
        // before validateUserData and initMenuView below, which both query it.
        this._presenter = new ProjectPresenter(this, savedInstanceState, project);

        typeLayout.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        btnArchive.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
        btnPhotoDrawing.setOnClickListener(this);
        contentList.setOnItemClickListener(this);

          // finish only marks the activity to close; the rest of onCreate still runs, so views and
          // adapters are built even when the user or company is missing.
          validateUserData();
          // initViews must precede initAdapters, because the merged adapter adds the rows inflated
          // here.
          initViews();
          initAdapters();
          initMenuListeners();
        contentList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The drawer is given the presenter's current property id plus the navigation view and the
        // slider it opens and closes.
        drawer.initMenuView(_presenter.getPropertyId(), navigationView, projectViewSlider);
    }

    private void initViews() {
        _upView = (TextView) getLayoutInflater().inflate(R.layout.project_level_navigation_up, null);
        whiteView = (TextView) getLayoutInflater().inflate(R.layout.project_level_white_view, null);
        greyView = (TextView) getLayoutInflater().inflate(R.layout.project_level_grey_view, null);
        footerView = (TextView) getLayoutInflater().inflate(R.layout.project_level_list_footer, null);
    }

    private void initAdapters() {
        _projectLevelAdapter = new ProjectLevelAdapter();
        _drawingAdapter = new ProjectDrawingAdapter(getBaseContext());
        _registrationAdapter = new RegistrationAdapter(this);

        _projectAdapter = new MergeAdapter();
        // Entry order is up row (enabled for taps), white row, project levels, grey row, drawings,
        // registrations, footer. Drawings start active and registrations inactive, so the list
        // first shows drawings only.
        _projectAdapter.addView(_upView, true);
        _projectAdapter.addView(whiteView);
        _projectAdapter.addAdapter(_projectLevelAdapter);
        _projectAdapter.addView(greyView);
        _projectAdapter.addAdapter(_drawingAdapter);
        _projectAdapter.setActive(_drawingAdapter, true);
        _projectAdapter.addAdapter(_registrationAdapter);
        _projectAdapter.setActive(_registrationAdapter, false);
        _projectAdapter.addView(footerView);
        contentList.setAdapter(_projectAdapter);
    }


    //endregion

    //region IProjectView
    @Override
    public View getRootView() {
        return _root;
    }
    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    @Override
    public void updateView(ProjectModel model) {
        // The leading tab indents the level path inside the up row.
        _upView.setText(String.format("\t%s", model.getProjectLevelPath()));

        drawer.setProjectList(model.getPropertyNames(),model.getSelectedPropertyIndex());

        _registrationTypeNames = model.getRegistrationListModel().getRegistrationTypeNames();
        _registrationTypeSelection = model.getRegistrationListModel().getRegistrationTypeSelection();

        if (_registrationTypeNames != null) {
            // With names ["A", "B"] and selection 1, the label reads "B" and the image is looked
            // up by "B" too.
            registrationTypeName.setText(_registrationTypeNames.get(_registrationTypeSelection));

            registrationTypeImage.setBackground(DrawableHelper.getRegistrationImage(this, _registrationTypeNames.get(_registrationTypeSelection)));
        }

        btnPhotoDrawing.setEnabled(model.getPhotoDrawingEnabled());

        // Unlike the type names above, there is no null or range guard: the property name list and
        // selected index must be valid here.
        ajourHeaderTitle.setText(model.getPropertyNames().get(model.getSelectedPropertyIndex()));
        textVersion.setText(_presenter.getVersionName());

        // Hides the up row when the model forbids navigating up, so it cannot be tapped at the top
        // level.
        _projectAdapter.setActive(_upView, model.getNavigateUpAllowed());

        _projectLevelAdapter.setData(model.getProjectLevels());
        _projectLevelAdapter.notifyDataSetChanged();

        _drawingAdapter.setDrawings(model.getDrawings());
        _drawingAdapter.notifyDataSetChanged();
        // Forward-only mode is read from the persisted registration filter rather than from the
        // model, and is pushed into the registration adapter before its data is replaced.
        boolean isOnlyForwards = RegistrationFilterPersistence.Companion.isAppInForwardOnlyMode();
        LogHelper.logWarning("project_pres.pass_only_forwards?"+isOnlyForwards);
        _registrationAdapter.passOnlyForwards(isOnlyForwards);
        _registrationAdapter.setData(model.getRegistrationListModel().getRegistrationIds());
        _registrationAdapter.notifyDataSetChanged();
        // The filter toggle only mirrors the model's filter state; the tap itself is forwarded in
        // onClick.
        btnFilter.setChecked(model.hasActiveFilter());

        floatingActionButton.setVisibility(model.isCreateRegistrationEnabled() ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void selectImageSourceType() {
        // Camera is added first and gallery second, so picker index 0 means camera;
        // pickerItemSelected and onRequestPermissionsResult depend on this order.
        List<String> sources = new ArrayList<>();
        sources.add(I18N.getString(R.string.photo_source_camera));
        sources.add(I18N.getString(R.string.photo_source_gallery));

        new Picker(this, 0, sources, null, PICKER_IMAGE_SOURCE, this).show();
    }

    @Override
    public void gotoRegistration() {
        // The dialog reports the entered registration id back through doOkConfirmClick.
        new GotoDialogFragment(this,getResources().getString(R.string.project_goto_title),getResources().getString(R.string.project_goto_message)).show(getSupportFragmentManager(),"gotoRegistration");
    }
    //endregion

    //region OnClickListener
    @Override
    public void onClick(View v) {
        // One handler serves the toolbar buttons, type selector, sync icon and menu icon
        // registered in onCreate and initMenuListeners; an id with no case is ignored.
        switch (v.getId()) {
            case R.id.project_button_filter:
                _presenter.filterInvoked();
                break;
            case R.id.project_button_archive:
                _presenter.fileArchiveInvoked();
                break;
            case R.id.project_button_goto:
                _presenter.gotoRegistrationInvoked();
                break;
            case R.id.project_button_photodrawing:
                _presenter.photoDrawingInvoked();
                break;
            case R.id.type_layout:
                // The chosen index comes back in onRadioDialogOptionSelected, which forwards it to
                // the presenter.
                RadioDialog.newInstance(getString(R.string.filter_registration_type), _registrationTypeNames, _registrationTypeSelection, this, this, RADIO_REGISTRATION_TYPE)
                        .show(getFragmentManager(), DIALOG_REGISTRATION_TYPE);
                break;
            case R.id.image_sync:
                _presenter.syncInvoked();
                break;
            case R.id.image_menu:
                // The menu icon toggles the start-side drawer.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
                break;

            // Same action as onProjectButtonClick: close the drawer, then toggle the project
            // slider.
            case R.id.menu_project_list:
                drawer.closeDrawer(Gravity.START);
                projectViewSlider.animateToggle();
                break;

        }
    }
    //endregion

    //region Activity
    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including a return from another activity, so the presenter can
        // refresh the view each time.
        _presenter.viewReady();
    }

    /**
     * Without a call to super, the back key neither finishes nor leaves this activity.
     */
    @Override
    public void onBackPressed() {

    }
    //endregion

    //region OnItemClickListener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The merged adapter maps the overall position to the section that holds it; data rows
        // pass on their row id, and the up row is recognised by the tapped view. White, grey,
        // footer and registration rows match no branch.
        ListAdapter adapter = _projectAdapter.getAdapter(position);

        if (adapter == _drawingAdapter) {
            // The row id, not the list position, is passed on, cast to int.
            _presenter.drawingSelected((int) id);
        } else if (adapter == _projectLevelAdapter) {
            _presenter.projectLevelChangedToPosition((int) id);
        } else if (view == _upView) {
            _presenter.projectLevelChangedToParent();
        }
    }

    //endregion

    //region IRegistrationAdapterUtilizer
    @Override
    public void onCheckedChanged(ToolbarButton button, boolean checked) {
    }

    @Override
    public void senderApproveCheckedChanged(int index, boolean checked) {
        // Each of these callbacks hands the registration index and new checked state straight to
        // the presenter.
        _presenter.senderApproveCheckedChanged(index, checked);
    }

    @Override
    public void senderRejectCheckedChanged(int index, boolean checked) {
        _presenter.senderRejectCheckedChanged(index, checked);
    }

    @Override
    public void recipientCompleteCheckedChanged(int index, boolean checked) {
        _presenter.recipientCompleteCheckedChanged(index, checked);
    }

    @Override
    public void recipientRejectCheckedChanged(int index, boolean checked) {
        _presenter.recipientRejectCheckedChanged(index, checked);
    }

    @Override
    public void registrationClicked(int index) {
        _presenter.registrationClicked(index);
    }

    @Override
    public void registrationCommentClicked(boolean animate, int registrationId) {

    }
    //endregion

    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int option, int type) {
        // Only the option index is used; the dialog and type arguments are ignored.
        _presenter.registrationTypeSelected(option);
    }

    @Override
    public void pickerItemSelected(int index, int pickerType) {
        switch (pickerType) {
            case PICKER_IMAGE_SOURCE:
                // Index 0 is the camera, which needs the camera permission first; any other source
                // goes straight to the presenter.
                if (index == 0) {
                    requestCameraPermission(index); //index equals photo source type
                } else {
                    _presenter.photoSourceSelected(index);
                }
                break;
        }
    }

    /**
     * Package-private so the view binding can call it from the floating action button's click
     * listener.
     */
    @OnClick(R.id.createRegistrationFAB)
    void newRegistrationInvoked() {
        _presenter.newRegistrationInvoked();
    }

    private void initMenuListeners() {
        drawerMenu.setOnClickListener(this);
        // The drawer reports both its project button and project list item taps back to this
        // activity.
        drawer.setProjectButtonClickListener(this);
        drawer.setProjectItemClickListener(this);
        syncImage.setOnClickListener(this);
    }

    @Override
    public void doOkConfirmClick(String registrationId) {
        _presenter.openRegistrationInvoked(registrationId);
    }

    //region Sliding menu, project button click
    @Override
    public void onProjectButtonClick() {
        drawer.closeDrawer(Gravity.START);
        projectViewSlider.animateToggle();
    }
    //endregion

    @Override
    public void onProjectListItemClicked(int index) {
        _presenter.propertySelected(index);
    }

    //region Permisions

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // An empty result means the request was cancelled
                boolean denied = grantResults.length == 0;
                // A single denied entry marks the whole request as denied.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        denied = true;
                    }
                }
                if (denied) {
                    Toast.makeText(this, getResources().getString(R.string.camera_missing_capture_permission), Toast.LENGTH_LONG).show();
                } else {
                    // 0 is the camera index from selectImageSourceType, the only source that
                    // requests this permission.
                    _presenter.photoSourceSelected(0);
                }
                break;
            }
        }
    }

    public void requestCameraPermission(int index) {
        // If the permission is already granted, the chosen index goes on at once; otherwise the
        // request is asynchronous and its outcome arrives in onRequestPermissionsResult.
        int permissionCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        } else {
            _presenter.photoSourceSelected(index);
        }
    }
    //endregion


    private void validateUserData()  {
        // The user is checked before the company, so a missing user shows only the user message.
        if (!_presenter.doesUserExist()) {
            finish();
            showMessage(R.string.constructionmain_user_not_found);
        } else if (!_presenter.doesCompanyExist()) {
            finish();
            showMessage(R.string.constructionmain_user_company_not_found);
        }
    }

    //region Sync

    @Override
    public void startForcedSync() {
        // Back or an outside tap cannot dismiss this dialog; OK opens the sync screen with the
        // NewProject sync type, Cancel only closes it.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sync_notification_title))
                .setMessage(getString(R.string.sync_notification_forced))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.toolbar_ok), (dialog, which) -> {
                    Intent intent = getIntent(SyncActivity.class);
                    intent.putExtra("SyncType", SyncType.NewProject);
                    startActivity(intent);
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }
    //endregion
}
