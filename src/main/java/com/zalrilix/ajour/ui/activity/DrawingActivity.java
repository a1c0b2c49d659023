/*
 * Shows a drawing image with coloured registration markers and the toolbars, status buttons and
 * side menus around it, acting as the view for a DrawingPresenter. onCreate reads the launch
 * extras and builds the presenter from them, then calls viewReady. From then on the presenter
 * pushes state back through updateView, updateButtons and updateRegistrationInfo. Taps, clicks and
 * checked-state changes go the other way, to presenter methods. Two flags,
 * _multipleMarkButtonUpdatedByUser and _changedByUser, are cleared while this class sets controls
 * itself, so those changes are not sent back to the presenter as if the user had made them.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.databinding.DrawingBinding;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.presenter.DrawingPresenter;
import com.zalrilix.ajour.presenter.IDrawingPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.services.AggrRegStatusService;
import com.zalrilix.ajour.services.DefaultForwardRules;
import com.zalrilix.ajour.services.ForwardAuthorization;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.services.RegistrationStatusService;
import com.zalrilix.ajour.ui.dialog.DialogUtil;
import com.zalrilix.ajour.ui.interfaces.IDrawingView;
import com.zalrilix.ajour.ui.viewmodels.DrawingModel;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.PointViewer;
import com.zalrilix.ajour.ui.widget.RadioDialog;
import com.zalrilix.ajour.ui.widget.RegistrationDrawingInfo;
import com.zalrilix.ajour.ui.widget.RegistrationStatusButton;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.StatusButton;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.DrawableHelper;
import com.zalrilix.ajour.util.RegistrationPermissionHelper;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One activity plays many listener roles: toolbar clicks, checked changes, the registration info
 * widget, the radio dialog, raw touches on the drawing and the sliding project menu all call back
 * into this instance.
 */
public class DrawingActivity extends AjourActivity implements IDrawingView, View.OnClickListener, ToolbarButton.OnToolbarButtonCheckedChangeListener, RegistrationDrawingInfo.OnRegistrationInfoChanged, RadioDialog.IRadioDialogOptionSelectedListener, View.OnTouchListener, SlidingMenu.ProjectButtonClickListener {

    /**
     * Passed as the action tag when the registration type RadioDialog is built.
     * onRadioDialogOptionSelected reads only the chosen position, so this value just labels the
     * dialog.
     */
    private static final int RADIO_REGISTRATION_TYPE = 0;

    PointViewer _pointView;

    /**
     * Set false only for the moment updateButtons sets the multiple-marks toggle from the model.
     * onCheckedChanged checks it so that the change made by code is not sent to
     * multipleMarksChanged.
     */
    private boolean _multipleMarkButtonUpdatedByUser;
    private boolean _changedByUser;

    ToolbarButton _buttonOk;
    ToolbarButton _buttonCancel;
    ToolbarButton _buttonMultipleMarks;
    ToolbarButton _buttonBack;
    ToolbarButton _buttonFilter;
    ToolbarButton _buttonArchive;
    ToolbarButton _buttonSync;
    ToolbarButton _buttonRegistrationType;
    ToolbarButton _buttonRegistrationList;
    View _rootView;

    @BindView(R.id.status_aprove)
    StatusButton _statusSenderApproveButton;
    @BindView(R.id.status_not_approved)
    StatusButton _statusSenderRejectButton;
    @BindView(R.id.status_complete)
    StatusButton _statusRecipientCompletedButton;
    @BindView(R.id.status_reject)
    StatusButton _statusRecipientRejectButton;
    @BindView(R.id.registrationinfo_slider)
    MultiDirectionSlidingDrawer _registrationSlider;
    @BindView(R.id.shared_sublayout_registrationinfo_widget)
    RegistrationDrawingInfo _registrationInfo;

    private IDrawingPresenter _drawingPresenter;

