/*
 * Runs the registration screen: it creates a new registration or loads an existing one, copies it
 * into a RegistrationModel that the view draws, and writes the user's edits back through the
 * services. A new registration lives only in memory, with _insertOnUpdate set, until the first
 * updateRegistration call inserts it; existing ones are loaded by openRegistration. Two
 * HierarchyHelper trees, one for project levels and one for categories, both keyed by the
 * HIERARCHY tags, keep the spinner selections that the updateModel steps read. Dialogs go out with
 * a CONFIRM tag and come back through confirmed or dismissed. Child screens go out with an INTENT
 * code and come back through ActivityResult. currentAssignment and currentForward hold the
 * recipients picked on screen and are only stored when saveCurrentAssignment or saveForward runs.
 */
package com.zalrilix.ajour.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.commandhandling.AsyncCommandDispatcher;
import com.zalrilix.ajour.commandhandling.Command;
import com.zalrilix.ajour.commandhandling.CommandDispatcherResultListener;
import com.zalrilix.ajour.dto.BlueprintFile;
import com.zalrilix.ajour.dto.Category;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.DummyUser;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.ForwardUser;
import com.zalrilix.ajour.dto.HierarchyEntity;
import com.zalrilix.ajour.dto.ProjectCategoryGroup;
import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationAssignedUser;
import com.zalrilix.ajour.dto.RegistrationCategoryCheck;
import com.zalrilix.ajour.dto.RegistrationComment;
import com.zalrilix.ajour.dto.RegistrationCommentFile;
import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.dto.enums.RegistrationHistoryType;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.pojo.CompanyUserMap;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.AggrRegStatusService;
import com.zalrilix.ajour.services.BlueprintService;
import com.zalrilix.ajour.services.CategoryService;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.DescriptionService;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.ForwardAuthorization;
import com.zalrilix.ajour.services.ForwardReadService;
import com.zalrilix.ajour.services.ForwardV2Service;
import com.zalrilix.ajour.services.IBlueprintService;
import com.zalrilix.ajour.services.ICompanyService;
import com.zalrilix.ajour.services.IDescriptionService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.services.RegistrationCategoryCheckService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.services.RegistrationStatusService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.CustomCameraActivity;
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity;
import com.zalrilix.ajour.ui.activity.DrawingActivity;
import com.zalrilix.ajour.ui.activity.FileArchiveActivity;
import com.zalrilix.ajour.ui.activity.ImageSelectionMode;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity;
import com.zalrilix.ajour.ui.viewmodels.AssignmentInformation;
import com.zalrilix.ajour.ui.viewmodels.Comment;
import com.zalrilix.ajour.ui.viewmodels.CompanyModel;
import com.zalrilix.ajour.ui.viewmodels.CompanyUserMapModel;
import com.zalrilix.ajour.ui.viewmodels.Coordinate;
import com.zalrilix.ajour.ui.viewmodels.DrawingButtonModel;
import com.zalrilix.ajour.ui.viewmodels.ForwardInformation;
import com.zalrilix.ajour.ui.viewmodels.HasForwardInformation;
import com.zalrilix.ajour.ui.viewmodels.IsNotForwarded;
import com.zalrilix.ajour.ui.viewmodels.RecipientInformation;
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel;
import com.zalrilix.ajour.ui.viewmodels.SelectedUsers;
import com.zalrilix.ajour.ui.viewmodels.UserAndCompanyName;
import com.zalrilix.ajour.ui.viewmodels.UserModel;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.FileExtension;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.MapList;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.RegistrationPermissionHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface;
import com.zalrilix.ajour.util.hierarchy.HierarchyResult;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;
import com.google.android.gms.common.util.Strings;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDate;

