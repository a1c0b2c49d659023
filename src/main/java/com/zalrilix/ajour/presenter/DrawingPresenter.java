/*
 * Drives a screen that shows one drawing file with registration marks on it. The constructor loads
 * the drawing's preview path, the stored filter, the marks of the registration being edited and
 * the marks of every other registration on the drawing. Those other marks are sorted into lists by
 * status, and everything is pushed into a DrawingModel that the view draws. Taps arrive through
 * actionUp, where the PresentationMode decides whether a tap closes the info balloon, removes one
 * of the user's own marks, selects another registration or places a new mark. OK, cancel and back
 * either start registration creation or return coordinates and results to the calling screen.
 * Every path that changes the mark lists refreshes the model before asking the view to redraw.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.HierarchyEntity;
import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.AggrRegStatusService;
import com.zalrilix.ajour.services.BlueprintService;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.ForwardReadService;
import com.zalrilix.ajour.services.IBlueprintService;
import com.zalrilix.ajour.services.ICompanyService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.FileArchiveActivity;
import com.zalrilix.ajour.ui.activity.FilterActivity;
import com.zalrilix.ajour.ui.activity.NoDrawingsRegistrationListActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.RegistrationImageSlider;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.IDrawingView;
import com.zalrilix.ajour.ui.viewmodels.BlueprintMark;
import com.zalrilix.ajour.ui.viewmodels.DrawingModel;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.MapList;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.RegistrationTypeHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Also serves as the HierarchyInterface for its own HierarchyHelper, answering with project levels
 * of the current property.
 */
public class DrawingPresenter extends BasePresenter<IDrawingView> implements IDrawingPresenter, HierarchyInterface {


    /**
     * Casts without checking, so every entity handed in must be a ProjectLevel; the phase argument
     * is not used.
     */
    @Override
    public String getNameForHierarchyEntity(HierarchyEntity hierarchyEntity, int phase) {
        ProjectLevel projectLevel = (ProjectLevel)hierarchyEntity;
        return projectLevel.getDescription();
    }

    @Override
    public List<HierarchyEntity> getHierarchyChildren(UUID parentId, int tag) {
        return MapList.map(_projectLevelService.getByParent(parentId,_propertyId, true));
    }

    @Override
    public HierarchyEntity getHierarchyEntityById(UUID projectLevelId, int type) {
        return _projectLevelService.getProjectLevelById(projectLevelId);
    }

    /**
     * ShowMarks is read-only (taps are ignored and OK just finishes), ChangeMarks edits the user's
     * own marks, and Approval browses other registrations, where a tap on empty space starts a new
     * one.
     */
    public enum PresentationMode {ShowMarks, ChangeMarks, Approval}

    /**
     * Custom result code that asks the calling screen to open a registration; its value differs
     * from Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_SHOW_REGISTRATION = 1;

    /**
     * Request codes passed to startActivityForResult and matched in ActivityResult.
     * INTENT_EDIT_FILTER and INTENT_SHOW_DRAWING share the value 2, so an OK result from the list
     * screen also takes the filter-refresh branch.
     */
    private static final int INTENT_CREATE_REGISTRATION = 0;
    private static final int INTENT_OPEN_REGISTRATION = 1;
    private static final int INTENT_EDIT_FILTER = 2;
    private static final int INTENT_SHOW_DRAWING = 2;
    private static final int INTENT_SYNC = 3;
    private static final int INTENT_SHOW_IMAGES = 4;

    /**
     * Hit radius for tapping a mark. getCloseRegistration divides it by the zoom scale, so at
     * scale 2 a tap must land within 10 density-scaled units.
     */
    private static final float POINT_CLOSE_SPACING = 20;
    private static final int PROJECT_HIERARCHY_TAG = 0;
    /**
     * Tag given to confirm(); confirmed and dismissed switch on it.
     */
    private static final int CONFIRM_SINGLE_MARK = 1;

    private boolean disableMiniView;
    private String projectPath;

    /**
     * Static, so every instance shares these; each call to init() replaces them.
     */
    private static UserService userService;
    private static ICompanyService _companyService;
    private RegistrationFilter forwardsFilter;
    private ForwardReadService _forwardReadService;
    private ProjectLevelService _projectLevelService;

    /**
     * _myCoordinates holds the marks of the registration being edited or created.
     * _allForeignCoordinates holds every mark of every other registration on the drawing and is
     * what taps are tested against.
     */
    private List<BlueprintMark> _myCoordinates;
    private List<BlueprintMark> _allForeignCoordinates;

    /**
     * Status buckets filled by readCoordinatesFromDB; every foreign mark with a matched status is
     * in exactly one of them as well as in _allForeignCoordinates.
     */
    private List<BlueprintMark> _approvedCoordinates;
    private List<BlueprintMark> _completedCoordinates;
    private List<BlueprintMark> _senderRejectedCoordinates;
    private List<BlueprintMark> _recipientRejectedCoordinates;
    private List<BlueprintMark> _neutralCoordinates;