    @BindView(R.id.registrationinfo_label_recipient)
    TextView recipient;
    @BindView(R.id.registrationinfo_label_detail)
    TextView sender;
    @BindView(R.id.registration_type)
    TextView registrationType;
    @BindView(R.id.ajourHeader_title)
    TextView ajourHeaderTitle;
    @BindView(R.id.ajourHeader_subtitle)
    TextView headerSubtitle;
    @BindView(R.id.image_sync)
    ImageView syncImage;
    @BindView(R.id.type_image)
    ImageView registrationTypeImage;
    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    SlidingMenu drawer;

    @BindView(R.id.image_menu)
    ImageView drawerMenu;

    @BindView(R.id.shadow_view)
    View shadowView;

    @BindView(R.id.info_shadow_view)
    View infoShadowView;

    @BindView(R.id.info_menu)
    View infoMenu;

    @BindView(R.id.registration_info_statusbutton)
    RegistrationStatusButton menuButton;

    @BindView(R.id.list_projects)
    ListView projectListView;

    @BindView(R.id.projectViewSlider)
    MultiDirectionSlidingDrawer projectViewSlider;

    /**
     * Starts true, with the info menu hidden. Each click on the status button flips it, which sets
     * infoMenu visibility and the button's image rotation.
     */
    private boolean isMenuClosed = true;

    private DrawingBinding binding;

    /**
     * Static, so one registration service is shared by every instance of this activity and kept
     * across recreation. initServices creates it only when it is still null.
     */
    private static IRegistrationService _registrationService;
    private AggrRegStatusService _aggrRegStatusService;
    private GestureDetector detector;
    /**
     * Cached from the model by updateSearchCriteria. The registration type dialog and the type
     * icon in updateView read these instead of the model.
     */
    private List<String> _registrationTypeNames;
    private Integer _registrationTypeSelection;
    /**
     * Local copy of the multiple-marks toggle state. updateButtons sets it from the model and the
     * toggle button's click inverts it.
     */
    private boolean multipleButtonChecked = false;

    @Override
    public View getRootView()
    {
        return _rootView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is inflated through the generated binding, and ButterKnife.bind runs only
        // after setContentView, because the @BindView fields are looked up in the content view
        // just set.
        binding = DrawingBinding.inflate(getLayoutInflater());
        _rootView = binding.getRoot();
        setContentView(_rootView);
        ButterKnife.bind(this);
        viewBinding();
        Intent intent = getIntent();

        // Unpack extras.
        String projectPath = intent.getStringExtra("ProjectPath");
        // A missing Serializable extra comes back as null, and a missing boolean extra falls back
        // to false. Each value is handed to the presenter unchanged.
        UUID fileId = (UUID) intent.getSerializableExtra("FileId");
        boolean blueprintExpired = intent.getBooleanExtra("BlueprintExpired", false);
        UUID registrationId = (UUID) intent.getSerializableExtra("RegistrationId");
        RegistrationTypeEnum registrationTypeEnum = (RegistrationTypeEnum) intent.getSerializableExtra("RegistrationType");
        ProjectHierarchy projectHierarchy = (ProjectHierarchy) intent.getSerializableExtra("ProjectHierarchy");
        DrawingPresenter.PresentationMode presentationMode = (DrawingPresenter.PresentationMode) intent.getSerializableExtra("PresentationMode");
        boolean disableMiniView = intent.getBooleanExtra("DisableMiniView", false);
        initGestureDetector();
        // Every touch on the drawing goes to onTouch and then to the gesture detector, which
        // reduces it to single taps.
        binding.drawingviewerPointView.setOnTouchListener(this);
        _drawingPresenter = new DrawingPresenter(this, this, savedInstanceState, presentationMode, fileId,
                                                 blueprintExpired, registrationId, projectHierarchy,
                                                 registrationTypeEnum, projectPath, disableMiniView);
        // Both guards are turned on only after the presenter exists, so checked-change callbacks
        // before this point are not forwarded.
        _multipleMarkButtonUpdatedByUser = true;
        _changedByUser = true;
        // Needs the presenter's property id, so this call must come after the presenter is built.
        drawer.initMenuView(_drawingPresenter.getPropertyId(),navigationView, projectViewSlider);
        _registrationSlider.setAnimationSpeed(600);
        // Services and header listeners are set up before viewReady, which runs last so that any
        // view callback it triggers finds them in place.
        initServices();
        setupHeader();
        _drawingPresenter.viewReady();
    }