public class RegistrationPresenter extends BasePresenter<IRegistrationActivity>
        implements IRegistrationPresenter, HierarchyInterface {
    /**
     * Tags sent with confirm and handed back to confirmed and dismissed, which pick the pending
     * action by them. CONFIRM_CHANGE is tested in its own if after the else-if chain, so its value
     * must not match any of the others.
     */
    private static final int CONFIRM_NEW_REGISTRATION = 0;
    private static final int CONFIRM_DELETE_REGISTRATION = 1;
    private static final int CONFIRM_CHANGE_DRAWING = 2;
    private static final int CONFIRM_CHANGE_PROJECT_HIERARCHY = 3;
    private static final int CONFIRM_CALL_USER = 4;
    private static final int CONFIRM_CHANGE_CATEGORY = 5;
    private static final int CONFIRM_CHANGE_REGISTRATION_TYPE = 6;
    private static final int CONFIRM_COPY_REGISTRATION = 7;
    private static final int CONFIRM_STATUS_NOT_LOADED = -2;
    private static final int CONFIRM_CHANGE = 20;
    /**
     * Tags for dataRangeSelected: the general range is the default kept in preferences, and the
     * specific range is this registration's execution period.
     */
    private static final int DATE_CHANGE_GENERAL = 0;
    private static final int DATE_CHANGE_SPECIFIC = 1;
    /**
     * Tags that keep the two trees apart inside the one HierarchyHelper and in the
     * HierarchyInterface callbacks.
     */
    private static final int HIERARCHY_PROJECT_TAG = 0;
    private static final int HIERARCHY_CATEGORY_TAG = 1;
    /**
     * Preference keys for the remembered category group and category. getDefaultCategoryGroupKey
     * and getDefaultCategoryKey use the QA keys only for QA registrations and the construction
     * keys for every other type.
     */
    private static final String DEFAULT_CONSTRUCTION_CATEGORYGROUPID_KEY =
            "DefaultConstructionCategoryGroupId";
    private static final String DEFAULT_QA_CATEGORYGROUPID_KEY =
            "DefaultQACategoryGroupId";
    private static final String DEFAULT_CONSTRUCTION_CATEGORYID_KEY =
            "DefaultConstructionCategoryId";
    private static final String DEFAULT_QA_CATEGORYID_KEY = "DefaultQACategoryId";
    /**
     * Preference keys for the remembered recipient, written or removed together in
     * rememberRecipient and read in readPreferredAssignment and initModel.
     */
    private static final String DEFAULT_ASSIGNEE_REMEMBER =
            "RegistrationActivitySwitchRemember";
    private static final String DEFAULT_ASSIGNEE_USERS =
            "RegistrationActivitySelectedUsers";
    private static final String DEFAULT_ASSIGNEE_COMPANY =
            "RegistrationActivitySelectedCompany";
    /**
     * Request codes for startActivityForResult, matched again in ActivityResult.
     */
    private final static int INTENT_TAKE_PHOTO = 1;
    private final static int INTENT_SHOW_PHOTO = 2;
    private final static int INTENT_LOCATE_ON_DRAWING = 3;
    private final static int INTENT_SYNC = 4;
    /**
     * Static, and replaced by every init, so all presenters share whichever instance was created
     * last.
     */
    private static ForwardV2Service _forwardV2Service;
    private RegistrationModel _model;
    private HierarchyHelper _hierarchyHelper;
    private Registration _registration;
    /**
     * True while _registration exists only in memory. The next updateRegistration inserts it, if
     * creating is allowed, and clears the flag. It also decides what onSaveInstanceState stores.
     */
    private boolean _insertOnUpdate;
    private ProjectLevelService _projectLevelRepository;
    private PropertyRepository _propertyRepository;
    /**
     * Index into _blueprints and into the drawing buttons, where 0 is the "no drawing" entry. It
     * is set before a confirm so confirmed and ActivityResult can read it afterwards.
     */
    private int _newDrawingSelectedIndex;
    /**
     * Rebuilt by updateModelDrawings. Entry 0 is null for "no drawing", and after it come the
     * blueprints whose file record exists, in the same order as the drawing buttons.
     */
    private ArrayList<BlueprintFile> _blueprints;
    /**
     * Set by takePhoto before the camera opens and read by saveImage when the photos come back. It
     * goes into the saved instance state so it survives the activity being recreated.
     */
    private IncomingPhoto _incomingPhotoUsage;
    /**
     * The file record made for the photo being saved now. ActivityResult sets it once per image
     * before saveImage runs.
     */
    private UUID _newPhotoFileId;
    /**
     * Defaults worked out by setupCategoriesForRegistrationType from preferences and the available
     * groups. Either may stay null.
     */
    private UUID _defaultCategoryGroupId;
    private UUID _defaultCategoryId;
    /**
     * User picked in callUser, dialled once CONFIRM_CALL_USER is confirmed. Its id is saved in the
     * instance state.
     */
    private User _callUser;
    private CommentPhotoState _commentPhotoState;
    private ForwardReadService _forwardReadService;
    private IFileService _fileService;
    private IDescriptionService _descriptionService;
    private IBlueprintService _blueprintService;
    /**
     * Backs the registration type spinner. Positions sent to registrationTypeSelected index this
     * list, which updateModelRegistrationType rebuilds.
     */
    private ArrayList<RegistrationTypeEnum> _registrationTypes;
    private IUserService _userService;
    private ICompanyService _companyService;
    /**
     * Default execution range, taken from preferences by readGeneralDates and never earlier than
     * today when read.
     */
    private LocalDate _generalStartDate;
    private LocalDate _generalEndDate;
    /**
     * This registration's execution range. It is loaded from the stored registration, copied from
     * the general range for a new one, and written back by saveCurrentAssignment.
     */
    private LocalDate _specificStartDate;
    private LocalDate _specificEndDate;
    /**
     * Recipient company and users as picked on screen. They are not stored until
     * saveCurrentAssignment (assignment) or saveForward (forward) runs.
     */
    private Assignment currentAssignment;
    private Assignment currentForward;
    /**
     * Project level choice held while the change waits for confirmation in projectLevelChanged.
     */
    private int _selectedPosition;
    private int _selectedLevel;
    /**
     * Category choice held while a change that would drop checklist answers waits for
     * confirmation.
     */
    private int _selectedCategoryPosition;
    private int _selectedCategoryLevel;
    /**
     * Type held while CONFIRM_CHANGE_REGISTRATION_TYPE waits for an answer.
     */
    private RegistrationTypeEnum _selectedRegistrationType;
    /**
     * Companies with at least one user, sorted, built by initContacts. The company and user
     * indexes the view sends to userSelected and groupSelected refer to this list.
     */
    private List<CompanyUserMap> _companyUserMap;
    private boolean shouldRememberRecipient;
    private List<ProjectCategoryGroup> _categoryGroups;
    private CategoryService _categoryService;
    private RegistrationCategoryCheckService _registrationCategoryCheckService;
    private RegistrationPermissionHelper _registrationPermissionHelper;
    /**
     * Filter restored for the current property and type each time _registration is replaced.
     * forwardsOnlyMode reads it.
     */
    private RegistrationFilter forwardsFilter = null;
    /**
     * Ids of photos taken for a comment that is not posted yet. newCommentInvoked attaches them,
     * then starts a fresh list.
     */
    private ArrayList<UUID> tempPreviewFileIdList = new ArrayList<>();
    private LocationManager _locationManager;
    private AsyncCommandDispatcher _commandDispatcher;
    List<String> _commentImageFilenames = new ArrayList<>();
    List<UUID> _commentImageUUIDFilenames = new ArrayList<>();
    /**
     * One list of file ids per comment, reversed along with the comments so openCommentPhotoAt can
     * use the displayed comment position.
     */
    List<List<UUID>> positions = new ArrayList<>();

    /**
     * Every replacement of _registration goes through here, so the forwards filter always matches
     * the current registration's property and type.
     */
    private void set_registration(Registration reg) {
        _registration = reg;
        refreshForwardsFilter();
    }

    protected IRegistrationService _registrationService;

    private AggrRegStatusService _aggrRegStatusService;
    /**
     * Property the screen works in. The category lookups and saved filters depend on it, so each
     * constructor sets it before the categories are set up.
     */
    protected Integer _propertyId;
    //region Construction
    public RegistrationPresenter(IRegistrationActivity view, Bundle extras, Integer propertyId,
                                 UUID projectLevelId, RegistrationTypeEnum type,
                                 UUID imageFileId, float[] coordinates) {
        // Creates a new registration. When a session is being restored nothing is built here and
        // onRestoreInstanceState does the work. The categories must be set up before
        // createRegistration because it takes the default category and group. A project level that
        // belongs to another property, or a property with no category group, closes the screen
        // before anything is created.
        super(view, extras);
        if (!isRestoringSession()) {
            _propertyId = propertyId;
            if (!setupCategoriesForRegistrationType(type)) {
                finish();
                return;
            }
            if (!verifyProjectLevel(projectLevelId)) {
                finish();
                return;
            }
            readGeneralDates();
            createRegistration(
                    propertyId,
                    projectLevelId,
                    _defaultCategoryId,
                    _defaultCategoryGroupId,
                    imageFileId,
                    coordinates,
                    type);
            initContacts();
        }
    }

    public RegistrationPresenter(IRegistrationActivity view, Bundle extras,
                                 UUID existingRegistrationId) {
        // Opens an existing registration. It reads the registration once first, only to learn its
        // property and type, because the category setup needs both before openRegistration loads
        // it again and fills the model.
        super(view, extras);
        if (!isRestoringSession()) {
            Registration reg = _aggrRegStatusService.getRegistration(existingRegistrationId,
                    forwardsOnlyMode());
            _propertyId = reg.getCustomerPropertyId();
            if (!setupCategoriesForRegistrationType(reg.getRegistrationType())) {
                finish();
                return;
            }
            readGeneralDates();
            openRegistration(existingRegistrationId);
            initContacts();
        }
    }

    // endregion
    private Assignment readPreferredAssignment() {
        // Gives the recipient remembered in preferences. A missing company reads as -1, and a
        // missing user set gives Assignment.empty. If the result is not valid, the registration's
        // creator is assigned at the creator's own company, so a new registration always starts
        // with some recipient.
        Set<UUID> users =
                Preferences.Companion.system().getUUIDSet(DEFAULT_ASSIGNEE_USERS);
        int companyId = Preferences.Companion.system().getInt(DEFAULT_ASSIGNEE_COMPANY,
                        -1);
        Assignment assignment =
                users != null ? new Assignment(users, companyId) : Assignment.empty();
        if (!assignment.isValid()) {
            UUID senderId = _registration.getCreatedByUserId();
            assignment = Assignment.toUser(senderId,
                    _userService.getUserById(senderId).getCompanyId());
        }
        return assignment;
    }

    // region Initialize
    private void initModel() {
        // A fresh model starts as QA until updateModelRegistrationType sets the real type. The
        // remember switch is read under the same key as DEFAULT_ASSIGNEE_REMEMBER.
        _model = new RegistrationModel();
        _model.setRegistrationType(RegistrationTypeEnum.QA);
        shouldRememberRecipient = Preferences.Companion.system().getBoolean("RegistrationActivitySwitchRemember",
                false);
    }
    // endregion

    @Override
    protected void init() {
        // Builds every service and the initial state. HierarchyHelper gets this presenter as its
        // HierarchyInterface, so its lookups call back into getHierarchyChildren,
        // getHierarchyEntityById and getNameForHierarchyEntity.
        _hierarchyHelper = new HierarchyHelper(this);
        _registrationService = new RegistrationService();
        _aggrRegStatusService = new AggrRegStatusService();
        _forwardV2Service = new ForwardV2Service();
        _forwardReadService = new ForwardReadService();
        _commandDispatcher = new AsyncCommandDispatcher();
        _fileService = new FileService();
        _categoryService = new CategoryService();
        _projectLevelRepository = new ProjectLevelService();
        _propertyRepository = new PropertyRepository();
        _descriptionService = new DescriptionService();
        _blueprintService = new BlueprintService();
        _userService = new UserService();
        _companyService = new CompanyService();
        _registrationCategoryCheckService = new RegistrationCategoryCheckService();
        _locationManager = (LocationManager) AjourApplication.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        _commentPhotoState = new CommentPhotoState();
        _companyUserMap = new ArrayList<>();
        initModel();
    }

    /**
     * Loads both recipient sets from storage, replacing any choice made on screen. It needs
     * _registration to be set.
     */
    private void initializeAssignments() {
        currentAssignment = readAssignment();
        currentForward = readForwardFromDb();
    }

    /**
     * Uses the stored assignment when it is valid, otherwise the remembered or creator fallback
     * from readPreferredAssignment.
     */
    private Assignment readAssignment() {
        Assignment assignment = readAssignmentFromDb();
        if (!assignment.isValid())
            assignment = readPreferredAssignment();
        return assignment;
    }

    /**
     * Without an assigned company the result is empty, even if user rows exist. Otherwise the
     * stored users are collected into a set, which drops duplicate rows.
     */
    private Assignment readAssignmentFromDb() {
        Integer assignedCompanyId = _registration.getAssignedCompanyId();
        if (assignedCompanyId == null)
            return Assignment.empty();
        List<RegistrationAssignedUser> dbAssignees =
                _registrationService.getRegistrationAssignedUsers(
                _registration.getId());
        Set<UUID> users = new HashSet<>();
        for (RegistrationAssignedUser assignee : dbAssignees)
            users.add(assignee.getUserId());
        return new Assignment(users, assignedCompanyId);
    }

    /**
     * No forward row gives an empty assignment. Otherwise it holds the forward's assignees and
     * receiving company.
     */
    private Assignment readForwardFromDb() {
        Forward dbForward =
                _forwardReadService.getForwardByRegistrationId(_registration.getId());
        Set<UUID> users = new HashSet<>();
        if (dbForward == null)
            return Assignment.empty();
        for (ForwardUser user : dbForward.Assignees)
            users.add(user.getUserId());
        int companyId = dbForward.ReceivingCompanyId;
        return new Assignment(users, companyId);
    }

    /**
     * A null level is accepted, meaning a registration with no project level. A level from another
     * property shows an error and returns false so the caller finishes.
     */
    private boolean verifyProjectLevel(UUID projectLevelId) {
        _projectLevelRepository = new ProjectLevelService();
        if (projectLevelId == null)
            return true;
        ProjectLevel projectLevel =
                _projectLevelRepository.getById(projectLevelId);
        if (projectLevel.getCustomerPropertyId().equals(_propertyId))
            return true;
        showMessage(R.string.error_projectlevel_and_property_does_not_match);
        return false;
    }

    /**
     * The group is set up first because setupDefaultCategory checks the stored category against
     * _defaultCategoryGroupId. Only the group result counts: a missing category is allowed.
     */
    private boolean setupCategoriesForRegistrationType(RegistrationTypeEnum type) {
        boolean categoryGroupOk = setupDefaultCategoryGroup(type);
        setupDefaultCategory(type);
        return categoryGroupOk;
    }

    /**
     * Loads the groups for this type and property, then picks the default. A stored group is used
     * only if it is still available. Otherwise the first group is chosen and stored as the new
     * default. With no group at all, the method shows a message, finishes the screen and returns
     * false.
     */
    private boolean setupDefaultCategoryGroup(RegistrationTypeEnum type) {
        _categoryGroups =
                _categoryService.getCategoryGroupsByRegistrationTypeAndProperty(type,
                        _propertyId);

        String groupIdKey = getDefaultCategoryGroupKey(type);
        _defaultCategoryGroupId = Preferences.Companion.system().getUUID(groupIdKey);
        if (_defaultCategoryGroupId != null &&
                !_categoryService.isCategoryGroupAvailable(_defaultCategoryGroupId, type,
                        _propertyId))
            _defaultCategoryGroupId = null;
        if (_defaultCategoryGroupId == null && _categoryGroups.size() > 0) {
            _defaultCategoryGroupId = _categoryGroups.get(0).getCategoryGroupId();
            setDefaultCategoryGroup(_defaultCategoryGroupId, type);
        }
        if (_defaultCategoryGroupId == null && _categoryGroups.size() <= 0) {
            showMessage(R.string.registration_category_not_loaded);
            finish();
            return false;
        }
        return true;
    }

    /**
     * A stored category is kept only if it still exists, belongs to the default group and belongs
     * to this property. Otherwise the first top-level category (parent null) of the group is used.
     * _defaultCategoryId stays null when the group has no categories or there is no group.
     */
    private void setupDefaultCategory(RegistrationTypeEnum type) {
        String categoryIdKey = getDefaultCategoryKey(type);

        _defaultCategoryId = Preferences.Companion.system().getUUID(categoryIdKey);
        if (_defaultCategoryId != null) {
            Category defaultCategory =
                    _categoryService.getCategoryById(_defaultCategoryId);
            if (defaultCategory == null ||
                    !defaultCategory.getCategoryGroupId().equals(_defaultCategoryGroupId) ||
                    !defaultCategory.getCustomerPropertyId().equals(_propertyId))
                _defaultCategoryId = null;
        }
        if (_defaultCategoryId == null && _defaultCategoryGroupId != null) {
            List<Category> categories = _categoryService.getCategoryByParentId(null,
                            _propertyId, _defaultCategoryGroupId);
            if (categories != null && categories.size() > 0)
                _defaultCategoryId = categories.get(0).getId();
        }
    }

    /**
     * Loads the registration in the current forwards mode and rebuilds the screen state. A null
     * result closes the screen. The permission helper and the stored assignments are set first
     * because the updateModel steps read them. The hierarchy selections must also be in place
     * before updateModel, which reads the names and selections from them.
     */
    private void openRegistration(UUID newRegistrationId) {
        Registration existingRegister =
                _aggrRegStatusService.getRegistration(newRegistrationId,
                        forwardsOnlyMode());
        set_registration(existingRegister);
        if (_registration != null) {
            _registrationPermissionHelper =
                    new RegistrationPermissionHelper(_registration);
            initializeAssignments();
            _specificStartDate = _registration.getExecutionFrom().toLocalDate();
            _specificEndDate = _registration.getExecutionTo().toLocalDate();
            _hierarchyHelper.setSelectedId(_registration.getCategoryId(), HIERARCHY_CATEGORY_TAG);
            _hierarchyHelper.setSelectedId(_registration.getProjectLevelId(),
                    HIERARCHY_PROJECT_TAG);
            updateModel();
        } else {
            closeWhenNullReg();
        }
    }

    //endregion
    protected void updateModel() {
        // Copies every part of _registration into the model without touching the view. Callers
        // follow it with updateView or a narrower view update. Contacts come last because they use
        // the assignments and dates set up earlier.
        if (_registration != null) {
            updateModelDescription();
            updateModelProperty();
            updateModelSerialNumber();
            updateModelThumbnails();
            updateModelCategory();
            updateModelCategoryGroups();
            updateModelDrawings();
            updateModelCoordinate();
            updateModelProjectLevel();
            updateModelComments();
            updateModelStatus();
            updateModelPermissions();
            updateModelRegistrationType();
            updateModelContacts();
        }
    }

    /**
     * Builds the company and user checklist for the view from _companyUserMap. A company is
     * checked when its id equals the assignment's company. Selected users are indexes inside that
     * company's list. Example: companies A(u1,u2) and B(u3), with an assignment to B with {u3},
     * gives A unchecked and B checked with selection {0}. Only the matching company gets the
     * specific start and end dates.
     */
    private SelectedUsers getSelectedUsersFromAssignment(Assignment assignment,
                                                         boolean sendInfo) {
        List<CompanyUserMapModel> companies = new ArrayList<>();
        for (int companyIdx = 0; companyIdx < _companyUserMap.size(); companyIdx++) {
            CompanyUserMap companyUserMap = _companyUserMap.get(companyIdx);
            CompanyModel companyModel = new CompanyModel();
            companyModel.setName(companyUserMap.getCompany().getName());
            CompanyUserMapModel companyUserMapModel =
                    new CompanyUserMapModel(companyModel);
            companyUserMapModel.setChecked(assignment.getCompanyId() ==
                    companyUserMap.getCompany().getId());
            List<UserModel> userModels = new ArrayList<>();
            HashSet<Integer> selectedUsers = new HashSet<>();
            for (int userIdx = 0; userIdx < companyUserMap.getUsers().size(); userIdx++) {
                User user = companyUserMap.getUsers().get(userIdx);
                userModels.add(new UserModel(user.getId(),
                        _userService.getFullName(user),
                        user.getJobTitle(),
                        user.getPhoneNumber(),
                        user.getActive()));
                if (assignment.getUsers().contains(user.getId()))
                    selectedUsers.add(userIdx);
            }
            companyUserMapModel.setUsers(userModels);
            companyUserMapModel.setSelectedUsers(selectedUsers);
            if (assignment.getCompanyId() == companyUserMap.getCompany().getId()) {
                companyUserMapModel.setSelected(true);
                companyUserMapModel.setStartDate(_specificStartDate);
                companyUserMapModel.setEndDate(_specificEndDate);
            } else {
                companyUserMapModel.setSelected(false);
            }
            companies.add(companyUserMapModel);
        }
        return new SelectedUsers(companies, sendInfo);
    }

    /**
     * The sender block is left out when the creator or their company cannot be found, and that
     * lookup also ends the activity. The recipient text comes from storage through readAssignment,
     * while the checklist shows the on-screen currentAssignment, so unsaved choices do not change
     * the recipient line.
     */
    private void updateModelContacts() {
        UserAndCompanyName senderInformation =
                getUserAndCompanyInformation(_registration.getCreatedByUserId());
        if (senderInformation != null) {
            SelectedUsers selectedUsers =
                    getSelectedUsersFromAssignment(currentAssignment, true);
            RecipientInformation recipientInformation =
                    getRecipientInformation(readAssignment());
            AssignmentInformation assignmentInformation =
                    new AssignmentInformation(senderInformation,
                            recipientInformation, selectedUsers);
            _model.setAssignmentInformation(assignmentInformation);
        }

        SelectedUsers forwardUsers =
                getSelectedUsersFromAssignment(currentForward, false);
        // Stays IsNotForwarded unless a forward row exists and its sender and company resolve.
        ForwardInformation forwardInformation = new IsNotForwarded(forwardUsers);
        Forward forward =
                _forwardReadService.getForwardByRegistrationId(_registration.getId());
        if (forward != null) {
            RecipientInformation recipientInformation =
                    getRecipientInformation(readForwardFromDb());
            UserAndCompanyName senderModel =
                    getUserAndCompanyInformation(forward.SenderUserId);
            if (senderModel != null)
                forwardInformation = new HasForwardInformation(senderModel,
                        recipientInformation, forwardUsers);
            else
                forwardInformation = new IsNotForwarded(forwardUsers);
        }
        _model.setShouldRememberRecipient(shouldRememberRecipient);
        getModel().setForwardInformation(forwardInformation);

        _model.setStartDate(_generalStartDate);
        _model.setEndDate(_generalEndDate);
    }

    /**
     * Copying needs the original preview of every linked image on disk, because copyRegistration
     * copies those files. Images whose file record is missing are ignored in this check. Assigning
     * is allowed only to users who may edit the sender status without being limited to approval.
     */
    private void updateModelPermissions() {
        boolean canReallyCopy = true;
        boolean previewFilesExistForAllRegistrationFiles = true;
        for (FileRegistration fileRegistration :
                _registrationService.getImageFiles(_registration.getId())) {
            File file = _fileService.getFileById(fileRegistration.getFileId());
            if (file != null) {
                if (!_fileService.doesPreviewExists(file,
                        PreviewType.Original)) {
                    previewFilesExistForAllRegistrationFiles = false;
                }
            }
        }
        getModel().setCanEditRegistration(_registrationPermissionHelper.getCanEditRegistration());
        getModel().setCanDeleteRegistration(_registrationPermissionHelper.getCanDeleteRegistration());
        getModel().setCanCreateRegistration(_registrationPermissionHelper.getCanCreateRegistration());
        getModel().setCanCreateComment(_registrationPermissionHelper.getCanCreateComment());
        getModel().setCanAssign(_registrationPermissionHelper.getCanEditSenderStatus()
                && !_registrationPermissionHelper.getCanEditSenderApproveOnly());
        getModel().setCanCopyRegistration(
                _registrationPermissionHelper.getCanCreateRegistration() && previewFilesExistForAllRegistrationFiles
                        && canReallyCopy
        );
    }
    /**
     * A coordinate needs both latitude and longitude. If either is missing, the state is NONE;
     * otherwise it is FIXED.
     */
    private void updateModelCoordinate() {
        Double latitude = _registration.getLatitude();
        Double longitude = _registration.getLongitude();
        Coordinate coordinate = null;
        if (latitude != null && longitude != null)
            coordinate = new Coordinate(latitude, longitude);
        getModel().setCoordinate(coordinate);
        getModel().setCoordinateState(coordinate == null ?
                RegistrationModel.CoordinateState.NONE :
                RegistrationModel.CoordinateState.FIXED);
    }
    /**
     * Uses the thumbnail when it exists on disk and the original otherwise. Files whose record is
     * missing are skipped. The list follows getImageFiles order, which photoButtonInvoked and the
     * delete result rely on to match positions to files.
     */
    private void updateModelThumbnails() {
        List<String> filenames = new ArrayList<>();
        for (FileRegistration fileRegistration :
                _registrationService.getImageFiles(_registration.getId())) {
            File file = _fileService.getFileById(fileRegistration.getFileId());
            if (file != null) {
                String path = _fileService.getPathForFile(file,
                        PreviewType.Thumbnail);
                if (!new IOFile(path).exists())
                    path = _fileService.getPathForFile(file,
                            PreviewType.Original);
                filenames.add(path);
            }
        }
        getModel().setImageFilenames(filenames);
    }
    /**
     * A registration with no serial number yet, such as one not inserted or just retyped, shows
     * the "new" label instead.
     */
    private void updateModelSerialNumber() {
        if (_registration.getSerialNumber() != null) {
            getModel().setSerialNumber(_registration.getSerialNumber().toString());
        } else {
            getModel().setSerialNumber(getString(R.string.toolbar_new));
        }
    }
    /**
     * The project level name stays null when there is no level or it cannot be found. The property
     * is assumed to exist.
     */
    private void updateModelProperty() {
        Property registrationProperty =
                _propertyRepository.getById(_registration.getCustomerPropertyId());
        getModel().setPropertyName(registrationProperty.getName());
        String projectLevelName = null;
        if (_registration.getProjectLevelId() != null) {
            ProjectLevel projectLevel =
                    _projectLevelRepository.getById(_registration.getProjectLevelId());
            if (projectLevel != null)
                projectLevelName = projectLevel.getDescription();
        }
        getModel().setProjectLevelName(projectLevelName);
    }
    protected RegistrationModel getModel() {
        return _model;
    }
    /**
     * The single save path. The view's description is copied in first, and the description history
     * is only written when the text changed. A pending insert happens only if the user may create
     * registrations, and otherwise the flag stays set so a later call tries again. Right after an
     * insert, the assignment is stored and the drawing counts are rebuilt, because they now
     * include this registration.
     */
    private void updateRegistration() {
        String description = getView().getDescription();
        if (!com.google.android.gms.common.internal.Objects.equal(
                _registration.getDescription(), description)) {
            _registration.setDescription(description);
            _descriptionService.saveDescription(description,
                    _registration.getProjectLevelId());
        }
        if (_insertOnUpdate) {
            if(_registrationPermissionHelper.getCanCreateRegistration()) {
                _insertOnUpdate = false;
                _registrationService.createRegistration(_registration);
                saveCurrentAssignment();
                updateModelDrawings();
                getView().updateDrawingButtons(getModel());
            }
        } else {
            if(_registrationPermissionHelper.getCanEditRegistration()) {
                _registrationService.updateRegistration(_registration);
            }
        }
    }
    /**
     * False until a filter has been restored for a registration.
     */
    @Override
    public boolean forwardsOnlyMode() {
        return forwardsFilter == null ? false :
                forwardsFilter.getOnlyForwards();
    }

    /**
     * Skipped while _registration is null, which keeps the previous filter.
     */
    private void refreshForwardsFilter() {
        if (_registration != null)
            forwardsFilter = restoreFilter();
    }

    /**
     * Uses the filter saved for this property and type, so both must be set before this runs.
     */
    private RegistrationFilter restoreFilter() {
        return RegistrationFilterPersistence.Companion.restore(_propertyId,
                _registration.getRegistrationType());
    }

    /**
     * Rebuilds _blueprints and the drawing buttons together so their indexes match. Button 0
     * counts the same-type registrations on this property and level that have no drawing. The
     * active button is the blueprint that holds this registration's first coordinate. Example:
     * blueprints B1 (file missing), B2 and B3, with marks on B3, give _blueprints [null,B2,B3] and
     * active button 2.
     */
    private void updateModelDrawings() {
        boolean canEdit = this._registrationPermissionHelper.getCanEditRegistration();
        _blueprints = new ArrayList<>();
        _blueprints.add(null);
        ArrayList<DrawingButtonModel> drawings = new ArrayList<>();
        RegistrationFilter filter =
                new RegistrationFilter()
                        .withRegistrationType(_registration.getRegistrationType())
                        .onProperty(_propertyId)
                        .onProjectLevel(_registration.getProjectLevelId())
                        .withoutDrawing();
        int count = _registrationService.countRegistrations(filter);
        drawings.add(new DrawingButtonModel(
                getString(R.string.registration_no_drawing),
                count, canEdit));
        int activeButton = 0;
        UUID drawingFileId = null;
        // The same filter narrowed to this registration with the drawing condition cleared, so its
        // coordinates are found on any drawing.
        RegistrationFilter coordinateFilter = filter.withId(_registration.getId()).resetDrawing();
        List<RegistrationCoordinate> coordinates =
                _blueprintService.getCoordinates(coordinateFilter);
        if (coordinates.size() > 0) {
            drawingFileId = coordinates.get(0).getFileId();
        }
        int blueprintIdx = 1;
        for (BlueprintFile blueprintFile :
                _blueprintService.getProjectBlueprints(_registration.getCustomerPropertyId(),
                        _registration.getProjectLevelId())) {
            File file = _fileService.getFileById(blueprintFile.getFileId());
            // A blueprint without a file record gets neither a button nor an entry in _blueprints,
            // which keeps the two lists aligned.
            if (file == null)
                continue;
            String fileNameWithoutExtension = FileExtension.remove(file.getName());
            _blueprints.add(blueprintFile);
            // Each pass replaces the drawing condition, so each count is for that blueprint only.
            // A button is enabled only while the user may edit and the blueprint is not expired.
            filter = filter.onDrawing(file.getId());
            count = _registrationService.countRegistrations(filter);
            DrawingButtonModel drawingButtonModel =
                    new DrawingButtonModel(fileNameWithoutExtension, count, true);
            drawingButtonModel.setEnabled(canEdit && !blueprintFile.isExpired());
            drawings.add(drawingButtonModel);
            if (file.getId().equals(drawingFileId))
                activeButton = blueprintIdx;
            blueprintIdx++;
        }
        getModel().setActiveDrawing(activeButton);
        getModel().setDrawingButtons(drawings);
    }
    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes the description in the model first, since every branch below may redraw the
        // view.
        updateModelDescription();
        // The drawing screen answers RESULT_FIRST_USER when another registration was picked on it.
        // The current one is saved through closeRegistration, and then the picked one is opened in
        // its place.
        if (resultCode == Activity.RESULT_FIRST_USER && requestCode ==
                INTENT_LOCATE_ON_DRAWING) {
            UUID registrationId = (UUID) data.getSerializableExtra("RegistrationId");
            closeRegistration();
            openRegistration(registrationId);
        }
        
        // A cancelled sync returns without redrawing. A cancelled photo viewer still refreshes the
        // thumbnails and photo buttons before the full model update.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == INTENT_SYNC) {
                return;
            }
            if (requestCode == INTENT_SHOW_PHOTO) {
                updateModelThumbnails();
                getView().updatePhotoButtons(getModel());
            }
            updateModel();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_SYNC:
                    openRegistration(_registration.getId());
                    break;
                case INTENT_LOCATE_ON_DRAWING: {
                    // Old marks are removed first, so the marks returned by the drawing replace
                    // them. The array holds x,y pairs and each value is truncated to an int.
                    // Example: [10.7, 20.2, 30, 40] adds (10,20) and (30,40). An odd trailing
                    // value is ignored because the loop runs length / 2 times.
                    _blueprintService.deleteAllRegistrationCoordinates(_registration.getId());
                    BlueprintFile blueprintFile = _blueprints.get(_newDrawingSelectedIndex);
                    float[] coordinates = data.getFloatArrayExtra("Coordinates");
                    if (coordinates != null)
                        for (int coordinateIdx = 0; coordinateIdx < coordinates.length / 2; coordinateIdx++) {
                            int coordinateStart = coordinateIdx * 2;
                            addBlueprintCoordinate((int) coordinates[coordinateStart],
                                    (int) coordinates[coordinateStart + 1],
                                    blueprintFile.getFileId());
                        }
                    updateModelDrawings();
                }
                break;
                case INTENT_TAKE_PHOTO:
                    showSpinner(R.string.registration_saving_photo);
                    // One file record is made per returned path. The logged count is the number of
                    // files before these photos are added.
                    int numberOfImages = data.getIntExtra("numberOfImages", 1);
                    HashMap<String,String> attributes = new HashMap<>();
                    attributes.put("number_of_photos_on_registration",(""+_registrationService.getFileRegistrationsByRegistration(_registration.getId()).size()));
                    LogHelper.sendEvent("Photo_added_to_registration",attributes);
                    ArrayList<String> paths = data.getStringArrayListExtra("path");
                    for (int i = 0; i < numberOfImages; i++) {
                        File file =
                                _fileService.newFileWithMimeType("image/jpg",
                                        _registration.getCustomerPropertyId());
                        // When a file record cannot be made, the images handled so far stay saved
                        // and the rest are dropped.
                        if (file == null) {
                            Toast.makeText(AjourApplication.getContext(), R.string.archive_error_save,
                                    Toast.LENGTH_LONG).show();
                            hideSpinner();
                            return;
                        }
                        _newPhotoFileId = file.getId();
                        // While the comment box is in use, each new photo is also queued in
                        // tempPreviewFileIdList for the next posted comment.
                        if (getView().checkComment()) {
                            tempPreviewFileIdList.add(_newPhotoFileId);
                        }
                        String path = paths.get(i);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inScaled false decodes at full pixel size. The bitmap is then turned
                        // upright from the EXIF orientation before it is saved.
                        options.inScaled = false;
                        Bitmap photo = BitmapFactory.decodeFile(path, options);
                        int orientation = BitmapHelper.GetExifOrientation(path);
                        photo = BitmapHelper.rotateBitmap(photo, orientation);
                        saveImage(photo);
                        hideSpinner();
                        updateModel();
                    }
                    break;
            }
        } else if (resultCode == CustomPhotosViewerActivity.RESULT_DELETED) {
            // The photo viewer returns RESULT_DELETED after a delete; imageIndex counts in the
            // getImageFiles order, the same order the thumbnails were built in.
            if (requestCode == INTENT_SHOW_PHOTO) {
                // Deletes the file link and the stored file at the viewer's index, counted in the
                // same order as the thumbnails. The default index 0 is used when the extra is
                // missing.
                int photoIdx = data.getIntExtra("imageIndex", 0);
                FileRegistration imageFile = _registrationService.getImageFiles(_registration.getId()).get(photoIdx);
                _registrationService.deleteFileRegistration(imageFile);
                _fileService.deleteAndRemoveFileById(imageFile.getFileId());
            }
            // The comment preview is cleared only when no comment photos are left pending.
            if (tempPreviewFileIdList.size() <= 0) {
                _commentPhotoState.clearPreview();
            }
            updateModelAndView();

            return;
        }
        // Reached by every result that did not return early.
        updateView();
    }

    /**
     * Gives the new photo its role first. For a comment it becomes the preview. For the
     * registration it is linked, and updateRegistration saves, which inserts a pending new
     * registration so the link has a stored owner. Then the pixels are written, the size recorded
     * and a thumbnail made. A failed comment photo keeps its file record and only shows the error.
     */
    private void saveImage(Bitmap bitmap) {
        File file = _fileService.getFileById(_newPhotoFileId);
        switch (_incomingPhotoUsage) {
            case Comment:
                _commentPhotoState.setPreviewFileId(_newPhotoFileId);
                _commentPhotoState.setPreviewFileIdList(_newPhotoFileId);
                break;
            case Registration:
                _registrationService.newFileRegistration(_newPhotoFileId, "image/jpg",
                        _registration);
                updateRegistration();
                break;
        }
        // On a write error a registration photo's link and file record are removed, and the user
        // is told.
        try {
            BitmapHelper.saveBitmapToPath(_fileService.getPathForFile(file), bitmap);
            _fileService.updateSizeForFile(file);
            _fileService.createPreview(file, PreviewType.Thumbnail);
        } catch (IOException e) {
            e.printStackTrace();
            if (_incomingPhotoUsage == IncomingPhoto.Registration) {
                for (FileRegistration fileRegistration :
                        _registrationService.getFileRegistrationsByRegistration(_registration.getId()))
                    if (_newPhotoFileId.equals(fileRegistration.getFileId()))
                        _registrationService.deleteFileRegistration(fileRegistration);
                _fileService.deleteAndRemoveFileById(_newPhotoFileId);
            }
            showMessage(R.string.archive_error_save);
        }
    }

    /**
     * Stores one mark on the given drawing file for the current registration and its property.
     */
    private void addBlueprintCoordinate(int x, int y, UUID fileId) {
        RegistrationCoordinate coordinate = new RegistrationCoordinate();
        coordinate.setFileId(fileId);
        coordinate.setX(x);
        coordinate.setY(y);
        coordinate.setCustomerPropertyId(_registration.getCustomerPropertyId());
        coordinate.setRegistrationId(_registration.getId());
        _blueprintService.addRegistrationCoordinate(coordinate);
    }

    /**
     * The position indexes _registrationTypes. Picking the current type does nothing. Any other
     * type waits for confirmation, because changeRegistrationType clears the status history and
     * the serial number.
     */
    @Override
    public void registrationTypeSelected(int position) {
        RegistrationTypeEnum registrationType =
                _registrationTypes.get(position);
        if (registrationType != _registration.getRegistrationType()) {
            _selectedRegistrationType = registrationType;
            confirm(R.string.filter_registration_type,
                    R.string.construction_registration_change_notetype,
                    CONFIRM_CHANGE_REGISTRATION_TYPE);
        }
    }

    /**
     * Clears histories and the serial number, then sets the new type. The old category group is
     * kept, and stored as the new type's default, when it is available for the new type. Otherwise
     * the default group is used and the category cleared. The registration is then saved and the
     * whole view redrawn.
     */
    private void changeRegistrationType(RegistrationTypeEnum newRegistrationType) {
        _aggrRegStatusService.deleteRegistrationHistories(_registration.getId());
        _registration.setSerialNumber(null);
        _registration.setRegistrationType(newRegistrationType);
        UUID oldCategoryGroupId = _registration.getCategoryGroupId();
        boolean change = setupDefaultCategoryGroup(newRegistrationType);
        if (!change) {
            showMessage(R.string.registration_category_not_loaded);
            return;
        }
        if (_categoryService.isCategoryGroupAvailable(oldCategoryGroupId,
                newRegistrationType, _registration.getCustomerPropertyId())) {
            setDefaultCategoryGroup(oldCategoryGroupId, newRegistrationType);
        } else {
            _registration.setCategoryGroupId(_defaultCategoryGroupId);
            _registration.setCategoryId(null);
        }
        updateRegistration();
        updateModel();
        updateView();
    }
    // endregion
    // region Activity state
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only ids and flags are saved. For a registration not yet inserted, its property and
        // level are saved too, because it cannot be loaded back by id.
        outState.putBoolean("insertOnUpdate", _insertOnUpdate);
        outState.putInt("newDrawingSelectedIndex", _newDrawingSelectedIndex);
        outState.putSerializable("registrationId", _registration.getId());
        outState.putSerializable("newPhotoFileId", _newPhotoFileId);
        outState.putSerializable("incomingPhotoUsage", _incomingPhotoUsage);
        outState.putInt("propertyId", _propertyId);
        outState.putSerializable("registrationType",
                _registration.getRegistrationType());
        if (_callUser != null)
            outState.putSerializable("callUserId", _callUser.getId());
        if (_insertOnUpdate) {
            outState.putInt("customerPropertyId",
                    _registration.getCustomerPropertyId());
            outState.putSerializable("projectLevelId",
                    _registration.getProjectLevelId());
        }
    }
    @Override
    public void onRestoreInstanceState(Bundle instanceState) {
        // The categories are set up before the registration is rebuilt, as in the constructors. A
        // pending new registration is rebuilt in memory with the creator, property, level, type
        // and Published status. Its category, group and creator company are not restored. An
        // existing one is loaded again by id, with the user waiting to be called looked up first.
        if (instanceState != null) {
            _insertOnUpdate = instanceState.getBoolean("insertOnUpdate");
            _newDrawingSelectedIndex =
                    instanceState.getInt("newDrawingSelectedIndex");
            _newPhotoFileId =
                    (UUID) instanceState.getSerializable("newPhotoFileId");
            _incomingPhotoUsage =
                    (IncomingPhoto) instanceState.getSerializable("incomingPhotoUsage");
            _propertyId = instanceState.getInt("propertyId");
            RegistrationTypeEnum registrationType =
                    (RegistrationTypeEnum) instanceState
                            .getSerializable("registrationType");
            if (!setupCategoriesForRegistrationType(registrationType)) {
                finish();
                return;
            }
            if (_insertOnUpdate) {
                int propertyId =
                        instanceState.getInt("customerPropertyId");
                UUID projectLevelId =
                        (UUID) instanceState.getSerializable("projectLevelId");
                set_registration(new Registration());
                _registration.setCreatedByUserId(AjourApplication.getCurrentUser().getId());
                _registration.setCustomerPropertyId(propertyId);
                _registration.setProjectLevelId(projectLevelId);
                _registration.setRegistrationType(registrationType);
                _registration.setStatus(RegistrationStatus.Published);
                _registrationPermissionHelper =
                        new RegistrationPermissionHelper(_registration);
                initializeAssignments();
                updateModel();
            } else {
                UUID callUserId =
                        (UUID) instanceState.getSerializable("callUserId");
                if (callUserId != null)
                    _callUser = _userService.getUserById(callUserId);
                openRegistration((UUID) instanceState.getSerializable("registrationId"));
            }
        }
    }
    // endregion
    // region Description
    private void updateModelDescription() {
        // Copies the stored description. Text typed in the view but not yet saved is not in
        // _registration.
        getModel().setDescription(_registration.getDescription());
    }
    // endregion
    // region Category tab
    private void categoryChanged(int level, int position) {
        // If any checklist answer exists, the change waits for confirmation, because
        // confirmedCategoryChange removes all answers. Otherwise it is applied at once.
        if (_registrationCategoryCheckService.isAnyChecked(_registration.getId())) {
            _selectedCategoryLevel = level;
            _selectedCategoryPosition = position;
            getView().confirm(R.string.registration_change_category,
                    R.string.registration_confirm_change_category,
                    CONFIRM_CHANGE_CATEGORY);
        } else {
            confirmedCategoryChange(level, position);
        }
    }
    /**
     * Removes all checklist answers, then moves the selection. Position -1 (the placeholder row)
     * deselects that level. A top-level choice is remembered as the default category for this
     * type, and a top-level deselect forgets it. The registration's category becomes the deepest
     * id the helper returns for this change.
     */
    private void confirmedCategoryChange(int level, int position) {
        _registrationCategoryCheckService.removeCategoryCheckForRegistrationId(
                _registration.getId());
        boolean deselect = position == -1;
        UUID selectedId = deselect ?
                _hierarchyHelper.deselectLevel(level, HIERARCHY_CATEGORY_TAG) :
                _hierarchyHelper.changeSelectedPosition(position, level, HIERARCHY_CATEGORY_TAG);

        if (level == 0) {
            String key = getDefaultCategoryKey(_registration.getRegistrationType());
            if (deselect)
                Preferences.Companion.system().remove(key);
            else
                Preferences.Companion.system().put(key, selectedId);
        }
        _registration.setCategoryId(selectedId);

        HashMap<String,String> attributes = new HashMap<>();
        String categoryId;
        if(selectedId != null)
            categoryId = selectedId.toString();
        else
            categoryId = "<null>";
        attributes.put("id",categoryId);
        attributes.put("deselect",Boolean.toString(deselect));
        LogHelper.sendEvent("registration_category_changed",attributes);

        updateRegistration();
        updateModelDescription();
        updateModelCategory();
        updateView();
    }
    /**
     * Ignored when there are no groups. A new group clears the category, the top category level
     * and all checklist answers. The group is also stored as this type's default.
     */
    @Override
    public void categoryGroupSelected(int position) {
        if (_categoryGroups != null && _categoryGroups.size() > 0) {
            ProjectCategoryGroup categoryGroup =
                    _categoryGroups.get(position);
            _registration.setCategoryGroupId(categoryGroup.getCategoryGroupId());
            _registration.setCategoryId(null);
            _hierarchyHelper.deselectLevel(0, HIERARCHY_CATEGORY_TAG);
            setDefaultCategoryGroup(categoryGroup.getCategoryGroupId(),
                    _registration.getRegistrationType());
            _registrationCategoryCheckService.removeCategoryCheckForRegistrationId(
                    _registration.getId());
            updateRegistration();
            updateModel();
            updateView();
        }
    }
    /**
     * Stores the group as the default for the type, under the QA or construction key.
     */
    private void setDefaultCategoryGroup(UUID value,
                                         RegistrationTypeEnum registrationType) {
        String key = getDefaultCategoryGroupKey(registrationType);
        Preferences.Companion.system().put(key, value);
    }
    private String getDefaultCategoryGroupKey(RegistrationTypeEnum registrationType) {
        return registrationType == RegistrationTypeEnum.QA ?
                DEFAULT_QA_CATEGORYGROUPID_KEY :
                DEFAULT_CONSTRUCTION_CATEGORYGROUPID_KEY;
    }
    private String getDefaultCategoryKey(RegistrationTypeEnum registrationType) {
        return registrationType == RegistrationTypeEnum.QA ?
                DEFAULT_QA_CATEGORYID_KEY :
                DEFAULT_CONSTRUCTION_CATEGORYID_KEY;
    }
    // endregion
    // region Category check list
    @Override
    public void categoriesChecked(List<Boolean> checked, List<String> note) {
        // The description is saved first. The rows line up with the ids of the last name list in
        // the category tree, the same list updateModelCategory turns into check rows. A row that
        // is unchecked with an empty note is deleted. Any other row is inserted or replaced, with
        // an empty note stored as null. Example: unchecked with note "" is deleted, while
        // unchecked with note "gap" is kept.
        updateRegistration();
        HierarchyResult entities =
                _hierarchyHelper.getNamesAndSelections(HIERARCHY_CATEGORY_TAG);
        // Last category entity list
        List<UUID> entitiesIds =
                (List) entities.getIds().get(
                        entities.getNames().size() - 1);
        List<UUID> toBeDeleted = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++) {
            UUID entityId = entitiesIds.get(i);
            Boolean checkbox = checked.get(i);
            String comment = note.get(i);
            if (checkbox == false &&
                    (comment == null || comment.isEmpty())) {
                toBeDeleted.add(entityId);
            } else {
                RegistrationCategoryCheck persistedRegistrationCategoryCheck =
                        _registrationCategoryCheckService.getRegistrationCategoryCheck(
                                _registration.getId(), entityId);
                String persistednote = comment;
                if (persistednote != null && persistednote.length() == 0)
                    persistednote = null;
                boolean creatingNew = persistedRegistrationCategoryCheck == null;
                if (creatingNew) {
                    persistedRegistrationCategoryCheck =
                            new RegistrationCategoryCheck();
                    persistedRegistrationCategoryCheck.setCategoryId(entityId);
                    persistedRegistrationCategoryCheck.setRegistrationId(_registration.getId());
                    persistedRegistrationCategoryCheck.setCustomerPropertyId(_registration.getCustomerPropertyId());
                    persistedRegistrationCategoryCheck.setCreatedByUserId(AjourApplication.getCurrentUser().getId());
                }
                persistedRegistrationCategoryCheck.setChecked(checkbox);
                persistedRegistrationCategoryCheck.setNote(persistednote);
                _registrationCategoryCheckService.updateSyncState(
                        persistedRegistrationCategoryCheck);
                _registrationCategoryCheckService.replace(
                        persistedRegistrationCategoryCheck);
            }
        }
        _registrationCategoryCheckService.removeCategoryChecks(toBeDeleted,
                _registration.getId());
        updateModelCategory();
        getView().updateCategories(_model);
    }
    /**
     * Copies up to four levels of names and selections. Each list then gets the "choose" row at
     * position 0 and each selection moves up by one, with no selection becoming 0. The
     * categoryNChanged methods subtract 1 again, so picking the placeholder sends -1, which
     * deselects. The last visible index is count - 2 for three or more levels and 1 otherwise.
     * Example: 4 levels show up to index 2.
     */
    private void updateModelCategory() {
        HierarchyResult result =
                _hierarchyHelper.getNamesAndSelections(
                        HIERARCHY_CATEGORY_TAG);
        int count = result.getNames().size();
        getModel().setTemplates(count > 0 ? result.getNames().get(0) : null);
        getModel().setCatLevel1(count > 1 ? result.getNames().get(1) : null);
        getModel().setCatLevel2(count > 2 ? result.getNames().get(2) : null);
        getModel().setCatLevel3(count > 3 ? result.getNames().get(3) : null);
        getModel().setTemplateSelection(result.getSelections().size() > 0 ?
                result.getSelections().get(0) : null);
        getModel().setCategory1Selection(result.getSelections().size() > 1 ?
                result.getSelections().get(1) : null);
        getModel().setCategory2Selection(result.getSelections().size() > 2 ?
                result.getSelections().get(2) : null);
        getModel().setCategory3Selection(result.getSelections().size() > 3 ?
                result.getSelections().get(3) : null);
        if (_model.getTemplates() == null)
            _model.setTemplates(new ArrayList<>());
        _model.getTemplates().add(0, getString(R.string.category_choose));
        if (getModel().getCatLevel1() == null)
            _model.setCatLevel1(new ArrayList<>());
        getModel().getCatLevel1().add(0, getString(R.string.category_choose));
        if (getModel().getCatLevel2() == null)
            _model.setCatLevel2(new ArrayList<>());
        getModel().getCatLevel2().add(0, getString(R.string.category_choose));
        if (getModel().getCatLevel3() == null)
            _model.setCatLevel3(new ArrayList<>());
        getModel().getCatLevel3().add(0, getString(R.string.category_choose));
        int selected = _model.getTemplateSelection() != null ?
                _model.getTemplateSelection() + 1 : 0;
        _model.setTemplateSelection(selected);
        selected = _model.getCategory1Selection() != null ?
                _model.getCategory1Selection() + 1 : 0;
        _model.setCategory1Selection(selected);
        selected = _model.getCategory2Selection() != null ?
                _model.getCategory2Selection() + 1 : 0;
        _model.setCategory2Selection(selected);
        selected = _model.getCategory3Selection() != null ?
                _model.getCategory3Selection() + 1 : 0;
        _model.setCategory3Selection(selected);
        Category leafCategory =
                (Category) _hierarchyHelper.selectedEntityForTag(
                        HIERARCHY_CATEGORY_TAG);
        _model.setCheckListLevel(null);
        if (leafCategory != null) {
            if (leafCategory.getCheckList()) {
                // The checklist is shown only when the selected leaf (depths count the top level
                // as 1) sits at list count - 2. Then the last list of names (index count - 1)
                // holds its children, which become the check rows. Example: 4 name lists and leaf
                // depth 3 give checklist level 2, with rows from list 3.
                if (count - 1 == leafCategory.getDepth()) {
                    _model.setCheckListLevel(count - 2);
                    List<Boolean> checked = new ArrayList<>();
                    List<String> notes = new ArrayList<>();
                    List<SparseArray<String>> extraInfo = new ArrayList<>();
                    List<HierarchyEntity> leafs =
                            result.getEntities().get(count - 1);
                    for (HierarchyEntity entity : leafs) {
                        Category category = (Category) entity;
                        RegistrationCategoryCheck categoryCheck =
                                _registrationCategoryCheckService.getRegistrationCategoryCheck(
                                        _registration.getId(),
                                        category.getId());
                        Boolean checkbox = false;
                        String note = null;
                        if (categoryCheck != null) {
                            checkbox = categoryCheck.getChecked();
                            if (categoryCheck.getNote() != null)
                                note = categoryCheck.getNote();
                        }
                        checked.add(checkbox);
                        notes.add(note);
                        SparseArray<String> extra = new SparseArray<>();
                        if (category.getAcceptCriteria() != null) {
                            extra.put(R.string.registration_category_extra_acceptcriteria,
                                    category.getAcceptCriteria());
                        }
                        if (category.getControlTime() != null) {
                            extra.put(R.string.registration_category_extra_controltime,
                                    category.getControlTime());
                        }
                        if (category.getMethod() != null) {
                            extra.put(R.string.registration_category_extra_method,
                                    category.getMethod());
                        }
                        if (category.getDocumentation() != null) {
                            extra.put(R.string.registration_category_extra_documentation,
                                    category.getDocumentation());
                        }
                        if (category.getScope() != null) {
                            extra.put(R.string.registration_category_extra_scope,
                                    category.getScope());
                        }
                        if (category.getRemarks() != null) {
                            extra.put(R.string.registration_category_extra_remarks,
                                    category.getRemarks());
                        }
                        if (category.getResult() != null) {
                            extra.put(R.string.registration_category_extra_result,
                                    category.getResult());
                        }
                        extraInfo.add(extra);
                    }
                    _model.setCheckedCategories(checked);
                    _model.setCheckedCategoryNotes(notes);
                    _model.setCheckedCategoryExtraInfo(extraInfo);
                }
            }
        }
        if (count >= 3)
            _model.setLastCategoryIndexToShow(count - 2);
        else
            getModel().setLastCategoryIndexToShow(1);
    }
    /**
     * The selection index is set only when a group id matches, and is otherwise left as it was.
     */
    private void updateModelCategoryGroups() {
        List<String> categoryGroupNames = new ArrayList<>();
        for (int groupIdx = 0; groupIdx < _categoryGroups.size();
             groupIdx++) {
            ProjectCategoryGroup categoryGroup = _categoryGroups.get(groupIdx);
            categoryGroupNames.add(categoryGroup.getCategoryGroupName());
            if (categoryGroup.getCategoryGroupId().equals(_registration
                    .getCategoryGroupId())) {
                _model.setCategoryGroupSelection(groupIdx);
            }
        }
        _model.setCategoryGroupNames(categoryGroupNames);
    }
    /**
     * Position 0 is the placeholder row, so it is shifted to -1.
     */
    @Override
    public void category0Changed(int position) {
        categoryChanged(0, position - 1);
    }
    @Override
    public void category1Changed(int position) {
        categoryChanged(1, position - 1);
    }
    @Override
    public void category2Changed(int position) {
        categoryChanged(2, position - 1);
    }
    @Override
    public void category3Changed(int position) {
        categoryChanged(3, position - 1);
    }

    // endregion
    // region Project hierarchy
    private void projectLevelChanged(int level, int position) {
        // Changing the level deletes the drawing marks, so confirmation is asked only when a
        // drawing is active. Otherwise it is applied at once. Unlike categories, the position is
        // passed on without a shift.
        _selectedLevel = level;
        _selectedPosition = position;
        if (getModel().getActiveDrawing() != 0)
            confirm(R.string.registration_change_projectlevel,
                    R.string.registration_confirm_change_projectlevel,
                    CONFIRM_CHANGE_PROJECT_HIERARCHY);
        else
            confirmed(CONFIRM_CHANGE_PROJECT_HIERARCHY);
    }
    /**
     * The spinner numbers map to tree levels 0 to 2.
     */
    @Override
    public void projectLevel1Changed(int position) {
        projectLevelChanged(0, position);
    }
    @Override
    public void projectLevel2Changed(int position) {
        projectLevelChanged(1, position);
    }
    @Override
    public void projectLevel3Changed(int position) {
        projectLevelChanged(2, position);
    }
    // endregion
    // region Photo tab
    @Override
    public void photoButtonInvoked(int index) {
        // An index past the current image list is ignored. The registration is saved before the
        // viewer opens. The viewer may delete only when the user may edit, and it reports a delete
        // back as RESULT_DELETED with the same index.
        List<FileRegistration> imageFiles =
                _registrationService.getImageFiles(_registration.getId());
        if (index < imageFiles.size()) {
            updateRegistration();
            FileRegistration fileRegistration = imageFiles.get(index);
            UUID fileId = fileRegistration.getFileId();
            File file = _fileService.getFileById(fileRegistration.getFileId());
            String path = findBestPreview(file);
            Intent intent = getIntent(CustomPhotosViewerActivity.class);
            intent.putExtra("Editable", _registrationPermissionHelper.getCanEditRegistration());
            intent.putExtra("FileId", fileId);
            intent.putExtra("path", path);
            intent.putExtra("imageIndex", index);
            intent.putExtra("isCameraSession", false);
            intent.putExtra("hideDeleteButton", false);
            startActivityForResult(intent, INTENT_SHOW_PHOTO);
        }
    }
    @Override
    public void newImageToRegistrationInvoked() {
        takePhoto(IncomingPhoto.Registration);
    }
    /**
     * Clears the previous comment preview before the camera opens, so only newly taken photos
     * belong to the comment.
     */
    @Override
    public void newImageToCommentInvoked() {
        LogHelper.sendEvent("add_image_to_registration_comment_pressed");
        _commentPhotoState.clearPreview();
        _commentPhotoState.clearPrevieFileList();
        getModel().setCommentPhotoPreview(null);
        updateRegistration();
        takePhoto(IncomingPhoto.Comment);
    }
    /**
     * Records what the photos are for, then opens the camera allowing several photos.
     */
    private void takePhoto(IncomingPhoto usage) {
        _incomingPhotoUsage = usage;
        Intent intent = getIntent(CustomCameraActivity.class);
        intent.putExtra("selectionMode", ImageSelectionMode.Multiple.ordinal());
        startActivityForResult(intent, INTENT_TAKE_PHOTO);
    }

    /**
     * Saves the current registration, then builds a new one from it with the same property, level,
     * category, group, type and drawing marks. The marks all go onto the last mark's drawing file.
     * When there are marks, createRegistration inserts the copy at once. Checklist answers are
     * copied for the children of a checklist category, photos are duplicated file by file, and the
     * description is copied before the final save and redraw.
     */
    private void copyRegistration() {
        Registration templateRegistration = _registration;
        showSpinner(R.string.registration_copy_registration_copying);

        updateRegistration();

        RegistrationFilter filter = new RegistrationFilter();
        filter = new RegistrationFilter().withId(templateRegistration.getId()).resetDrawing();

        List<RegistrationCoordinate> coordinates =
                _blueprintService.getCoordinates(filter);
        UUID drawingFileId = null;
        float[] coordinatesArray = new float[coordinates.size() * 2];
        int i = 0;
        for (RegistrationCoordinate coordinate : coordinates) {
            drawingFileId = coordinate.getFileId();
            coordinatesArray[i * 2] = coordinate.getX();
            coordinatesArray[i * 2 + 1] = coordinate.getY();
            i++;
        }

        currentAssignment = Assignment.empty();
        Registration copyRegistration =
                createRegistration(
                        templateRegistration.getCustomerPropertyId(),
                        templateRegistration.getProjectLevelId(),
                        templateRegistration.getCategoryId(),
                        templateRegistration.getCategoryGroupId(),
                        drawingFileId, // drawingFileId
                        coordinatesArray, //Drawing coordinate
                        templateRegistration.getRegistrationType());
        if (templateRegistration.getCategoryId() != null &&
                _categoryService.getCategoryById(templateRegistration.getCategoryId())
                        .getCheckList()) {
            List<Category> categories = _categoryService
                            .getCategoryByParentId(
                                    templateRegistration.getCategoryId(),
                                    templateRegistration.getCustomerPropertyId(),
                                    templateRegistration.getCategoryGroupId());
            for (Category category : categories) {
                RegistrationCategoryCheck templateCategoryCheck =
                        _registrationCategoryCheckService.getRegistrationCategoryCheck(templateRegistration.getId(),
                                category.getId());
                if (templateCategoryCheck != null) {
                    RegistrationCategoryCheck copyCategoryCheck =
                            new RegistrationCategoryCheck();
                    copyCategoryCheck
                            .setCategoryId(templateCategoryCheck.getCategoryId());
                    copyCategoryCheck
                            .setChecked(templateCategoryCheck.getChecked());
                    copyCategoryCheck
                            .setCreatedByUserId(AjourApplication.getCurrentUser().getId());
                    copyCategoryCheck
                            .setNote(templateCategoryCheck.getNote());
                    copyCategoryCheck
                            .setRegistrationId(copyRegistration.getId());
                    copyCategoryCheck
                            .setCustomerPropertyId(templateCategoryCheck.getCustomerPropertyId());
                    _registrationCategoryCheckService.replace(copyCategoryCheck);
                }
            }
        }

        List<FileRegistration> fileRegistrations =
                _registrationService.getFileRegistrationsByRegistration(templateRegistration.getId());
        for (FileRegistration fileRegistration : fileRegistrations) {
            File oldFile =
                    _fileService.getFileById(fileRegistration.getFileId());
            File createdFile = _fileService.copyFile(oldFile);
            // copyFile gives null when the new file cannot be made; that photo is left out.
            if (createdFile == null) continue;
            _registrationService.newFileRegistration(createdFile.getId(),
                    oldFile.getMimeType(), copyRegistration);
        }
        copyRegistration.setDescription(templateRegistration.getDescription());
        set_registration(copyRegistration);
        updateRegistration();
        updateModelAndView();
        hideSpinner();
    }

    /**
     * Rebuilds the whole model and redraws every part of the view.
     */
    public void updateModelAndView() {
        updateModel();
        getView().updateAll(_model);
    }

    /**
     * Logs the click, then waits for confirmation before copyRegistration runs.
     */
    @Override
    public void copyRegistrationInvoked() {
        LogHelper.sendEvent("copy_registration_clicked");
        confirm(R.string.registration_copy_registration_title,
                R.string.registration_copy_registration,
                CONFIRM_COPY_REGISTRATION);
    }

    /**
     * Saves through closeRegistration and returns the registration id to the caller with
     * RESULT_OK.
     */
    private void close() {
        closeRegistration();
        Intent data = new Intent();
        data.putExtra("RegistrationId", _registration.getId());

        LogHelper.sendEvent("reg-pres close");
        finishActivity(Activity.RESULT_OK, data);
    }

    private void closeWhenNullReg() {
        LogHelper.sendEvent("reg-pres close");
        finish();
    }

    /**
     * Saves the typed description only when it differs from the stored one, with "" counted as
     * null. For a registration not yet inserted, it also needs some text typed. Example: a new
     * registration left with "" stays unsaved and is never inserted. An existing one cleared from
     * "abc" to "" is saved.
     */
    @Override
    public void closeRegistration() {
        if (_registration != null) {
            String description = getView().getDescription();
            String initialDescription = _registration.getDescription();
            boolean descriptionUpdated = !_insertOnUpdate;

            boolean descriptionEntered =
                    !description.equals("");

            boolean descriptionAltered =
                    !com.google.android.gms.common.internal.Objects.equal(
                            Strings.emptyToNull(description),
                            Strings.emptyToNull(initialDescription));

            if ((descriptionAltered &&
                    !(initialDescription == null && !descriptionEntered)
            ) && (descriptionUpdated || descriptionEntered)) {

                _descriptionService.saveDescription(description,
                        _registration.getProjectLevelId());
                updateRegistration();
            }
        }
    }

    /**
     * Drops the on-screen recipient choice and shows the stored one again.
     */
    @Override
    public void cancelAssignment() {
        currentAssignment = readAssignment();
        updateModelPermissions();
        updateModelContacts();
        getView().updatePermissions(_model);
        getView().updateContacts(_model);
    }

    /**
     * Only changes the flag. The preferences are written later by rememberRecipient() when an
     * assignment is saved.
     */
    @Override
    public void rememberRecipient(boolean remember) {
        this.shouldRememberRecipient = remember;
    }


    /**
     * Looks up the file through positions, which rebuilt by updateModelComments in displayed
     * order, and opens it read-only.
     */
    @Override
    public void openCommentPhotoAt(int position, int subPosition) {
        UUID fileId = positions.get(position).get(subPosition);

        Intent intent = getIntent(CustomPhotosViewerActivity.class);
        intent.putExtra("Editable", false);
        intent.putExtra("FileId", fileId);
        intent.putExtra("path", getPath(fileId));
        intent.putExtra("imageIndex", 0);
        intent.putExtra("isCameraSession", false);
        intent.putExtra("hideDeleteButton", false);
        startActivity(intent);
    }


    // endregion
    // region Delete registration
    @Override
    public void deleteInvoked() {
        // Logs the click, then waits for confirmation before deleting.
        LogHelper.sendEvent("delete_registration_clicked");
        confirm(R.string.registration_delete_registration,
                R.string.registration_confirm_delete_registration,
                CONFIRM_DELETE_REGISTRATION);
    }
    /**
     * Runs the action held for the tag. Delete removes the registration, its histories and its
     * marks, then finishes. New saves the current registration and starts another one with the
     * same property, level, category and type but no drawing. A drawing change opens the editor,
     * or clears the marks for index 0. A project level change deletes the marks because they
     * belong to the old level.
     */
    @Override
    public void confirmed(int tag) {
        if (tag == CONFIRM_DELETE_REGISTRATION) {
            _registrationService.deleteRegistration(_registration);
            _aggrRegStatusService
                    .deleteRegistrationHistories(_registration.getId());
            _blueprintService.deleteAllRegistrationCoordinates(_registration.getId());
            finishActivity(Activity.RESULT_OK);
        } else if (tag == CONFIRM_NEW_REGISTRATION) {
            closeRegistration();
            createRegistration(_registration.getCustomerPropertyId(),
                    _registration.getProjectLevelId(),
                    _registration.getCategoryId(), _registration.getCategoryGroupId(),
                    null, null, _registration.getRegistrationType());
            updateView();
        } else if (tag == CONFIRM_CHANGE_DRAWING) {
            getModel().setActiveDrawing(_newDrawingSelectedIndex);
            editBlueprintCoordinates(_blueprints.get(_newDrawingSelectedIndex));
        } else if (tag == CONFIRM_CHANGE_PROJECT_HIERARCHY) {
            UUID selectedId =
                    _selectedPosition >= 0 ?
                    _hierarchyHelper.changeSelectedPosition(_selectedPosition,
                            _selectedLevel, HIERARCHY_PROJECT_TAG) :
                    _hierarchyHelper.deselectLevel(_selectedLevel,
                            HIERARCHY_PROJECT_TAG);
            _blueprintService.deleteAllRegistrationCoordinates(_registration.getId());
            _registration.setProjectLevelId(selectedId);
            updateRegistration();
            updateModelProjectLevel();
            updateModelDescription();
            updateModelDrawings();
            updateModelProperty();
            getView().updateAll(getModel());
        } else if (tag == CONFIRM_CALL_USER) {
            if (_callUser != null) {
                updateRegistration();
                String uri = String.format("tel:%s",
                        _callUser.getPhoneNumber());
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
            }
        } else if (tag == CONFIRM_CHANGE_CATEGORY) {
            confirmedCategoryChange(
                    _selectedCategoryLevel, _selectedCategoryPosition);
        } else if (tag == CONFIRM_CHANGE_REGISTRATION_TYPE) {
            changeRegistrationType(_selectedRegistrationType);
        } else if (tag == CONFIRM_COPY_REGISTRATION) {
            copyRegistration();
        } else if (tag == CONFIRM_STATUS_NOT_LOADED) {
            finish();
        }

        // Stores the on-screen assignment after the user agrees to change an existing status, as
        // asked by okContactsInvoked.
        if (tag == CONFIRM_CHANGE) {
            saveCurrentAssignment();
            updateModel();
            getView().updateAll(_model);
        }
    }
    /**
     * The model was not changed by the pending action, so redrawing the matching part resets the
     * spinner or buttons the user moved.
     */
    @Override
    public void dismissed(int tag) {
        if (tag == CONFIRM_CHANGE_PROJECT_HIERARCHY) {
            updateModelProjectLevel();
            getView().updateProjectLevels(getModel());
        } else if (tag == CONFIRM_CHANGE_CATEGORY) {
            getView().updateCategories(_model);
        } else if (tag == CONFIRM_CHANGE_REGISTRATION_TYPE) {
            updateModelRegistrationType();
            getView().updateStatus(_model);
            getView().updateRegistrationTypes(_model);
        } else if (tag == CONFIRM_CHANGE_DRAWING) {
            getView().updateDrawingButtons(_model);
        }
    }
    // endregion
    private void updateModelProjectLevel() {
        // Unlike the category lists, these get no placeholder row and no selection shift.
        HierarchyResult result =
                _hierarchyHelper.getNamesAndSelections(
                        HIERARCHY_PROJECT_TAG);
        getModel().setProjectLevel1Names(result.getNames().size() > 0 ?
                result.getNames().get(0) : null);
        getModel().setProjectLevel2Names(result.getNames().size() > 1 ?
                result.getNames().get(1) : null);
        getModel().setProjectLevel3Names(result.getNames().size() > 2 ?
                result.getNames().get(2) : null);
        getModel().setProjectLevel1Selection(result.getSelections().size() > 0 ?
                result.getSelections().get(0) : null);
        getModel().setProjectLevel2Selection(result.getSelections().size() > 1 ?
                result.getSelections().get(1) : null);
        getModel().setProjectLevel3Selection(result.getSelections().size() > 2 ?
                result.getSelections().get(2) : null);
    }
    /**
     * A null blueprint (the "no drawing" entry) removes all marks instead of opening the editor.
     * Otherwise the registration is saved and the drawing screen opens. It may move marks only
     * when the user may edit. The path is built from the selected level names, for example "/House
     * A/Floor 2/".
     */
    private void editBlueprintCoordinates(BlueprintFile blueprintFile) {
        if (blueprintFile != null) {
            updateRegistration();
            Intent intent = getIntent(DrawingActivity.class);
            intent.putExtra("FileId", blueprintFile.getFileId());
            intent.putExtra("BlueprintExpired", blueprintFile.isExpired());
            intent.putExtra("RegistrationId", _registration.getId());
            intent.putExtra("ProjectHierarchy",
                    getProjectHierarchy());
            intent.putExtra("RegistrationType",
                    _registration.getRegistrationType());
            intent.putExtra("PreviewType", PreviewType.Quality);
            HierarchyResult levels = _hierarchyHelper.getNamesAndSelections(HIERARCHY_PROJECT_TAG);
            StringBuilder path = new StringBuilder("/");
            for (int i = 0; i < levels.getSelections().size(); i++)
                path.append(levels.getNames().get(i).get(levels.getSelections().get(i))).append("/");
            intent.putExtra("ProjectPath", path.toString());
            intent.putExtra("PresentationMode",
                    _registrationPermissionHelper.getCanEditRegistration()
                            ? DrawingPresenter.PresentationMode.ChangeMarks :
                            DrawingPresenter.PresentationMode.ShowMarks);
            intent.putExtra("DisableMiniView", true);
            startActivityForResult(intent, INTENT_LOCATE_ON_DRAWING);
        } else {
            _blueprintService.deleteAllRegistrationCoordinates(_registration.getId());
            updateModelDrawings();
            getView().updateDrawingButtons(getModel());
        }
    }
    /**
     * Passes only the level and property ids to the drawing screen.
     */
    private ProjectHierarchy getProjectHierarchy() {
        ProjectHierarchy projectHierarchy = new ProjectHierarchy();
        projectHierarchy.setProjectLevelId(_registration.getProjectLevelId());
        projectHierarchy.setPropertyId(_registration.getCustomerPropertyId());
        return projectHierarchy;
    }
    @Override
    public void okInvoked() {
    }
    @Override
    public void cancelInvoked() {
    }
    /**
     * The event is logged for every press, while the dialog shows only when creating is allowed.
     */
    @Override
    public void newInvoked() {
        HashMap<String,String> attributes = new HashMap<>();
        attributes.put("Method","New button in Registration view");
        LogHelper.sendEvent("new_registration_created",attributes);
        if (_registrationPermissionHelper.getCanCreateRegistration()) {
            confirm(R.string.registration_new_registration,
                    R.string.registration_confirm_new_registration,
                    CONFIRM_NEW_REGISTRATION);
        }
    }
    /**
     * Builds the registration in memory, stored as Published by the current user's company, and
     * marks it for insertion. The specific dates start from the general range and the recipient
     * falls back through readAssignment. When a drawing and marks are given, it is inserted at
     * once so the marks point to a stored registration. The hierarchy selections are set before
     * updateModel reads them.
     */
    private Registration createRegistration(Integer propertyId,
                                            UUID projectLevelId,
                                            UUID categoryId,
                                            UUID categoryGroupId,
                                            UUID blueprintFile,
                                            float[] coordinates,
                                            RegistrationTypeEnum type) {
        LogHelper.sendEvent("new_registration_invoked");
        UUID userId = AjourApplication.getCurrentUser().getId();
        User user = _userService.getUserById(userId);
        Registration registration = new Registration();
        registration.setCreatedByUserId(userId);
        registration.setCustomerPropertyId(propertyId);
        registration.setProjectLevelId(projectLevelId);
        registration.setRegistrationType(type);
        registration.setStatus(RegistrationStatus.Published);
        registration.setCategoryId(categoryId);
        registration.setCategoryGroupId(categoryGroupId);
        registration.setCreatedByCompanyId(user.getCompanyId());
        set_registration(registration);
        _registrationPermissionHelper= new RegistrationPermissionHelper(_registration);
        _insertOnUpdate = true;
        _specificStartDate = _generalStartDate;
        _specificEndDate = _generalEndDate;
        currentAssignment = readAssignment();
        if (blueprintFile != null && coordinates != null) {
            updateRegistration();
            for (int coordinateIdx = 0; coordinateIdx < coordinates.length / 2;
                 coordinateIdx++) {
                int coordinateStart = coordinateIdx * 2;
                addBlueprintCoordinate((int) coordinates[coordinateStart],
                        (int) coordinates[coordinateStart + 1], blueprintFile);
            }
        }
        _hierarchyHelper.setSelectedId(categoryId, HIERARCHY_CATEGORY_TAG);
        _hierarchyHelper.setSelectedId(projectLevelId, HIERARCHY_PROJECT_TAG);
        updateModel();
        return registration;
    }
    // endregion
    // region Coordinates
    @Override
    public void removeCoordinateInvoked() {
        // Clears both parts of the position, saves, and shows the state NONE.
        LogHelper.sendEvent("clear_coordinate_pressed");
        _registration.setLatitude(null);
        _registration.setLongitude(null);
        updateRegistration();
        getModel().setCoordinate(null);
        getModel().setCoordinateState(RegistrationModel.CoordinateState.NONE);
        getView().updateCoordinate(getModel());
    }
    @Override
    public void showCoordinateInvoked() {
        // The registration is saved first. The coordinate is written with up to five decimals and
        // English symbols, so the decimal separator is always a dot. Example: 55.676098 becomes
        // "55.6761". The map pin is labelled with the serial number text.
        LogHelper.sendEvent("show_coordinate_pressed");
        updateRegistration();
        Coordinate coordinate = getModel().getCoordinate();
        DecimalFormat format = new DecimalFormat("##.#####");
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        String latitude = format.format(coordinate.getLatitude());
        String longitude = format.format(coordinate.getLongitude());
        String uri = String.format("geo:%s,%s?q=%s,%s(%s)",
                latitude, longitude, latitude, longitude,
                getModel().getSerialNumber());
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
    @Override
    public void setCoordinateInvoked(Location lastKnownLocation) {
        LogHelper.sendEvent("set_coordinate_pressed");
        // Needs GPS switched on, and ignores presses while a search is already running.
        if (!_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showMessage(R.string.registration_gps_not_available);
            return;
        }
        if (getModel().getCoordinateState() ==
                RegistrationModel.CoordinateState.SEARCHING) {
            return;
        }
        getModel().setCoordinateState(
                RegistrationModel.CoordinateState.SEARCHING);
        getView().updateCoordinate(getModel());
        // Without either location permission it asks for them and stays in SEARCHING. With one
        // granted, it stores the location given by the caller and saves.
        if (ContextCompat.checkSelfPermission(AjourApplication.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(AjourApplication.getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((RegistrationActivity) getView(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        } else {
            _registration.setLatitude(lastKnownLocation.getLatitude());
            _registration.setLongitude(lastKnownLocation.getLongitude());
            getModel().setCoordinate(new Coordinate(_registration.getLatitude(),
                    _registration.getLongitude()));
            getModel().setCoordinateState(
                    RegistrationModel.CoordinateState.FIXED);
            getView().updateCoordinate(getModel());
            updateRegistration();
        }
    }
    /**
     * Ignored without edit permission. Moving away from "no drawing" has no marks to lose, so it
     * goes ahead without asking.
     */
    @Override
    public void drawingButtonSelected(int index) {
        if(_registrationPermissionHelper.getCanEditRegistration()) {
            _newDrawingSelectedIndex = index;
            if (getModel().getActiveDrawing() == 0)
                confirmed(CONFIRM_CHANGE_DRAWING);
            else
                confirm(R.string.registration_change_drawing,
                        R.string.registration_confirm_change_drawing,
                        CONFIRM_CHANGE_DRAWING);
        }
    }

    /**
     * Tapping the active drawing again reopens its editor. When index 0 is active, nothing
     * happens.
     */
    @Override
    public void drawingButtonReselected(int index) {
        _newDrawingSelectedIndex = index;
        if (getModel().getActiveDrawing() != 0) {
            editBlueprintCoordinates(_blueprints.get(_newDrawingSelectedIndex));
        }
    }

    /**
     * Opens the file archive for the registration's property.
     */
    @Override
    public void archiveInvoked() {
        LogHelper.sendEvent("ajourbox_entered_from_registration_view");
     Intent intent =
                getIntent(FileArchiveActivity.class);
        intent.putExtra("PropertyId",
                _registration.getCustomerPropertyId());
        startActivity(intent);
    }
    // endregion
    // region Comments tab
    @Override
    public void newCommentInvoked(String comment) {
        // A comment of only whitespace is dropped. The registration is saved so the comment has a
        // stored owner. Each pending photo is linked to the new comment, and then the pending list
        // is replaced with a new empty one.
        LogHelper.sendEvent("new_comment_on_registration");
        if (comment.trim().equals("")) {
            return;
        }
        updateRegistration();
        RegistrationComment reg = this._registrationService.addCommentToRegistration(_registration,
                AjourApplication.getCurrentUser().getId(), comment);
        if (_commentPhotoState.hasPreview()) {
            for (int i = 0; i < tempPreviewFileIdList.size(); i++) {
                RegistrationCommentFile commentFile = new RegistrationCommentFile();
                commentFile.setRegistrationCommentId(reg.getId());
                commentFile.setFileId(tempPreviewFileIdList.get(i));
                commentFile.setFileIdTest(_commentPhotoState.getPreviewFileId());
                commentFile.setListFileId(tempPreviewFileIdList);
                commentFile.setCustomerPropertyId(_registration.getCustomerPropertyId());
                _registrationService.newFileCommentRegistration(commentFile);
            }
        }
        _commentPhotoState.clearPreview();
        tempPreviewFileIdList = new ArrayList<>();

        getView().updateCommentStatePhotoView();
        updateModelComments();
        getView().updateComments(getModel());
    }
    /**
     * Collects each comment's image paths, using the thumbnail when it exists and the original
     * otherwise. The images are shown only when the comment's first image file has a thumbnail on
     * disk. Comments and positions are reversed together so their indexes stay aligned. The
     * pending preview paths come from tempPreviewFileIdList and are shown only while the comment
     * photo state has a preview.
     */
    private void updateModelComments() {
        _commentImageFilenames = new ArrayList<>();
        _commentImageUUIDFilenames = new ArrayList<>();
        List<RegistrationComment> allComments =
                _registrationService.getRegistrationComments(_registration.getId());
        List<Comment> comments = new ArrayList<>();

        positions = new ArrayList<>();
        for (RegistrationComment comment : allComments) {
            Comment model = new Comment();
            model.setDate(comment.getCreated());
            model.setText(comment.getComment());
            model.setName(_userService.getFullNameById(comment.getCreatedByUserId()));
            comments.add(model);
            List<String> imgPath = new ArrayList<>();
            List<UUID> imgID = new ArrayList<>();
            List<RegistrationCommentFile> allCommentImageFiles = _registrationService.getAllCommentImageFiles(comment.getId());

            for (RegistrationCommentFile allCommentImageFile : allCommentImageFiles) {
                File img = _fileService.getFileById(allCommentImageFile.getFileId());
                String path = _fileService.getPathForFile(img, PreviewType.Thumbnail);
                if (!(new IOFile(path).exists()))
                    path = _fileService.getPathForFile(img, PreviewType.Original);
                imgPath.add(path);
                imgID.add(img.getId());
            }
            positions.add(imgID);
            RegistrationCommentFile commentImageFiles =
                    _registrationService.getCommentImageFiles(comment.getId());
            if (commentImageFiles != null) {
                File imageFile = _fileService.getFileById(commentImageFiles.getFileId());
                if (imageFile != null) {
                    String path = _fileService.getPathForFile(imageFile, PreviewType.Thumbnail);
                    if (new IOFile(path).exists()) {
                        model.setImg(path);
                        for (int i = 0; i < imgPath.size(); i++){
                            model.addImgFileName(imgPath.get(i));
                            model.setListImgUUID(imgID.get(i));
                        }
                        _commentImageUUIDFilenames.addAll(imgID);
                    }
                }
            }
            model.setID(comment.getId());
        }
        Collections.reverse(positions);
        ArrayList<UUID> tempIDs = new ArrayList<>();
        ArrayList<String> temppaths = new ArrayList<>();
        if (tempPreviewFileIdList != null) {
            for (int i = 0; i < tempPreviewFileIdList.size(); i++) {
                File img = _fileService.getFileById(tempPreviewFileIdList.get(i));
                String path = _fileService.getPathForFile(img, PreviewType.Thumbnail);
                temppaths.add(path);
                tempIDs.add(tempPreviewFileIdList.get(i));
            }
        }
        Collections.reverse(comments);
        if (_commentPhotoState.hasPreview()) {
            File image = _fileService.getFileById(_commentPhotoState.getPreviewFileId());
            String previewPath = _fileService.getPathForFile(image, PreviewType.Thumbnail);
            getModel().setCommentPhotoPreview(previewPath);
            getModel().setCommentPhotoPreviewList(temppaths);
            getModel().setCommentPhotoPreviewUUIDList(tempIDs);
        } else {
            getModel().setCommentPhotoPreview(null);
            getModel().setCommentPhotoPreviewList(null);
            getModel().setCommentPhotoPreviewUUIDList(null);
        }
        getModel().setLogs(comments);
    }

    // endregion
    // region Contacts tab
    private void addRegistrationStatus(RegistrationStatus status, boolean checked, boolean forward) {
        // For QA registrations, Completed, Rejected and NotApproved are not applied at all. For
        // any other status or type, the status is set and saved, then added through the status
        // service. The callback then reloads the registration and redraws it.
        boolean newRegistration =
                status == RegistrationStatus.Completed ||
                        status == RegistrationStatus.Rejected ||
                        status == RegistrationStatus.NotApproved;
        if (!newRegistration ||
                _registration.getRegistrationType() != RegistrationTypeEnum.QA) {
            _registration.setStatus(status);
            updateRegistration();
            _aggrRegStatusService.addRegistrationStatus(_registration.getId(),
                    _registration.getCustomerPropertyId(), status, checked, forward,
                    () -> {
                        openRegistration(_registration.getId());
                        updateView();
                    });
        }
    }

    /**
     * Not valid means not assigned. A company that cannot be found shows a message and finishes.
     * Each assigned user is turned into a view row.
     */
    private RecipientInformation getRecipientInformation(Assignment assignment) {
        List<UserModel> users = new ArrayList<>();
        if (!assignment.isValid())
            return RecipientInformation.notAssigned;
        Company company =
                _companyService.getCompanyById(assignment.getCompanyId());
        if (company == null) {
            getView().showMessage(R.string.registration_assigned_company_not_found);
            finish();
            return RecipientInformation.notAssigned;
        }
        for (UUID idx : assignment.getUsers()) {
            User user = _userService.getUserById(idx);
            UserModel userModels = new UserModel(user.getId(),
                    _userService.getFullName(user),
                    user.getJobTitle(),
                    user.getPhoneNumber(),
                    user.getActive());
            users.add(userModels);
        }
        return new RecipientInformation(company.getName(),users,true);
    }

    /**
     * Returns null after a message and ending the activity with RESULT_CANCELED when the user or
     * their company is missing. Callers skip their block on null.
     */
    private UserAndCompanyName getUserAndCompanyInformation(UUID userId) {
        User user = _userService.getUserById(userId);
        if (user == null) {
            showMessage(R.string.registration_user_not_found);
            finishActivity(Activity.RESULT_CANCELED);
            return null;
        }
        Company company =
                _companyService.getCompanyById(user.getCompanyId());
        if (company == null) {
            showMessage(R.string.registration_sender_company_not_found);
            finishActivity(Activity.RESULT_CANCELED);
            return null;
        }
        return new UserAndCompanyName(_userService.getFullName(user),company.getName());
    }

    /**
     * Reads the current status twice, without and with forwards. It copies the sender, receiver
     * and forward flags from the extended status. The sender and recipient controls are enabled
     * from the permission helper. The forward controls are enabled from the forward authorization
     * for the current user.
     */
    private void updateModelStatus() {
         getModel().setStatusEnabled(true);
        RegistrationStatus status =
                _aggrRegStatusService.getCurrentRegistrationStatus(
                        _registration.getId(), false);
        RegistrationStatus forwardStatus =
                _aggrRegStatusService.getCurrentRegistrationStatus(
                        _registration.getId(), true);
        getModel().setStatus(status);
        getModel().setForwardStatus(forwardStatus);
        RegistrationStatusService.ExtendedRegistrationStatus
                extendedRegistrationStatus =
                _aggrRegStatusService.getExtendedRegistrationStatus(_registration.getId());
         getModel().setSenderStatusDate(
                                extendedRegistrationStatus.SenderStatusDescription);
         getModel().setRecipientStatusDate(
                                extendedRegistrationStatus.ReceiverStatusDescription);
         LogHelper.logWarning(
                                "updateModelStatus, " +
                                        "xs:" +
                                        "," +
                                        "sa:" +
                                        extendedRegistrationStatus.SenderApprove
                                        + "," +
                                        "sr:" +
                                        extendedRegistrationStatus.SenderReject
                                        + "," +
                                        "rr:" +
                                        extendedRegistrationStatus.ReceiverReject
                                        + "," +
                                        "rd:" +
                                        extendedRegistrationStatus.ReceiverDone
                                        + "\n" + "," +
                                        "s-desc:" +
                                        extendedRegistrationStatus.SenderStatusDescription
                                        + "\n" +
                                        "," +
                                        "r-desc:" +
                                        extendedRegistrationStatus.ReceiverStatusDescription

                        );

        getModel().setSenderApprovedStatus(extendedRegistrationStatus.SenderApprove);
        getModel().setSenderRejectedStatus(extendedRegistrationStatus.SenderReject);
        getModel().setReceiverRejectedStatus(extendedRegistrationStatus.ReceiverReject);
        getModel().setReceiverCompleteStatus(extendedRegistrationStatus.ReceiverDone);
        getModel().setForwardSenderApprovedStatus(extendedRegistrationStatus.ForwardSenderApprove);
        getModel().setForwardSenderRejectedStatus(extendedRegistrationStatus.ForwardSenderReject);
        getModel().setForwardRecipientCompleteStatus(extendedRegistrationStatus.ForwardReceiverDone);
        getModel().setForwardRecipientRejectedStatus(extendedRegistrationStatus.ForwardReceiverReject);
        getModel().setSenderStatusEnabled(
                _registrationPermissionHelper.getCanEditSenderStatus());
        getModel().setSenderStatusApproveOnly(
                _registrationPermissionHelper.getCanEditSenderApproveOnly());
        getModel().setRecipientStatusEnabled(
                _registrationPermissionHelper.getCanEditRecipientStatus());

        ForwardAuthorization forwardAuthorization =
                _forwardV2Service.authorize(_registration.getId(),
                        AjourApplication.getCurrentUser().getId());

        getModel().setForwardSenderStatusEnabled(
                forwardAuthorization.getPermissions().getMayChangeSenderStatus());
        getModel().setForwardRecipientStatusEnabled(
                forwardAuthorization.getPermissions().getMayChangeReceiverStatus());
        getModel().setMayForwardRegistration(
                forwardAuthorization.getPermissions().getMayForward());
        getModel().setMayDeleteForward(
                forwardAuthorization.getPermissions().getMayDeleteForward());
        getModel().setMayReassignForward(
                forwardAuthorization.getPermissions().getMayReassignForward());
        getModel().setForwardSenderStatusApproveOnly(
                _registrationPermissionHelper.getCanEditSenderApproveOnly());
    }
    /**
     * QA registrations get an empty list. The other types list only what the user may create on
     * this property. The selected index is set only when the current type is in that list.
     */
    private void updateModelRegistrationType() {
        _registrationTypes = new ArrayList<>();
        if (_registration.getRegistrationType() != RegistrationTypeEnum.QA) {
            if (PermissionService.canCreateSupervisory(_registration.getCustomerPropertyId())) {
                _registrationTypes.add(RegistrationTypeEnum.Supervisory);
            }
            if (PermissionService.canCreateDefect(_registration.getCustomerPropertyId())) {
                _registrationTypes.add(RegistrationTypeEnum.Defect);
            }
            if (PermissionService.canCreatePreregistration(_registration.getCustomerPropertyId())) {
                _registrationTypes.add(RegistrationTypeEnum.PreRegistration);
            }
            if (PermissionService.canCreateProject(_registration.getCustomerPropertyId())) {
                _registrationTypes.add(RegistrationTypeEnum.Project);
            }
        }
        List<String> registrationTypeNames = new ArrayList<>();
        for (int i = 0; i < _registrationTypes.size(); i++) {
            RegistrationTypeEnum registrationType =
                    _registrationTypes.get(i);
            registrationTypeNames.add(registrationType.getFilterMenuName());
            if (_registration.getRegistrationType() == registrationType) {
                _model.setSelectedRegistrationTypeIndex(i);
            }
        }
        _model.setRegistrationTypeNames(registrationTypeNames);
        _model.setRegistrationType(_registration.getRegistrationType());
    }

    /**
     * Each status method passes its status and the forward flag to addRegistrationStatus, then
     * logs the change.
     */
    @Override
    public void recipientCompletedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.Completed, checked, /*isForward:*/false);
        trackStatusChangeEvent(/*isForward:*/false, RegistrationStatus.Completed);
    }

    @Override
    public void recipientRejectedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.Rejected, checked, /*isForward:*/false);
        trackStatusChangeEvent(/*isForward:*/false, RegistrationStatus.Rejected);
    }

    @Override
    public void senderApprovedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.Done, checked, /*isForward:*/false);
        trackStatusChangeEvent(/*isForward:*/false, RegistrationStatus.Done);
    }

    @Override
    public void senderRejectedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.NotApproved, checked, /*isForward:*/false);
        trackStatusChangeEvent(/*isForward:*/false, RegistrationStatus.NotApproved);
    }

    @Override
    public void forwardRecipientCompletedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.Completed, checked, /*isForward:*/true);
        trackStatusChangeEvent(/*isForward:*/true, RegistrationStatus.Completed);
    }

    @Override
    public void forwardRecipientRejectedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.Rejected, checked, /*isForward:*/true);
        trackStatusChangeEvent(/*isForward:*/true, RegistrationStatus.Rejected);
    }
    
    @Override
    public void forwardSenderApprovedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.Done, checked, /*isForward:*/true);
        trackStatusChangeEvent(/*isForward:*/true, RegistrationStatus.Done);
    }

    @Override
    public void forwardSenderRejectedInvoked(boolean checked) {
        addRegistrationStatus(RegistrationStatus.NotApproved, checked, /*isForward:*/true);
        trackStatusChangeEvent(/*isForward:*/true, RegistrationStatus.NotApproved);
    }

    /**
     * Writes the forward flag and the status title to the info log.
     */
    private void trackStatusChangeEvent(boolean isForward, RegistrationStatus newStatus) {
        HashMap<String, String> logObj = new HashMap<>();
        logObj.put("Forward Status", Boolean.toString(isForward));
        logObj.put("New status", newStatus.title());
        LogHelper.logInfo("Registration status changed" + logObj);
    }

    // endregion
    @Override
    public void viewReady() {
        // The first draw uses the model built in the constructor or during restore.
        updateView();
    }
    protected void updateView() {
        getView().updateAll(getModel());
    }
    @Override
    public void backPressed() {
        close();
    }
    // region Call user
    @Override
    public void callSenderInvoked() {
            callUser(_registration.getCreatedByUserId());
    }

    @Override
    public void callForwardSenderInvoked() {
        Forward forward =
                _forwardReadService.getForwardByRegistrationId(_registration.getId());
        if (forward != null)
            callUser(forward.SenderUserId);
    }

    /**
     * The user is looked up, and _callUser is kept until the dial confirmation comes back.
     */
    private void callUser(UUID id) {
        User user = _userService.getUserById(id);
        if (id != null) {
            String userName = _userService.getFullName(user);
            _callUser = user;
            confirm(R.string.registration_dial,
                    getString(R.string.registration_dial_user, userName),
                    CONFIRM_CALL_USER);
        }
    }

    @Override
    public void callReceiverInvoked(UserModel model) {
        callUser(model.getUserId());
    }

    // endregion

    // region History
    @Override
    public void descriptionHistoryInvoked() {
        updateModelDescriptionHistories();
    }
    /**
     * Shows the latest stored descriptions for the user to reuse.
     */
    private void updateModelDescriptionHistories() {
        List<String> descriptions = _descriptionService.getLatest();
        getView().showDescriptionHistories(descriptions);
    }
    // endregion
    // region Hierarchy interface
    @Override
    public String getNameForHierarchyEntity(HierarchyEntity entity, int tag) {
        // The tag picks the entity type to cast to. Any other tag gives "".
        switch (tag) {
            case HIERARCHY_PROJECT_TAG:
                return ((ProjectLevel) entity).getDescription();
            case HIERARCHY_CATEGORY_TAG:
                return ((Category) entity).getName();
        }
        return "";
    }
    @Override
    public List<HierarchyEntity> getHierarchyChildren(UUID parentId,
                                                      int tag) {
        // Project levels come from the registration's property. Categories also need a category
        // group, and with none the result is null.
        switch (tag) {
            case HIERARCHY_PROJECT_TAG:
                return MapList.map(
                        _projectLevelRepository.getByParent(
                                parentId,
                                _registration.getCustomerPropertyId(),
                                true));
            case HIERARCHY_CATEGORY_TAG:
                return _registration.getCategoryGroupId() == null ?
                        null :
                        MapList.map(
                                _categoryService.getCategoryByParentId(
                                        parentId,
                                        _registration.getCustomerPropertyId(),
                                        _registration.getCategoryGroupId()));
        }
        return null;
    }
    @Override
    public HierarchyEntity getHierarchyEntityById(UUID entityId, int tag) {
        // Any tag other than the two tree tags gives null.
        switch (tag) {
            case HIERARCHY_PROJECT_TAG:
                return _projectLevelRepository.getById(entityId);
            case HIERARCHY_CATEGORY_TAG:
                return _categoryService.getCategoryById(entityId);
        }
        return null;
    }
    // endregion
    @Override
    public void requestCommentStateUpdate(UUID fileId) {
        _commentPhotoState.setCurrentFileId(fileId);
    }
    /**
     * Saves the description through closeRegistration before syncing. A cancelled sync returns
     * without a redraw, and a successful one reloads the registration in ActivityResult.
     */
    @Override
    public void syncInvoked() {
        closeRegistration();
        Intent intent = getIntent(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }
    @Override
    public int userSelected(int index,
                            int userIdx,
                            boolean selected,
                            RegistrationActivity.SelectedUserKind kind) {
        CompanyUserMap companyUserMap = _companyUserMap.get(index);
        Company company = companyUserMap.getCompany();
        User user = companyUserMap.getUsers().get(userIdx);
        if (!user.getActive()) {
            return -1;
        }
        Assignment screenState;
        if (kind == RegistrationActivity.SelectedUserKind.Assignment)
            screenState = currentAssignment;
        else
            screenState = currentForward;

        Integer companyId = company.getId();
        Assignment initState = screenState;
        if (selected) {
            if (!companyId.equals(screenState.getCompanyId())) {
                if (!initState.isValid()) {
                    _specificStartDate = _generalStartDate;
                    _specificEndDate = _generalEndDate;
                }
                screenState = new Assignment(user.getId(),
                        companyId);
            } else {
                screenState = screenState.withUser(user.getId());
            }
        } else {
            screenState = screenState.withoutUser(user.getId());
        }
        if (kind == RegistrationActivity.SelectedUserKind.Assignment)
            currentAssignment = screenState;
        else
            currentForward = screenState;
        updateModel();
        getView().updateContacts(_model);
        return 1;
    }


    /**
     * Applies the same choice to every user of the company through userSelected, which skips
     * inactive ones. For a company not yet picked, the first user starts a new assignment and the
     * rest are added to it.
     */
    @Override
    public void groupSelected(int index,
                              boolean selected,
                              RegistrationActivity.SelectedUserKind kind) {
        CompanyUserMap companyUserMap = _companyUserMap.get(index);
        List<User> users = companyUserMap.getUsers();
        for (int i = 0; i < users.size(); i++) {
            userSelected(index, i, selected, kind);
        }
    }
    // region Calendar
    @Override
    public void generalCalendarInvoked() {
        getView().selectDates(_generalStartDate, _generalEndDate,
                DATE_CHANGE_GENERAL);
    }
    /**
     * A general range is also stored in preferences. A specific range stays in memory until
     * saveCurrentAssignment writes it to the registration.
     */
    @Override
    public void dataRangeSelected(LocalDate startDate, LocalDate endDate,
                                  int tag) {
        switch (tag) {
            case DATE_CHANGE_GENERAL:
                _generalStartDate = startDate;
                _generalEndDate = endDate;
                Preferences.Companion.system().put(
                        "RegistrationActivityStartDate", _generalStartDate);
                Preferences.Companion.system().put("RegistrationActivityEndDate",
                        _generalEndDate);
                break;
            case DATE_CHANGE_SPECIFIC:
                _specificStartDate = startDate;
                _specificEndDate = endDate;
                break;
        }
        updateModel();
        getView().updateStatus(_model);
        getView().updateContacts(_model);
    }
    @Override
    public void calendarInvoked(int tag) {
        // A missing or reversed specific range is reset to the creation day before the picker
        // opens.
        if (_specificStartDate == null || _specificEndDate == null ||
                _specificEndDate.isBefore(_specificStartDate)) {
            _specificStartDate = _registration.getCreated().toLocalDate();
            _specificEndDate = _registration.getCreated().toLocalDate();
        }
        getView().selectDates(_specificStartDate, _specificEndDate,
                DATE_CHANGE_SPECIFIC);
    }
    // endregion
    public void rememberRecipient() {
        // QA recipients are never remembered. Otherwise the three preferences are written together
        // or removed together, following the switch.
        if (_registration
                .getRegistrationType() == RegistrationTypeEnum.QA) {
            return;
        }
        Preferences preferences =
                Preferences.Companion.system();

        if (shouldRememberRecipient) {
            preferences.put(DEFAULT_ASSIGNEE_USERS,
                    currentAssignment.getUsers());
            preferences.put(DEFAULT_ASSIGNEE_COMPANY,
                    currentAssignment.getCompanyId());
            preferences.put(DEFAULT_ASSIGNEE_REMEMBER, true);
        } else {
            preferences.remove(DEFAULT_ASSIGNEE_USERS);
            preferences.remove(DEFAULT_ASSIGNEE_COMPANY);
            preferences.remove(DEFAULT_ASSIGNEE_REMEMBER);
        }
    }

    /**
     * Builds _companyUserMap from the property's companies and their active users. Stored
     * assignees of the assigned company who are missing from the active list are added so they
     * still show as selected, except DummyUser entries and users that cannot be found. Companies
     * left with no users are dropped, and the list is sorted before the contacts are drawn.
     */
    public void initContacts() {
        _companyUserMap = new ArrayList<>();
        initializeAssignments();
        final List<RegistrationAssignedUser> storedAssignedUsers =
                _registrationService.getRegistrationAssignedUsers(_registration.getId());
        for (Company company :
                _companyService.getCompaniesByPropertyId(
                        _registration.getCustomerPropertyId())) {
            CompanyUserMap companyUserMap = new CompanyUserMap();
            List<User> usersByCompany =
                    _userService.getActiveUsersByCompany(company.getId(),
                            _registration.getCustomerPropertyId());
            if (company.getId().equals(
                    _registration.getAssignedCompanyId())) {
                for (RegistrationAssignedUser assignedUser :
                        storedAssignedUsers) {
                    User registrationUser =
                            _userService.getUserById(assignedUser.getUserId());
                    if (!(registrationUser instanceof DummyUser) &&
                            registrationUser != null &&
                            !usersByCompany.contains(registrationUser)) {
                        usersByCompany.add(registrationUser);
                    }
                }
            }
            if (usersByCompany.size() == 0) {
                continue;
            }
            companyUserMap.setCompany(company);
            companyUserMap.setUsersSorted(usersByCompany);
            _companyUserMap.add(companyUserMap);
        }
        CompanyUserMap.sortCompanies(_companyUserMap);
        updateModelContacts();
    }

    /**
     * A missing date, or one in the past, becomes today, so the default range never starts or ends
     * before the current day.
     */
    private void readGeneralDates() {
        _generalStartDate =
                Preferences.Companion.system().getLocalDate("RegistrationActivityStartDate");
        if (_generalStartDate == null || _generalStartDate.isBefore(LocalDate.now())) {
            _generalStartDate = LocalDate.now();
        }
        _generalEndDate =
                Preferences.Companion.system().getLocalDate("RegistrationActivityEndDate");
        if (_generalEndDate == null || _generalEndDate.isBefore(LocalDate.now())) {
            _generalEndDate = LocalDate.now();
        }
    }

    /**
     * Assignments go through the status check in okContactsInvoked, while forwards are sent as
     * commands at once.
     */
    @Override
    public void addRecipient(RegistrationActivity.SelectedUserKind kind) {
        if (kind == RegistrationActivity.SelectedUserKind.Assignment) {
            okContactsInvoked();
        } else {
            saveForward();
        }
        updateModel();
        getView().updateAll(_model);
    }

    /**
     * The general range is remembered. The assignment is stored directly only when the current
     * status is None, Published or Neutral, or when no company has been assigned yet. Any other
     * status asks for confirmation, since saveCurrentAssignment resets the status history.
     */
    private void okContactsInvoked() {
        if (_generalStartDate != null && _generalEndDate != null) {
            Preferences.Companion.system().put("RegistrationActivityStartDate",
                    _generalStartDate);
            Preferences.Companion.system().put("RegistrationActivityEndDate",
                    _generalEndDate);
        }
        _registration.setDescription(getView().getDescription());
        RegistrationStatus assignedStatus =
                _aggrRegStatusService.getCurrentRegistrationStatus(
                        _registration.getId(), false);
        boolean safeChange =
                assignedStatus == RegistrationStatus.None ||
                        assignedStatus == RegistrationStatus.Published ||
                        assignedStatus == RegistrationStatus.Neutral;
        boolean assignmentUndefined =
                _registration.getAssignedCompanyId() == null;
        if (safeChange || assignmentUndefined) {
            saveCurrentAssignment();
        } else {
            confirm(R.string.contacts_confirm_change_title,
                    R.string.contacts_confirm_change,
                    CONFIRM_CHANGE);
        }
    }

    /**
     * The command deriver turns the on-screen forward users into commands. Each command is handled
     * asynchronously, and failures or rejections show their message.
     */
    private void saveForward() {
        ForwardCommandDeriver deriver = new ForwardCommandDeriver();
        UUID userId = AjourApplication.getCurrentUser().getId();
        for (Command command :
                deriver.deriveCommands(_registration.getId(),
                        currentForward.getUsers(), _registration.getCustomerPropertyId(), userId)) {
            _commandDispatcher.handleCommand(command,
                    new CommandDispatcherResultListener() {
                        @Override
                        public void onFailed(String message) {
                            showMessage(message);
                        }
                        @Override
                        public void onRejected(String message) {
                            showMessage(message);
                        }
                        @Override
                        public void onHandled() {

                            Log.d("", "onHandled: ");
                        }
                    });
        }
    }

    /**
     * Uses the best preview type the file service reports for the file.
     */
    @Override
    public String findBestPreview(File file) {
        PreviewType previewType = _fileService.getBestPreview(file);
        return _fileService.getPathForFile(file, previewType);
    }

    /**
     * Same as findBestPreview, but looks the file up by id first.
     */
    @Override
    public String getPath(UUID fileId) {
        File image = _fileService.getFileById(fileId);
        PreviewType previewType = _fileService.getBestPreview(image);
        return _fileService.getPathForFile(image, previewType);
    }

    /**
     * Writes the specific dates as the start of each day, saves, then stores the assigned users
     * and company. The status history is replaced by a single Published entry. The recipient is
     * remembered last, according to the switch.
     */
    private void saveCurrentAssignment() {
        _registration.setExecutionFrom(_specificStartDate.toDateTimeAtStartOfDay());
        _registration.setExecutionTo(_specificEndDate.toDateTimeAtStartOfDay());
        updateRegistration();
        _registrationService.adjustRegistrationUsers(_registration.getId(),
                currentAssignment.getUsers(), _propertyId,
                currentAssignment.getCompanyId());
        _registrationService.adjustRegistrationAssignedCompany(_registration.getId(),
                currentAssignment.getCompanyId());
        _registration.setAssignedCompanyId(currentAssignment.getCompanyId());
        RegistrationStatusService statusService =
                new RegistrationStatusService();
        statusService.deleteRegistrationHistories(_registration.getId());
        statusService.addRegistrationStatus(_registration.getId(),
                _registration.getCustomerPropertyId(), RegistrationHistoryType.Published);
        rememberRecipient();
    }

    /**
     * Tells saveImage whether a new photo is linked to the registration or waits as a comment
     * preview.
     */
    private enum IncomingPhoto {
        Registration, Comment
    }
}