    private List<BlueprintMark> _publishedCoordinates;

    /**
     * True while _myCoordinates belongs to a registration that does not exist yet; it is set by
     * the first tap in Approval and cleared by cancel, by removing the last mark, or by returning
     * from creation.
     */
    private boolean _createRegistration;
    /**
     * Mirrors the "PropertyId" system preference, which initProjectList reads and projectSelected
     * writes.
     */
    private int _selectedPropertyId;

    private List<Boolean> _companySelections;
    private PresentationMode _presentationMode;
    private DrawingModel _model;
    private UUID _fileId;
    /**
     * Path to the quality preview of the drawing; viewReady hands it to the view.
     */
    private final String _filename;
    /**
     * When true, taps on empty space place no marks. It is compared by unboxing in actionUp.
     */
    private Boolean _isFileExpired;
    private RegistrationTypeEnum _registrationType;
    /**
     * Registration whose marks are edited here; its coordinates are kept out of the foreign lists.
     * Null when no registration is passed in.
     */
    private UUID _registrationId;
    private ProjectHierarchy _projectHierarchy;
    /**
     * Foreign registration whose info balloon is open, or null when none is open.
     */
    private UUID _selectedRegistrationId;
    private AggrRegStatusService _aggrRegStatusService;
    private IBlueprintService _blueprintService;
    private List<Property> _properties;
    private ArrayList<RegistrationTypeEnum> _registrationTypes;
    /**
     * Taken from the hierarchy and replaced in projectSelected; it scopes permissions, filters and
     * child levels.
     */
    private Integer _propertyId;
    private PermissionService _permissionService;
    private HierarchyHelper _hierarchyHelper;
    /**
     * True when the stored filter is not empty; it is recomputed on every readCoordinatesFromDB.
     */
    private Boolean _filterIsActive;

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        _selectedRegistrationId = (UUID) savedInstanceState.getSerializable("SelectedRegistrationId");
        _registrationType = (RegistrationTypeEnum) savedInstanceState.getSerializable("RegistrationType");
        _presentationMode = (PresentationMode) savedInstanceState.getSerializable("PresentationMode");
        restoreCoordinateList(savedInstanceState, _myCoordinates);
    }

    private void restoreCoordinateList(Bundle savedInstanceState, List<BlueprintMark> list) {
        // The array holds x,y pairs, so its length is halved; an odd trailing value is dropped.
        // For example, [10,20,30,40] gives marks (10,20) and (30,40), each truncated to int and
        // tagged with _registrationId and its label.
        float[] floatArray = savedInstanceState.getFloatArray("MyCoordinates");
        list.clear();
        for (int index = 0; index < floatArray.length / 2; index++) {
            BlueprintMark blueprintMark = new BlueprintMark();
            blueprintMark.setX((int) floatArray[index * 2]);
            blueprintMark.setY((int) floatArray[index * 2 + 1]);
            blueprintMark.setRegistrationId(_registrationId);
            blueprintMark.setSerialNumber(findSerialNumber(_registrationId));
            blueprintMark.calculateOffsetLabelOffset();
            list.add(blueprintMark);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("SelectedRegistrationId", _selectedRegistrationId);
        outState.putSerializable("RegistrationType", _registrationType);
        outState.putSerializable("PresentationMode", _presentationMode);
        float[] coordinatesAsFloatArray = getCoordinatesAsFloatArray(_myCoordinates);
        outState.putFloatArray("MyCoordinates", coordinatesAsFloatArray);
    }

    @Override
    public void start() {
        super.start();
        showRegistrationType();
    }

    private void showRegistrationType() {
        // Needs _registrationType to be non-null; the constructor falls back to the property's
        // default type.
        showMessage(getString(_registrationType.getPresentationResourceId()));
    }

    public DrawingPresenter(Context context,
                            IDrawingView view,
                            Bundle savedInstanceState,
                            PresentationMode presentationMode,
                            UUID fileId,
                            Boolean isFileExpired,
                            UUID registrationId,
                            ProjectHierarchy projectHierarchy,
                            RegistrationTypeEnum registrationType,
                            String projectPath,
                            boolean disableMiniView) {

        // Everything below uses the services, lists and _model that init() creates, so init() must
        // have run by the time this call returns.
        super(view, savedInstanceState);

        _fileId = fileId;
        FileService fileService = new FileService();
        File file = fileService.getFileById(_fileId);
        // The drawing is opened at PreviewType.Quality; the resulting path is final for this
        // presenter.
        _filename = fileService.getPathForFile(file, PreviewType.Quality);
        _permissionService = new PermissionService();
        _isFileExpired = isFileExpired;
        _registrationId = registrationId;
        _registrationType = registrationType;
        _projectHierarchy = projectHierarchy;
        _propertyId = projectHierarchy.getPropertyId();
        this.disableMiniView = disableMiniView;
        // Must follow the _propertyId assignment, because the default type is chosen per property.
        if (_registrationType == null){
            _registrationType = RegistrationTypeHelper.getDefault(_propertyId);
        }
        // The file name is appended so the model can display the full level path down to the
        // drawing.
        this.projectPath = projectPath + file.getName();
        // Has to come before readCoordinatesFromDB, whose loop reads onlyForwards from
        // forwardsFilter.
        refreshForwardsFilter();
        // On a fresh start, own marks come from the database. When restoring,
        // onRestoreInstanceState has already filled them, so unsaved edits are kept.
        if (!isRestoringSession()) {
            _presentationMode = presentationMode;
            _myCoordinates = new ArrayList<>();
            refreshMyCoordinates();
        }
        // Foreign marks are reloaded in both cases, because they are never saved in the bundle.
        readCoordinatesFromDB();
        // If no property is available, this shows a message and finishes the activity; the
        // remaining steps still run.
        initProjectList();
        updateModel();
        // The buttons are set once here from the finished model.
        getView().updateButtons(_model);
    }

    private void updateModel() {
        // Multiple-mark mode follows the current count: two or more own marks turn it on.
        _model.setMultipleMarks(_myCoordinates.size() > 1);
        _model.setActiveFilter(_filterIsActive);
        _model.setProjectLevelPath(projectPath);
        _model.setDisabledView(disableMiniView);
        updateModelCoordinates();
        updateModelPresentationMode();
        updateModelSearchCriteria();
    }

    private void initProjectList() {
        // Lists properties where construction is available, ordered by name, and picks the one
        // stored in the "PropertyId" preference. If that id is missing, the first property is
        // chosen and written back. For example, with no stored id (-1) and properties A(id 5) and
        // B(id 7), index 0 is chosen and the preference becomes 5.
        IPropertyRepository propertyService = new PropertyRepository();

        _properties = new ArrayList<>();

        Clause whereConstructionIsAvailable = _permissionService.whereConstructionIsAvailable("Property.Id");
        _properties.addAll(propertyService.getWhereOrdered(whereConstructionIsAvailable, "Name"));
        List<String> projectNames = new ArrayList<>();
        int selectedPropertyIndex = 0;
        _selectedPropertyId = Preferences.Companion.system().getInt("PropertyId", -1);

        boolean found = false;
        for( int index = 0 ; index < _properties.size(); index++ ) {
            Property property = _properties.get(index);
            projectNames.add(property.getName());
            if (property.getId().intValue() == _selectedPropertyId) {
                selectedPropertyIndex = index;
                found = true;
            }
        }
        // With no properties at all, the screen is cancelled before the model gets any names.
        if (found == false) {
            if (_properties.size() == 0) {
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(Activity.RESULT_CANCELED);
                return;
            }

            selectedPropertyIndex = 0;
            _selectedPropertyId = _properties.get(selectedPropertyIndex).getId().intValue();
            Preferences.Companion.system().put("PropertyId",_selectedPropertyId);
        }

        _model.setPropertyNames(projectNames);
        _model.setSelectedPropertyIndex(selectedPropertyIndex);
    }

    @Override
    public void viewReady() {
        getView().showFile(_filename);
        getView().updateView(_model);
    }

    @Override
    protected void init() {
        _createRegistration = false;
        _approvedCoordinates = new ArrayList<>();
        _completedCoordinates = new ArrayList<>();
        _neutralCoordinates = new ArrayList<>();
        _recipientRejectedCoordinates = new ArrayList<>();
        _senderRejectedCoordinates = new ArrayList<>();
        _publishedCoordinates = new ArrayList<>();
        _allForeignCoordinates = new ArrayList<>();
        _myCoordinates = new ArrayList<>();

        userService = new UserService();
        _companyService = new CompanyService();
        _blueprintService = new BlueprintService();
        _aggrRegStatusService = new AggrRegStatusService();
        _selectedRegistrationId = null;

        _forwardReadService = new ForwardReadService();

        // The order of this list defines the indexes used by registrationTypeSelected, backPressed
        // and the filter menu.
        _registrationTypes = new ArrayList<>();
        _registrationTypes.add(RegistrationTypeEnum.Supervisory);
        _registrationTypes.add(RegistrationTypeEnum.Defect);
        _registrationTypes.add(RegistrationTypeEnum.PreRegistration);
        _registrationTypes.add(RegistrationTypeEnum.Project);
        _registrationTypes.add(RegistrationTypeEnum.QA);

        _projectLevelService = new ProjectLevelService();
        _hierarchyHelper = new HierarchyHelper(this);

        initModel();
    }

    private void updateModelSearchCriteria() {
        // Names are built in the same order as _registrationTypes. The selection is set only when
        // a type matches, so for a type not in the list the previous selection stays.
        List<String> registrationTypeNames = new ArrayList<>();
        for( int index = 0 ; index < _registrationTypes.size(); index++ ) {
            RegistrationTypeEnum registrationType = _registrationTypes.get(index);
            registrationTypeNames.add(registrationType.getFilterMenuName());
            if (registrationType == _registrationType) {
                _model.setRegistrationTypeSelection(index);
            }
        }
        _model.setRegistrationTypeNames(registrationTypeNames);
    }

    private void initModel() {
        // Starts the model with empty lists so the view can draw before any coordinates are
        // loaded.
        _model = new DrawingModel();
        _model.setMyPoints(new ArrayList<BlueprintMark>());
        _model.setApprovedCoordinates(new ArrayList<BlueprintMark>());
        _model.setCompletedCoordinates(new ArrayList<BlueprintMark>());
        _model.setNeutralCoordinates(new ArrayList<BlueprintMark>());
        _model.setPublishedCoordinates(new ArrayList<BlueprintMark>());
        _model.setSenderRejectedCoordinates(new ArrayList<BlueprintMark>());
        _model.setRecipientRejectedCoordinates(new ArrayList<BlueprintMark>());
    }

    private void updateModelPresentationMode() {
        _model.setPresentationMode(_presentationMode);
    }

    @Override
    public void actionUp(PointF point) {
        if (_presentationMode == PresentationMode.ShowMarks) {
            return;
        }

        // Selection and dimming from an earlier tap are undone before the new tap is judged.
        clearHighlightedMarks();

        //If we have a balloon visible, click anywhere to remove
        if (_selectedRegistrationId != null) {
            getView().hideRegistrationInfo();
            _selectedRegistrationId = null;
            _model.setRegistrationId(null);

        }
        //See if we are close to one of my points and remove it if we are
        else {
            // In Approval a tap near one of the user's own marks is not a removal; it falls
            // through to the foreign-mark check.
            BlueprintMark markToRemove = getCloseRegistration(point, _myCoordinates);
            if (markToRemove != null && _presentationMode == PresentationMode.ChangeMarks) {
                _myCoordinates.remove(markToRemove);
                // Removing the last mark of a registration that does not exist yet drops the
                // creation and returns to Approval.
                if (_myCoordinates.size() == 0 && _createRegistration) {
                    _createRegistration = false;
                    _presentationMode = PresentationMode.Approval;
                    updateModelPresentationMode();
                }
            }
            //See if we are close to a foreign point and show it
            else {
                BlueprintMark closeRegistration = getCloseRegistration(point, _allForeignCoordinates);
                if (closeRegistration != null) {
                    // The chosen registration's marks are highlighted and all other foreign marks
                    // are dimmed; clearHighlightedMarks resets both on the next tap.
                    UUID selectedRegistrationId = closeRegistration.getRegistrationId();
                    _selectedRegistrationId = selectedRegistrationId;
                    updateModelRegistrationInfo(selectedRegistrationId);
                    // The registration is loaded only to fill the company names in the model
                    // before the balloon is shown.
                    Registration registration = _aggrRegStatusService.getRegistration(_selectedRegistrationId, false);
                    showAssignedCompany(registration);
                    for (BlueprintMark blueprintMark : _allForeignCoordinates) {
                        if (blueprintMark.getRegistrationId().equals(selectedRegistrationId)) {
                            blueprintMark.setSelected(true);
                        } else {
                            blueprintMark.setInactive(true);
                        }
                    }
                    showRegistrationInfo();
                }
                //Start creating coordinates, if allowed in the drawing and if we are not just viewing
                else if (_isFileExpired == false) {
                    // In single-mark mode a new tap replaces the existing mark instead of adding
                    // one.
                    if (_model.getMultipleMarks() == false) {
                        _myCoordinates.clear();
                    }
                    BlueprintMark blueprintMark = new BlueprintMark();
                    blueprintMark.setX((int) point.x);
                    blueprintMark.setY((int) point.y);
                    // ShowMarks cannot reach this point because of the early return, so only the
                    // other two modes are handled.
                    switch (_presentationMode) {
                        case Approval:
                            // Check that we have permission to create registration in this project with this registration type
                            boolean canCreateRegistration = PermissionService.canCreateRegistration(_propertyId, _registrationType);
                            if (canCreateRegistration) {
                                _presentationMode = PresentationMode.ChangeMarks;
                                updateModelPresentationMode();
                                _createRegistration = true;
                                _myCoordinates.add(blueprintMark);
                            } else {
                                // When permission is missing, no mark is added and the mode stays
                                // Approval.
                                showMessage(getString(R.string.drawing_cant_create_registration));
                            }

                            break;
                        case ChangeMarks:
                            _myCoordinates.add(blueprintMark);
                            break;
                    }
                }
            }
        }
        // Runs on every branch, including ignored taps, so the view always reflects the current
        // lists.
        updateModelCoordinates();
        getView().updateView(_model);
    }

    private void clearHighlightedMarks() {
        for (BlueprintMark blueprintMark : _allForeignCoordinates) {
            blueprintMark.setSelected(false);
            blueprintMark.setInactive(false);
        }
    }

    /**
     * The info is refreshed before the balloon opens so it never shows data from an earlier
     * selection.
     */
    private void showRegistrationInfo() {
        getView().updateRegistrationInfo(_model);
        getView().showRegistrationInfo(_model);
    }

    private void updateModelRegistrationInfo(UUID selectedRegistrationId) {
        _model.setRegistrationId(selectedRegistrationId);
    }

    private void updateModelCoordinates() {
        _model.setMyPoints(_myCoordinates);
        _model.setApprovedCoordinates(_approvedCoordinates);
        _model.setCompletedCoordinates(_completedCoordinates);
        _model.setSenderRejectedCoordinates(_senderRejectedCoordinates);
        _model.setRecipientRejectedCoordinates(_recipientRejectedCoordinates);
        _model.setNeutralCoordinates(_neutralCoordinates);
        _model.setPublishedCoordinates(_publishedCoordinates);
    }

    @Override
    public void backPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RegistrationTypeSelection", _registrationTypes.indexOf(_registrationType));
        finishActivity(Activity.RESULT_CANCELED, returnIntent);
    }

    private void refreshMyCoordinates() {
        // Own marks are loaded only for this registration on this drawing; with a null
        // _registrationId the list is left empty.
        _myCoordinates.clear();
        if (_registrationId != null) {
            RegistrationFilter filter = new RegistrationFilter()
                    .withId(_registrationId)
                    .onDrawing(_fileId);
            List<RegistrationCoordinate> coordinates = _blueprintService.getCoordinates(filter);

            for (RegistrationCoordinate registrationCoordinate : coordinates) {
                BlueprintMark blueprintMark = new BlueprintMark();
                blueprintMark.setX(registrationCoordinate.getX().intValue());
                blueprintMark.setY(registrationCoordinate.getY().intValue());
                blueprintMark.setRegistrationId(registrationCoordinate.getRegistrationId());
                blueprintMark.setSerialNumber(findSerialNumber(registrationCoordinate.getRegistrationId()));
                blueprintMark.setSelected(false);
                blueprintMark.calculateOffsetLabelOffset();
                _myCoordinates.add(blueprintMark);
            }
        }
    }

    /**
     * A stored serial number becomes a label such as "#42"; without one, the localized "new" text
     * is used.
     */
    private String findSerialNumber(UUID registrationId) {
        Integer serialNumber = _aggrRegStatusService.getSerialNumber(registrationId);
        if (serialNumber != null) {
            return "#" + serialNumber;
        } else {
            return getString(R.string.registration_new);
        }
    }

    private void refreshForwardsFilter(){
        forwardsFilter = restoreFilter();
    }

    private RegistrationFilter restoreFilter(){
        // Starts from the filter saved for this property and type, then narrows it to the current
        // project level and this drawing. Each call builds a fresh filter.
        return RegistrationFilterPersistence.Companion.restore(_propertyId, _registrationType)
                                        .onProjectLevel(_projectHierarchy.getProjectLevelId())
                                        .onDrawing(_fileId);
    }

    @Override
    public boolean forwardsOnlyMode() {
        if (forwardsFilter != null) {
            return forwardsFilter.getOnlyForwards();
        }else {
            LogHelper.logWarning("drawingPresenter.forwardsOnlyMode queried while forwardsFiler not yet initialized.");
            return false;
        }
    }

    @Override
    public String getVersionName() {
        String version = "unknown";
        try {
        Context context = AjourApplication.getContext();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        version = packageInfo.versionName;
        }catch(Exception ex) {
        }
        return version;
    }

    @Override
    public void openImageSlider(ArrayList<String> imageList) {
        boolean presentationMode = _presentationMode == PresentationMode.Approval && _selectedRegistrationId != null;

        Intent intent = new Intent(AjourApplication.getContext(), RegistrationImageSlider.class);
        intent.putExtra("imageList", imageList);
        intent.putExtra("RegistrationId", _selectedRegistrationId.toString());
        intent.putExtra("presentationMode", presentationMode);
        intent.putExtra("createRegistration", _createRegistration);
        startActivityForResult(intent, INTENT_SHOW_IMAGES);
    }

    @Override
    public void projectSelected(int index) {
        Property project = _properties.get(index);
        _propertyId = project.getId();
        Preferences.Companion.system().put("PropertyId",project.getId().intValue());
        _selectedPropertyId = project.getId().intValue();
        _model.setSelectedPropertyIndex(index);
        finishActivity(Activity.RESULT_CANCELED );
    }

    @Override
    public void listInvoked() {
        Intent intent = getIntent(NoDrawingsRegistrationListActivity.class);
        ProjectHierarchy projectHierarchy = new ProjectHierarchy();
        projectHierarchy.setProjectLevelId( _projectHierarchy.getProjectLevelId() );
        projectHierarchy.setPropertyId( _propertyId );
        projectHierarchy.setFileId(_fileId);
        intent.putExtra("ProjectHierarchy", projectHierarchy );
        intent.putExtra("WithoutDrawings", false);
        startActivityForResult(intent, INTENT_SHOW_DRAWING);
    }

    @Override
    public int getPropertyId() {
        return _propertyId;
    }

    @Override
    public void commentInvoked() {
        Intent intent = getIntent(RegistrationActivity.class);
        intent.putExtra("RegistrationId", _selectedRegistrationId);
        intent.putExtra("CommentOpen", true);
        startActivityForResult(intent, INTENT_OPEN_REGISTRATION);
    }

    private void readCoordinatesFromDB() {
        // Uses its own freshly restored filter for the query, while onlyForwards still comes from
        // forwardsFilter.
        RegistrationFilter filter = restoreFilter();
        _filterIsActive = !filter.isEmpty();
        List<RegistrationCoordinate> coordinates = _blueprintService.getCoordinates(filter);
        //Clear current list of foreign coordinates
        _allForeignCoordinates.clear();
        // All status buckets are emptied too, so a mark whose status changed cannot stay in its
        // old list.
        _approvedCoordinates.clear();
        _completedCoordinates.clear();
        _neutralCoordinates.clear();
        _publishedCoordinates.clear();
        _recipientRejectedCoordinates.clear();
        _senderRejectedCoordinates.clear();

        //For each registration, decide what list it belongs to
        for (RegistrationCoordinate registrationCoordinate : coordinates) {
            // The status is computed per registration, in forwards mode or plain mode depending on
            // the filter.
            boolean onlyForwards = forwardsFilter.getOnlyForwards();
            RegistrationStatus currentRegistrationStatus = _aggrRegStatusService.getCurrentRegistrationStatus(
                    registrationCoordinate.getRegistrationId(), onlyForwards);

            LogHelper.logWarning("onlyForwards?" + onlyForwards + ", status:" + currentRegistrationStatus);

            BlueprintMark blueprintMark = new BlueprintMark();
            blueprintMark.setX(registrationCoordinate.getX().intValue());
            blueprintMark.setY(registrationCoordinate.getY().intValue());
            blueprintMark.setRegistrationId(registrationCoordinate.getRegistrationId());
            blueprintMark.setSerialNumber(findSerialNumber(registrationCoordinate.getRegistrationId()));
            blueprintMark.setSelected(false);
            blueprintMark.calculateOffsetLabelOffset();

            // Marks of the registration being edited are skipped here because they live in
            // _myCoordinates. A status matched by no case still makes the mark tappable, but it
            // lands in no status list.
            if (!registrationCoordinate.getRegistrationId().equals(_registrationId)) {
                _allForeignCoordinates.add(blueprintMark);
                switch (currentRegistrationStatus) {
                    case None:
                                _neutralCoordinates.add(blueprintMark);
                                break;
                    case Completed:
                        _completedCoordinates.add(blueprintMark);
                        break;
                    case Done:
                            _approvedCoordinates.add(blueprintMark);
                        break;
                    case NotApproved:    // Sender rejects work
                        _senderRejectedCoordinates.add(blueprintMark);
                        break;
                    case Rejected:       // Recipient doesn't accept work
                        _recipientRejectedCoordinates.add(blueprintMark);
                        break;
                    case Published:
                        _publishedCoordinates.add(blueprintMark);
                        break;
                }
            }
        }
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "activity result?");
        // Because the codes share a value, this branch also runs when the list screen returns OK.
        if (requestCode == INTENT_EDIT_FILTER && resultCode == Activity.RESULT_OK) {
            refreshForwardsFilter();
        }
        // Outside Approval the slider hands "open registration" back; it goes on to this screen's caller.
        if (requestCode == INTENT_SHOW_IMAGES && resultCode == RESULT_SHOW_REGISTRATION)
            finishActivity(RESULT_SHOW_REGISTRATION, data);
        // Returning from creation, whatever the result code, goes back to Approval and reloads own
        // marks for _registrationId. When that is null the list empties, and marks of a newly
        // saved registration would then appear among the foreign marks.
        if (requestCode == INTENT_CREATE_REGISTRATION) {
            _presentationMode = PresentationMode.Approval;
            _createRegistration = false;
            refreshMyCoordinates();
        }
        _selectedRegistrationId = null;
        readCoordinatesFromDB();
        updateModel();
        getView().hideRegistrationInfo();
        getView().updateView(_model);
        // The base handler runs last, after this screen's state is refreshed.
        super.ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void okInvoked() {
        if (_presentationMode == PresentationMode.ChangeMarks) {
            float[] coordinates = getCoordinatesAsFloatArray(_myCoordinates);
            final String method;
            if (_createRegistration) {
                method = "created_on_drawing";
                Intent intent = getIntent(RegistrationActivity.class);
                intent.putExtra("RegistrationType", _registrationType);
                intent.putExtra("CustomerPropertyId", _propertyId);
                intent.putExtra("ProjectLevelId", _projectHierarchy.getProjectLevelId());
                intent.putExtra("DrawingFileId", _fileId);
                intent.putExtra("Coordinates", coordinates);
                startActivityForResult(intent, INTENT_CREATE_REGISTRATION);
            } else {
                method = "added_after_creation";
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Coordinates", coordinates);
                finishActivity(Activity.RESULT_OK, returnIntent);
            }
            HashMap<String, String> paramsUsed = new HashMap<>();
            paramsUsed.put("method", method);
            LogHelper.sendEvent("registration_added_to_drawing", paramsUsed);

        }else if (_presentationMode == PresentationMode.ShowMarks) {
            finish();
        }
    }

    /**
     * Interleaves x and y into one array; for example, marks (10,20) and (30,40) become
     * [10,20,30,40], and an empty list gives a zero-length array.
     */
    private float[] getCoordinatesAsFloatArray(List<BlueprintMark> coordinates) {
        int numberOfPoints = coordinates.size();
        float[] points = new float[numberOfPoints * 2];
        int count = 0;
        for (BlueprintMark point : coordinates) {
            points[count * 2] = point.getX();
            points[count * 2 + 1] = point.getY();
            count++;
        }
        return points;
    }

    @Override
    public void cancelInvoked() {
        if (_presentationMode == PresentationMode.ChangeMarks) {
            if (_createRegistration) {
                _myCoordinates.clear();
                _createRegistration = false;
                updateModelCoordinates();
                _presentationMode = PresentationMode.Approval;
                updateModelPresentationMode();
                getView().updateView(_model);
            }else{
                finishActivity(Activity.RESULT_CANCELED);
            }
        }
    }

    @Override
    public void multipleMarksChanged(boolean newMultipleMarks) {
        if (!newMultipleMarks && _myCoordinates.size() > 1) {
            confirm(R.string.drawing_remove_coordinates, R.string.drawing_confirm_remove_coordinates, CONFIRM_SINGLE_MARK);
        } else {
            _model.setMultipleMarks(newMultipleMarks);
        }
    }

    @Override
    public void confirmed(int tag) {
        switch (tag) {
            case CONFIRM_SINGLE_MARK:
                _model.setMultipleMarks(false);
                if (_myCoordinates.size() > 1) {
                    BlueprintMark mark = _myCoordinates.get(0);
                    _myCoordinates.clear();
                    _myCoordinates.add(mark);
                    updateModelCoordinates();
                    getView().updateView(_model);
                }
                break;
        }
    }

    @Override
    public void dismissed(int tag) {
        switch (tag) {
            case CONFIRM_SINGLE_MARK:
                _model.setMultipleMarks(false);
                getView().updateView(_model);
                break;
        }
    }

    @Override
    public void registrationInvoked() {
        if (_presentationMode == PresentationMode.Approval && _selectedRegistrationId != null) {
            Intent intent = getIntent(RegistrationActivity.class);
            intent.putExtra("RegistrationId", _selectedRegistrationId);
            startActivityForResult(intent, INTENT_OPEN_REGISTRATION);
        }else {
            if (_createRegistration) {
                showMessage(R.string.drawing_cant_open_registration_with_new_coordinates);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("RegistrationId", _selectedRegistrationId);
                finishActivity(RESULT_SHOW_REGISTRATION, returnIntent);
            }
        }
    }

    @Override
    public void senderRejectChanged(boolean isActive) {
        addStatus(RegistrationStatus.NotApproved, isActive);
    }

    @Override
    public void senderApprovedChanged(boolean isActive) {
        addStatus(RegistrationStatus.Done, isActive);
    }

    @Override
    public void recipientCompleteChanged(boolean isActive) {
        addStatus(RegistrationStatus.Completed, isActive);
    }

    @Override
    public void recipientRejectChanged(boolean isActive) {
        addStatus(RegistrationStatus.Rejected, isActive);
    }

    /**
     * Does nothing without a selected registration. Once the service has stored the status, the
     * callback reloads the marks so their colours and the open balloon show the new status.
     */
    private void addStatus(final RegistrationStatus status, boolean isActive) {
        if (_selectedRegistrationId != null) {
            boolean onlyForwards = forwardsFilter.getOnlyForwards();
            LogHelper.logWarning("D-P.addStatus:, isFwd?" + onlyForwards);
            _aggrRegStatusService.addRegistrationStatus(_selectedRegistrationId, _propertyId, status, isActive,
            onlyForwards, () -> {
                    readCoordinatesFromDB();
                    updateModelCoordinates();
                    getView().updateView(_model);
                    getView().updateRegistrationInfo(_model);
            });
        }
    }

    /**
     * Tracks the nearest mark seen so far, but replaces the result only when that nearer mark is
     * also inside the radius. At scale 2 (radius 10), marks at distances 8 and then 4 yield the
     * second; if none are under 10, the result is null.
     */
    private BlueprintMark getCloseRegistration(PointF point, List<BlueprintMark> coords) {
        BlueprintMark output = null;
        double minDistance = Double.MAX_VALUE;
        for (BlueprintMark coordinate : coords) {
            PointF blueprintCoord = new PointF(coordinate.getX(), coordinate.getY());
            float scale = getView().getZoomScale();
            double currentDistance = distance(point, blueprintCoord);
            if (currentDistance < minDistance) {
                if (currentDistance < POINT_CLOSE_SPACING / scale){
                    output = coordinate;
                }
                minDistance = currentDistance;
            }
        }
        return output;
    }

    /**
     * Euclidean distance divided by display density; for example, points 30 pixels apart at
     * density 3 count as 10.
     */
    private double distance(PointF p1, PointF p2) {
        PointF dp = new PointF(p2.x - p1.x, p2.y - p1.y);
        double d = Math.sqrt(dp.x * dp.x + dp.y * dp.y);
        float density = AjourApplication.getContext().getResources().getDisplayMetrics().density;
        return d / density;
    }

    /**
     * In forwards mode, the sender company of the registration's forward is shown for both
     * recipient and sender, and the sender line also gets the creator's name. Without a forward,
     * both show the "not assigned" text.
     */
    private void showForwardAssignedCompany(Registration registration) {
        String senderCompaniesName = I18N.getString(R.string.widget_registrationinfo_not_assigned);
        Forward forward = _forwardReadService.getForwardByRegistrationId(registration.getId());
        if (forward != null) {
            Company senderCompany = _companyService.getCompanyById(forward.SenderCompanyId);
            if (senderCompany != null) {
                senderCompaniesName = senderCompany.getName();
            }else {
                senderCompaniesName = I18N.getString(R.string.widget_registrationinfo_unknown_company) + forward.ReceivingCompanyId;
            }

        }
        String userName = userService.getFullNameById(registration.getCreatedByUserId());
        String recipientCompaniesName = senderCompaniesName;
        _model.setRecipientCompanyName(recipientCompaniesName);
        _model.setSenderCompanyName(senderCompaniesName + ", " + userName);
    }

    /**
     * In plain mode, the recipient is the assigned company and the sender is the creator company
     * plus the creator's name; a company that is not found shows the "unknown company" text.
     */
    private void showPlainAssignedCompany(Registration registration){
        Company creatorCompany = _companyService.getCompanyById(registration.getCreatedByCompanyId());
        String creatorCompaniesName = creatorCompany == null ? I18N.getString(R.string.widget_registrationinfo_unknown_company)
                                                             : creatorCompany.getName();
        Company assignedCompany = _companyService.getCompanyById(registration.getAssignedCompanyId());
        String assignedCompaniesName = assignedCompany == null ? I18N.getString(R.string.widget_registrationinfo_unknown_company)
                                                               : assignedCompany.getName();
        String userName = userService.getFullNameById(registration.getCreatedByUserId());
        _model.setRecipientCompanyName(assignedCompaniesName);
        String presentation = I18N.getString(R.string.registration_sender) + ": " + creatorCompaniesName + ", " + userName;
        _model.setSenderCompanyName(presentation);

    }

    /**
     * The company display follows the current filter's forwards setting.
     */
    private void showAssignedCompany(Registration registration) {
        if (this.forwardsOnlyMode()) {
            showForwardAssignedCompany(registration);
        }else {
            showPlainAssignedCompany(registration);
        }
    }

    @Override
    public void archiveInvoked() {
        Intent intent = getIntent(FileArchiveActivity.class);
        intent.putExtra("PropertyId",_propertyId);
        startActivity(intent);
    }

    @Override
    public void syncInvoked(){
        Intent intent = getIntent(SyncActivity.class);
        intent.putExtra("SyncType",SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }

    @Override
    public void filterInvoked(){
        Intent intent = getIntent(FilterActivity.class);
        intent.putExtra( "RegistrationType", _registrationType);
        intent.putExtra( "PropertyId", _propertyId);
        startActivityForResult(intent, INTENT_EDIT_FILTER);
    }

    @Override
    public void registrationTypeSelected(int index) {
        _registrationType = _registrationTypes.get(index);
        RegistrationTypeHelper.selectDefaultRegistrationType(_registrationType);
        refreshForwardsFilter();
        readCoordinatesFromDB();
        updateModelCoordinates();
        updateModelSearchCriteria();
        getView().updateView(_model);
        showRegistrationType();
    }
}