    private void viewBinding() {
        _pointView = binding.drawingviewerPointView;
        _buttonOk = binding.drawingviewerButtonOk;
        _buttonCancel = binding.drawingviewerButtonCancel;
        _buttonMultipleMarks = binding.drawingviewerButtonMultiplemarks;
        _buttonBack = binding.drawingviewerButtonBack;
        _buttonFilter = binding.drawingviewerButtonFilter;
        _buttonArchive = binding.drawingviewerButtonArchive;
        _buttonSync = binding.drawingviewerButtonSync;
        _buttonRegistrationType = binding.drawingviewerButtonRegistrationtype;
        _buttonRegistrationList = binding.drawingviewerButtonRegistrationList;
    }

    private void initGestureDetector() {
        detector = new GestureDetector(this , new GestureDetector.SimpleOnGestureListener() {
            // Double taps are reported as handled but do nothing here.
            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                return true;
            }

            public boolean onSingleTapUp(MotionEvent e) {
                // The screen position is converted to image coordinates. A null result or a point
                // outside the image returns false, so only taps that land on the drawing reach
                // actionUp.
                PointF sPoint = _pointView.viewToSourceCoord(e.getX(), e.getY());
                if (sPoint == null) return false;
                if (!_pointView.isSourcePointInBounds(sPoint)) return false;

                _drawingPresenter.actionUp(sPoint);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached on every resume, and each call replaces the listener set before.
        _buttonOk.setOnClickListener(this);
        _buttonCancel.setOnClickListener(this);
        _buttonMultipleMarks.setOnCheckedChanged(this);
        _buttonMultipleMarks.setOnClickListener(this);
        _buttonBack.setOnClickListener(this);
        _buttonFilter.setOnClickListener(this);
        _buttonRegistrationList.setOnClickListener(this);
        _buttonRegistrationType.setOnClickListener(this);
        shadowView.setOnClickListener(this);
        infoShadowView.setOnClickListener(this);
        _buttonArchive.setOnClickListener(this);
        _buttonSync.setOnClickListener(this);
        _registrationInfo.setOnRegistrationInfoChanged(this);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before super runs, because the default back handling finishes the
        // activity.
        _drawingPresenter.backPressed();
        super.onBackPressed();
    }

    @Override
    public IPresenter getPresenter()
    {
        return _drawingPresenter;
    }

    @Override
    public void updateView(DrawingModel drawingModel) {
        // updateSearchCriteria must run before the line that reads the _registrationTypeNames and
        // _registrationTypeSelection caches. Both selection indexes have to be valid for their
        // lists, or get throws IndexOutOfBoundsException.
        updateMarkers(drawingModel);
        updateButtons(drawingModel);
        updateSearchCriteria(drawingModel);
        drawer.setProjectList(drawingModel.getPropertyNames(),drawingModel.getSelectedPropertyIndex());
        textVersion.setText(_drawingPresenter.getVersionName());
        registrationType.setText(drawingModel.getRegistrationTypeNames().get(drawingModel.getRegistrationTypeSelection()));
        registrationTypeImage.setBackground(DrawableHelper.getRegistrationImage(this, _registrationTypeNames.get(_registrationTypeSelection)));
        ajourHeaderTitle.setText(drawingModel.getPropertyNames().get(drawingModel.getSelectedPropertyIndex()));
        headerSubtitle.setText(drawingModel.getProjectLevelPath());
        disableView(drawingModel.isDisabledView());
        // Forces a redraw so the markers rebuilt by updateMarkers appear.
        _pointView.invalidate();
    }

    @Override
    public void updateButtons(DrawingModel drawingModel)
    {
        // Visibility by mode. Approval shows back, registration type and archive and hides OK.
        // ChangeMarks shows multiple marks, cancel and OK. Any other mode shows only OK from this
        // group.
        _buttonBack.setVisibility(
                drawingModel.getPresentationMode() == DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);
        _buttonRegistrationType.setVisibility(
                drawingModel.getPresentationMode() == DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);
        _buttonArchive.setVisibility(
                drawingModel.getPresentationMode() == DrawingPresenter.PresentationMode.Approval ? View.VISIBLE : View.GONE);

        _buttonMultipleMarks.setVisibility(
                drawingModel.getPresentationMode() == DrawingPresenter.PresentationMode.ChangeMarks ?
                        View.VISIBLE : View.GONE);

        _buttonCancel.setVisibility(drawingModel.getPresentationMode() == DrawingPresenter.PresentationMode.ChangeMarks ?
                View.VISIBLE : View.GONE);

        _buttonOk.setVisibility(
                drawingModel.getPresentationMode() == DrawingPresenter.PresentationMode.Approval ? View.GONE : View.VISIBLE);

        // The guard is lowered around setChecked so that applying the model's value does not echo
        // back to the presenter through onCheckedChanged.
        this._multipleMarkButtonUpdatedByUser = false;
        _buttonMultipleMarks.setChecked(drawingModel.getMultipleMarks());
        multipleButtonChecked = drawingModel.getMultipleMarks();
        this._multipleMarkButtonUpdatedByUser = true;

        // The filter button's checked look shows whether the model has an active filter.
        _buttonFilter.setChecked(drawingModel.hasActiveFilter());
    }

    private void updateSearchCriteria(DrawingModel drawingModel) {
        _registrationTypeNames = drawingModel.getRegistrationTypeNames();
        _registrationTypeSelection = drawingModel.getRegistrationTypeSelection();
    }

    private void updateMarkers(DrawingModel drawingModel)
    {
        // Every marker bitmap is decoded from resources again on each call.
        final Bitmap pin  = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_pin);
        final Bitmap red  = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_red);
        final Bitmap green = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_green);
        final Bitmap blue = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_blue);
        final Bitmap purple = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_purple);
        final Bitmap yellow = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_yellow);

        final Bitmap grey = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_grey);

        final Bitmap redSelected = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_red_active);
        final Bitmap greenSelected = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_green_active);
        final Bitmap blueSelected = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_blue_active);
        final Bitmap purpleSelected = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_purple_active);
        final Bitmap yellowSelected = BitmapFactory.decodeResource(getResources(), R.drawable.registration_drawing_mark_yellow_active);

        _pointView.clearMarkers();
        // The user's own points use the pin for both normal and selected states, with anchor
        // fractions 0.5 and 1.0 and a final flag of true. Every status group uses 0.5 and 0.5 with
        // false. Published and neutral points share the yellow images.
        _pointView.addMarker(drawingModel.getMyPoints(), pin, pin, 0.5f, 1.0f, true);
        _pointView.addMarker(drawingModel.getSenderRejectedCoordinates(), red, redSelected, 0.5f, 0.5f, false);
        _pointView.addMarker(drawingModel.getRecipientRejectedCoordinates(), purple, purpleSelected, 0.5f, 0.5f, false);
        _pointView.addMarker(drawingModel.getPublishedCoordinates(), yellow, yellowSelected, 0.5f, 0.5f, false);
        _pointView.addMarker(drawingModel.getNeutralCoordinates(), yellow, yellowSelected, 0.5f, 0.5f, false);
        _pointView.addMarker(drawingModel.getCompletedCoordinates(), blue, blueSelected, 0.5f, 0.5f, false);
        _pointView.addMarker(drawingModel.getApprovedCoordinates(), green, greenSelected, 0.5f, 0.5f, false);
        _pointView.setGreyMarker(grey);
    }

    @Override
    public void updateRegistrationInfo(DrawingModel drawingModel) {
        // Without a registration id the info panel is left exactly as it was.
        if (drawingModel.getRegistrationId() != null) {
            _changedByUser = false;
            _registrationInfo.passOnlyForwards(_drawingPresenter.forwardsOnlyMode());
            _registrationInfo.setData(drawingModel.getRegistrationId());
            Registration mainRegistration = _registrationService.getRegistration(drawingModel.getRegistrationId());
            // The label is "#" plus the serial number, for example "#42" for serial 42. When the
            // serial is null it is the registration_new string. The registration is looked up
            // again for each part of this expression.
            String serialNumber = _registrationService.getRegistration(drawingModel.getRegistrationId()).getSerialNumber() != null ? ("#" + _registrationService
                    .getRegistration(drawingModel.getRegistrationId())
                    .getSerialNumber().toString()) : getResources().getString(R.string.registration_new);
            menuButton.setSerialNumber(serialNumber);
            // The aggregate status shown on the menu button depends on whether the presenter is in
            // forwards-only mode.
            RegistrationStatus status = _aggrRegStatusService.getCurrentRegistrationStatus(mainRegistration.getId(), _drawingPresenter.forwardsOnlyMode());
            menuButton.setStatus(status);
            recipient.setText(drawingModel.getRecipientCompanyName());
            sender.setText(drawingModel.getSenderCompanyName());
            ForwardAuthorization auth = DefaultForwardRules.build().AuthorizeForwardCases(AjourApplication.getCurrentUser().getId(), mainRegistration.getId());
            RegistrationPermissionHelper registrationPermission = new RegistrationPermissionHelper(mainRegistration);
            RegistrationStatusService.ExtendedRegistrationStatus extendedRegStatus =
                    _aggrRegStatusService.getExtendedRegistrationStatus(mainRegistration.getId());
            // All four status buttons are hidden first, then shown by permission. The sender check
            // runs second and hides the recipient pair, so a user with both rights sees only the
            // sender buttons.
            _statusSenderApproveButton.setVisibility(View.GONE);
            _statusSenderRejectButton.setVisibility(View.GONE);
            _statusRecipientCompletedButton.setVisibility(View.GONE);
            _statusRecipientRejectButton.setVisibility(View.GONE);
            // Normal mode takes rights from RegistrationPermissionHelper and the plain statuses.
            // Forwards-only mode takes rights from the forward authorization and the Forward*
            // statuses. The approve-only rule that hides sender reject applies in both modes.
            if (!_drawingPresenter.forwardsOnlyMode()) {
                if (registrationPermission.getCanEditRecipientStatus()){
                    _statusRecipientCompletedButton.setVisibility(View.VISIBLE);
                    _statusRecipientRejectButton.setVisibility(View.VISIBLE);
                }
                if (registrationPermission.getCanEditSenderStatus()) {
                    _statusSenderApproveButton.setVisibility(View.VISIBLE);
                    _statusSenderRejectButton.setVisibility(
                            registrationPermission.getCanEditSenderApproveOnly() ? View.GONE : View.VISIBLE);
                    _statusRecipientCompletedButton.setVisibility(View.GONE);
                    _statusRecipientRejectButton.setVisibility(View.GONE);
                }
                _statusSenderApproveButton.setStatus(extendedRegStatus.SenderApprove);
                _statusSenderRejectButton.setStatus(extendedRegStatus.SenderReject);
                _statusRecipientCompletedButton.setStatus(extendedRegStatus.ReceiverDone);
                _statusRecipientRejectButton.setStatus(extendedRegStatus.ReceiverReject);
            }
            else {
                if (auth.getPermissions().getMayChangeReceiverStatus()) {
                    _statusRecipientCompletedButton.setVisibility(View.VISIBLE);
                    _statusRecipientRejectButton.setVisibility(View.VISIBLE);
                }
                if (auth.getPermissions().getMayChangeSenderStatus()) {
                    _statusSenderApproveButton.setVisibility(View.VISIBLE);
                    _statusSenderRejectButton.setVisibility(
                            registrationPermission.getCanEditSenderApproveOnly() ? View.GONE : View.VISIBLE);
                    _statusRecipientCompletedButton.setVisibility(View.GONE);
                    _statusRecipientRejectButton.setVisibility(View.GONE);
                }
                _statusSenderApproveButton.setStatus(extendedRegStatus.ForwardSenderApprove);
                _statusSenderRejectButton.setStatus(extendedRegStatus.ForwardSenderReject);
                _statusRecipientCompletedButton.setStatus(extendedRegStatus.ForwardReceiverDone);
                _statusRecipientRejectButton.setStatus(extendedRegStatus.ForwardReceiverReject);
            }
            // Status changes the user makes from here on are forwarded again.
            _changedByUser = true;
        }
    }

    @Override
    public void showFile(String path) {
        // The path is handed to the viewer as a URI image source.
        ImageSource source = ImageSource.uri(path);
        _pointView.setImage(source);
    }

    @Override
    public float getZoomScale() {
        return _pointView.getScale();
    }

    @Override
    public void onClick(View view)
    {
        // One click handler covers every registered view and branches on its id. Ids with no case
        // are ignored.
        switch (view.getId())
        {
            case R.id.drawingviewer_button_ok:
                _drawingPresenter.okInvoked();
                break;
            case R.id.drawingviewer_button_cancel:
                _drawingPresenter.cancelInvoked();
                break;
            case R.id.drawingviewer_button_multiplemarks:
                // This branch does not call the presenter. It flips the local state and sets the
                // toggle, and the presenter only hears of the change through onCheckedChanged.
                multipleButtonChecked = !multipleButtonChecked;
                _buttonMultipleMarks.setChecked(multipleButtonChecked);
                break;
            case R.id.drawingviewer_button_back:
                _drawingPresenter.backPressed();
                break;
            case R.id.drawingviewer_button_filter:
                _drawingPresenter.filterInvoked();
                break;
            case R.id.drawingviewer_button_archive:
                _drawingPresenter.archiveInvoked();
                break;
            case R.id.drawingviewer_button_registrationList:
                _drawingPresenter.listInvoked();
                break;
            case R.id.drawingviewer_button_sync:
                _drawingPresenter.syncInvoked();
                break;
            case R.id.drawingviewer_button_registrationtype:
                // The dialog is built from the cached type names and selection, with this activity
                // as listener. The "registrationType" tag is the one onSaveInstanceState removes.
                RadioDialog dialog = RadioDialog.newInstance(getString(R.string.filter_registration_type), _registrationTypeNames, _registrationTypeSelection, this, this, RADIO_REGISTRATION_TYPE);

                dialog.show(getFragmentManager(), "registrationType");
                break;
            // The shadow views cover the UI only while disableView shows them, so a tap on them
            // explains why registrations can't be opened while marks are being added.
            case R.id.shadow_view:
            case R.id.info_shadow_view:
                showMessage(getResources().getString(R.string.registration_cant_open_when_adding_marks));
                break;
            case R.id.image_menu:
                if (drawer.isDrawerOpen(Gravity.START)) drawer.closeDrawer(Gravity.START);
                else drawer.openDrawer(Gravity.START);
                break;
            case R.id.registration_info_statusbutton:
                // Flips the info menu between shown and hidden and turns the button image to
                // match.
                isMenuClosed =!isMenuClosed;
                infoMenu.setVisibility(isMenuClosed ? View.GONE:View.VISIBLE);
                menuButton.rotateImage(isMenuClosed);
                break;
            // The header sync image does the same as the toolbar sync button.
            case R.id.image_sync:
                _drawingPresenter.syncInvoked();
                break;
            // Behaves like onProjectButtonClick: closes the navigation drawer, then toggles the
            // project slider.
            case R.id.menu_project_list:
                drawer.closeDrawer(Gravity.START);
                projectViewSlider.animateToggle();
                break;
            case R.id.registrationinfo_root:
                _drawingPresenter.registrationInvoked();
                break;
        }
    }



    private void initServices() {
        // The static registration service is created once for all instances, while the status
        // service belongs to each instance. updateRegistrationInfo needs both before it runs.
        if (_registrationService == null) { _registrationService = new RegistrationService(); }
        if (_aggrRegStatusService == null) { _aggrRegStatusService = new AggrRegStatusService(); }

    }

    /**
     * The four ButterKnife checked handlers forward to the presenter only when _changedByUser is
     * true, which skips the changes updateRegistrationInfo makes itself.
     */
    @OnCheckedChanged(R.id.status_complete)
    void onCompleteButtonSelected( CompoundButton button, boolean value) {
        if (_changedByUser) onRecipientCompleteCheckedChanged(value);
    }

    @OnCheckedChanged(R.id.status_reject)
    void onRejectButtonSelected(CompoundButton button, boolean value) {
        if (_changedByUser) onRecipientRejectCheckedChanged(value);
    }

    @OnCheckedChanged(R.id.status_aprove)
    void onApproveButtonSelected( CompoundButton button, boolean value){
        if (_changedByUser) onSenderApproveCheckedChanged(value);
    }

    @OnCheckedChanged(R.id.status_not_approved)
    void onNotApproveButtonSelected(CompoundButton button, boolean value){
        if (_changedByUser) onSenderRejectCheckedChanged(value);
    }

    @Override
    public void showRegistrationInfo(DrawingModel drawingModel) {
        // Opens the info slider with an animation, at the speed set in onCreate. The model
        // argument is not read here.
        _registrationSlider.animateOpen();
    }

    @Override
    public void hideRegistrationInfo() {
        _registrationSlider.animateClose();
    }

    @Override
    public void onSenderRejectCheckedChanged(boolean isChecked){
        _drawingPresenter.senderRejectChanged(isChecked);
    }

    @Override
    public void onSenderApproveCheckedChanged(boolean isChecked){
        _drawingPresenter.senderApprovedChanged(isChecked);
    }

    @Override
    public void onRecipientCompleteCheckedChanged(boolean isChecked){
        _drawingPresenter.recipientCompleteChanged(isChecked);
    }

    @Override
    public void onRecipientRejectCheckedChanged(boolean isChecked){
        _drawingPresenter.recipientRejectChanged(isChecked);
    }

    @Override
    public void onStatusInvoked(){
        _drawingPresenter.registrationInvoked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The viewer's image resources are released after the platform teardown.
        _pointView.recycle();
    }

    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int iPosition, int action) {
        // Only the chosen position goes to the presenter, as an index into the type names the
        // dialog was built with.
        _drawingPresenter.registrationTypeSelected(iPosition);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
        // performClick is called so that click handling on the drawing view still runs. Whether
        // the touch counts as handled is the gesture detector's result.
        view.performClick();
        return detector.onTouchEvent(event);
    }

    private void setupHeader() {
        // Header and drawer listeners are attached once, in onCreate, unlike the toolbar listeners
        // set on every resume.
        drawerMenu.setOnClickListener(this);
        drawer.setProjectButtonClickListener(this);
        drawer.setProjectItemClickListener(this);
        syncImage.setOnClickListener(this);
    }

    @Override
    public void openImageSlider(ArrayList<String> paths) {
        _drawingPresenter.openImageSlider(paths);
    }

    @Override
    public void onCommentInvoked() {
        _drawingPresenter.commentInvoked();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removes the registration type dialog by the same tag used when it was shown.
        DialogUtil.removeDialog(DrawingActivity.this, "registrationType");
    }

    @Override
    public void onCheckedChanged(ToolbarButton toolbarButton, boolean isChecked ) {

        // Only a change the user made to the multiple-marks toggle reaches the presenter. Changes
        // made by updateButtons are filtered out by the flag.
        if (toolbarButton.getId() == R.id.drawingviewer_button_multiplemarks && _multipleMarkButtonUpdatedByUser) {
            _drawingPresenter.multipleMarksChanged(isChecked);
            _buttonMultipleMarks.setChecked(isChecked);
        }
    }

    @Override
    public void onProjectButtonClick() {
        // Closes the navigation drawer before toggling the project slider, so only one of the two
        // panels is open.
        drawer.closeDrawer(Gravity.START);
        projectViewSlider.animateToggle();
    }

    @Override
    public void onProjectListItemClicked(int index) {
        // The index refers to the property list last given to drawer.setProjectList in updateView.
        _drawingPresenter.projectSelected(index);
    }


    private void disableView(boolean isDisable) {
        // Both shadow overlays are shown or hidden together. While they are shown, taps on them
        // produce the message in onClick.
        shadowView.setVisibility(isDisable ? View.VISIBLE : View.GONE);
        infoShadowView.setVisibility(isDisable ? View.VISIBLE : View.GONE);
    }
}
