/*
 * Drives the registration screen for either a new registration or an existing one. Unless a
 * session is being restored, each constructor first picks a default category group and category
 * for the registration type; it then either creates a registration or loads one by id, and finally
 * calls initContacts. Loading an existing registration stores it in _registration, whose setter
 * refreshes the forwards filter. It then derives the current assignment and forward, the specific
 * start and end dates and the selected hierarchy ids, before updateModel copies everything into
 * the RegistrationModel. Defaults for category group, category and assignee live in
 * Preferences.system() under the companion keys and are checked against the current property
 * before use. A null service is treated the same as a null result.
 */
package com.zalrilix.ajour.presenter

import android.content.Context
import android.location.LocationManager
import android.os.Bundle

import com.zalrilix.ajour.R
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.commandhandling.AsyncCommandDispatcher
import com.zalrilix.ajour.dto.BlueprintFile
import com.zalrilix.ajour.dto.Category
import com.zalrilix.ajour.dto.Forward
import com.zalrilix.ajour.dto.ProjectCategoryGroup
import com.zalrilix.ajour.dto.ProjectLevel
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.User
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.pojo.CompanyUserMap
import com.zalrilix.ajour.repositories.PropertyRepository
import com.zalrilix.ajour.services.AggrRegStatusService
import com.zalrilix.ajour.services.BlueprintService
import com.zalrilix.ajour.services.CategoryService
import com.zalrilix.ajour.services.CompanyService
import com.zalrilix.ajour.services.DescriptionService
import com.zalrilix.ajour.services.FileService
import com.zalrilix.ajour.services.ForwardReadService
import com.zalrilix.ajour.services.ForwardV2Service
import com.zalrilix.ajour.services.IBlueprintService
import com.zalrilix.ajour.services.ICompanyService
import com.zalrilix.ajour.services.IDescriptionService
import com.zalrilix.ajour.services.IFileService
import com.zalrilix.ajour.services.IRegistrationService
import com.zalrilix.ajour.services.IUserService
import com.zalrilix.ajour.services.ProjectLevelService
import com.zalrilix.ajour.services.RegistrationCategoryCheckService
import com.zalrilix.ajour.services.RegistrationService
import com.zalrilix.ajour.services.UserService
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.util.Preferences
import com.zalrilix.ajour.util.RegistrationPermissionHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Implements HierarchyInterface itself, so init can pass this presenter to HierarchyHelper as its
 * callback target.
 */
class Lars : BasePresenter<IRegistrationActivity?>, IRegistrationPresenter,
    HierarchyInterface {
    private var _userService: IUserService? = null
    private var _blueprintService: IBlueprintService? = null
    private var _descriptionService: IDescriptionService? = null
    private var _categoryService: CategoryService? = null
    private var _projectLevelRepository: ProjectLevelService? = null
    private var _propertyRepository: PropertyRepository? = null
    protected var _registrationService: IRegistrationService? = null
    private var _aggrRegStatusService: AggrRegStatusService? = null
    private var _forwardV2Service: ForwardV2Service? = null
    private var _forwardReadService: ForwardReadService? = null
    private var _fileService: IFileService? = null
    private var _hierarchyHelper: HierarchyHelper? = null
    private var _locationManager: LocationManager? = null
    private var _registrationCategoryCheckService: RegistrationCategoryCheckService? =
        null
    private var _commentPhotoState: CommentPhotoState? = null
    var _commentImageFilenames: MutableList<String> = ArrayList()

    var _commentImageUUIDFilenames: MutableList<UUID> = ArrayList()
    protected var _propertyId: Int? = null
    private var _blueprints: ArrayList<BlueprintFile?>? = null
    private var _newDrawingSelectedIndex = 0
    private var _selectedPosition: Int = 0
    private var _selectedLevel: Int = 0

    private var _callUser: User? = null
    private var _companyUserMap: List<CompanyUserMap>? = null
    private var _selectedRegistrationType: RegistrationTypeEnum? = null
    /**
     * Every assignment, including null, immediately calls refreshForwardsFilter, so the filter
     * follows whichever registration is current.
     */
    private var _registration: Registration? = null
        set(value) {
            field = value
            refreshForwardsFilter()
        }
    private var _categoryGroups: List<ProjectCategoryGroup?>? = null
    private var _selectedCategoryPosition: Int = 0
    private var _selectedCategoryLevel: Int = 0
    private var _registrationTypes: ArrayList<RegistrationTypeEnum>? = null
    private var _newPhotoFileId: UUID? = null
    private var _specificStartDate: LocalDate? = null
    private var _generalStartDate: LocalDate? = null
    private var _generalEndDate: LocalDate? = null
    private var _specificEndDate: LocalDate? = null
    protected var model: RegistrationModel? = null
        private set
    private var _defaultCategoryId: UUID? = null
    private var _defaultCategoryGroupId: UUID? = null

    private var tempPreviewFileIdList = ArrayList<UUID?>()
    private var _registrationPermissionHelper: RegistrationPermissionHelper? = null
    private var _commandDispatcher: AsyncCommandDispatcher? = null
    private var _companyService: ICompanyService? = null
    private var currentAssignment: Assignment? = null
    private var currentForward: Assignment? = null
    /**
     * Loaded in initModel from DEFAULT_ASSIGNEE_REMEMBER and defaults to false when the preference
     * is absent.
     */
    private var shouldRememberRecipient = false
    private var forwardsFilter: RegistrationFilter? = null
    private var _incomingPhotoUsage: IncomingPhoto? = null

    /**
     * Two possible targets for an incoming photo, held in _incomingPhotoUsage.
     */
    protected enum class IncomingPhoto { Registration, Comment }

    private var _insertOnUpdate = false

    var positions: MutableList<MutableList<UUID?>> = ArrayList()

    constructor(
        view: IRegistrationActivity?,
        bundle: Bundle?,
        customerPropertyId: Int?,
        projectLevelId: UUID?,
        registrationType: RegistrationTypeEnum?,
        drawingFileId: UUID?,
        coordinates: FloatArray?
    ) : super(view, bundle) {
        // When a session is being restored, none of the setup below runs, and the state is not
        // rebuilt here.
        if (!isRestoringSession()) {
            _propertyId = customerPropertyId
            // _propertyId must be set before this call, because the category group lookup, the
            // availability check and the category validation all filter by it.
            if (!setupCategoriesForRegistrationType(registrationType)) {
                finish()
                return
            }
            // Runs after category setup and compares against _propertyId, so a project level from
            // another property stops construction before any registration is created.
            if (!verifyProjectLevel(projectLevelId)) {
                finish()
                return
            }
            readGeneralDates()
            createRegistration(
                customerPropertyId,
                projectLevelId,
                _defaultCategoryId,
                _defaultCategoryGroupId,
                drawingFileId,
                coordinates,
                registrationType
            )
            initContacts()
        }
    }

    constructor(view: IRegistrationActivity?, bundle: Bundle?, registrationId: UUID?) : super(view, bundle) {
        if (!isRestoringSession()) {
            // Loaded here only to learn the property id and registration type for category setup;
            // openRegistration fetches it again with the same arguments.
            val registration =
                if (_aggrRegStatusService != null) _aggrRegStatusService?.getRegistration(
                    registrationId, forwardsOnlyMode()
                ) else null
            // If nothing is found, the property stays null and categories are set up for a null
            // type; openRegistration then reaches closeWhenNullReg.
            _propertyId = if (registration != null) registration.customerPropertyId else null
            if (!setupCategoriesForRegistrationType(if (registration != null) registration.registrationType else null)) {
                finish()
                return
            }
            readGeneralDates()
            openRegistration(registrationId)
            initContacts()
        }
    }

    /*
        Read the assignment stored in the preferences the last time an assignment was made.
        If that is not valid, fall back to the creator of the registration.
    * */
    private fun readPreferredAssignment(): Assignment {
        // The user set and company id are stored separately; a missing company id reads as -1.
        val userIds = Preferences.system().getUUIDSet(DEFAULT_ASSIGNEE_USERS)
        var companyId = Preferences.system().getInt(DEFAULT_ASSIGNEE_COMPANY, -1)

        // A missing user set gives an empty assignment, not one built with the stored company.
        var assignment = if (userIds != null)
            Assignment(userIds, companyId)
        else
            Assignment.empty()

        // Example: no stored users gives an empty assignment; if the creator has id X and company
        // 7, the result is toUser(X, 7). If the creator is not found, the stored company (possibly
        // -1) is used instead, and with no creator id the invalid assignment is returned
        // unchanged.
        if(!assignment.isValid()) {
            val createdByUserId = _registration?.createdByUserId
            val createdBy = _userService?.getUserById(createdByUserId)
            companyId = createdBy?.companyId ?: companyId

            // If there is still no valid assignment, create an assignment to the registration creator
            if(createdByUserId != null)
                assignment = Assignment.toUser(createdByUserId, companyId)
        }

        return assignment
    }

    private fun initModel() {
        model = RegistrationModel()
        model?.registrationType = RegistrationTypeEnum.QA
        shouldRememberRecipient = Preferences.system().getBoolean(DEFAULT_ASSIGNEE_REMEMBER, false)
    }

    override fun init() {
        // The cast gives HierarchyHelper this presenter as its HierarchyInterface callback.
        _hierarchyHelper = HierarchyHelper(this as HierarchyInterface)
        _registrationService = RegistrationService()
        _aggrRegStatusService = AggrRegStatusService()
        _forwardV2Service = ForwardV2Service()
        _forwardReadService = ForwardReadService()
        _commandDispatcher = AsyncCommandDispatcher()
        _fileService = FileService()
        _categoryService = CategoryService()
        _projectLevelRepository = ProjectLevelService()
        _propertyRepository = PropertyRepository()
        _descriptionService = DescriptionService()
        _blueprintService = BlueprintService()
        _userService = UserService()
        _companyService = CompanyService()
        _registrationCategoryCheckService = RegistrationCategoryCheckService()
        // Taken from the application context rather than the view, so it does not depend on the
        // activity.
        _locationManager = AjourApplication.getContext()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        _commentPhotoState = CommentPhotoState()
        _companyUserMap = ArrayList()
        // Must come last so that initModel runs after the services exist; it also reads the
        // remember-recipient preference.
        initModel()
    }

    private fun initializeAssignments() {
        // currentAssignment can come from the database, the preferences or the registration
        // creator; currentForward comes only from the database.
        currentAssignment = readAssignment()
        currentForward = readForwardFromDb()
    }
    private fun readAssignment(): Assignment {
        val assignment = readAssignmentFromDb()

        return if(!assignment.isValid())
            // Try to read preferred assignment, if current assignment is not valid.
            // This will then also try to read creator
            readPreferredAssignment()
        else
            assignment
    }

    private fun readAssignmentFromDb(): Assignment {
        // -1 serves as the "no company" marker, the same value readPreferredAssignment uses for a
        // missing preference.
        var assignedCompanyId: Int? = -1
        if (_registration?.assignedCompanyId != null) {
            assignedCompanyId = _registration?.assignedCompanyId
        }

        // Without a company there is no assignment, and the assigned users are not even queried.
        if (assignedCompanyId == null || assignedCompanyId == -1) return Assignment.empty()

        val users = if (_registrationService != null)
            _registrationService?.getRegistrationAssignedUsers(_registration?.id) else null

        val assignedUserIds: MutableSet<UUID> = HashSet()
        // A company with no assigned users still yields an Assignment with an empty user set;
        // whether that counts as valid is left to isValid.
        if (users != null && !users.isEmpty()) {
            for (registrationAssignedUser in users) assignedUserIds.add(registrationAssignedUser.userId)
        }

        return Assignment(assignedUserIds, assignedCompanyId)

    }

    private fun readForwardFromDb(): Assignment {
        //Do we have an id?
        val registrationId = _registration?.id ?: return Assignment.empty()

        //Read forward for the registration
        val forward: Forward? =
            if (_forwardReadService != null) _forwardReadService?.getForwardByRegistrationId(
                registrationId
            ) else null

        //Extract ids from the forward and map them to read only assignment.
        val users: MutableSet<UUID> = HashSet()
        // A missing forward returns an empty assignment, and the set built above is dropped.
        if (forward == null) return Assignment.empty()

        for (user in forward.Assignees)
            // The second component of each assignee is taken as the user id.
            users.add(user.component2())

        val receivingCompanyId = forward.ReceivingCompanyId

        return Assignment(users, receivingCompanyId)
    }

    private fun verifyProjectLevel(projectLevelId: UUID?): Boolean {
        // A new service is created on every call, replacing the one made in init.
        _projectLevelRepository = ProjectLevelService()
        // A null project level is accepted without any lookup.
        if (projectLevelId == null) return true
        val projectLevel: ProjectLevel? =
            if (_projectLevelRepository != null) _projectLevelRepository?.getById(
                projectLevelId
            ) else null
        val customerPropertyId = if (projectLevel != null) projectLevel.customerPropertyId else null
        // Example: a level belonging to property 12 while _propertyId is 15 fails. A level that
        // cannot be found gives null, which fails against any non-null property but passes when
        // _propertyId is also null.
        if (customerPropertyId != _propertyId) {
            showMessage(R.string.error_projectlevel_and_property_does_not_match)
            return false
        }
        return true
    }

    private fun setupCategoriesForRegistrationType(registrationType: RegistrationTypeEnum?): Boolean {
        // The group is resolved first because setupDefaultCategory checks the stored category
        // against _defaultCategoryGroupId; the category is set up even when the group step fails.
        val hasCategoryGroup = setupDefaultCategoryGroup(registrationType)
        setupDefaultCategory(registrationType)
        return hasCategoryGroup
    }

        private fun setupDefaultCategoryGroup(registrationType: RegistrationTypeEnum?): Boolean {
            _categoryGroups =
                if (_categoryService != null) _categoryService?.getCategoryGroupsByRegistrationTypeAndProperty(
                    registrationType,
                    _propertyId
                ) else null
            val cgKey = getDefaultCategoryGroupKey(registrationType)
            // The preference key depends on the registration type, so each type keeps its own
            // remembered group.
            _defaultCategoryGroupId = Preferences.system().getUUID(cgKey)
            if (_defaultCategoryGroupId != null) {
                val isDefaultCategoryGroupAvailable: Boolean? =
                    if (_categoryService != null) _categoryService?.isCategoryGroupAvailable(
                        _defaultCategoryGroupId,
                        registrationType,
                        _propertyId
                    ) else null
                // Only an explicit false clears the stored group; a null answer, from a missing
                // service, keeps it.
                if (isDefaultCategoryGroupAvailable != null && !isDefaultCategoryGroupAvailable) _defaultCategoryGroupId =
                    null
            }
            if (_categoryGroups != null) {
                val numberOfCategorygroups = _categoryGroups?.size ?: null
                if (numberOfCategorygroups != null) {
                    // With no usable stored default, the first group in the loaded list becomes
                    // the default and is passed to setDefaultCategoryGroup.
                    if (_defaultCategoryGroupId == null && numberOfCategorygroups > 0) {
                        _defaultCategoryGroupId =
                            if (_categoryGroups != null) _categoryGroups?.get(
                                0
                            )?.categoryGroupId else null
                        setDefaultCategoryGroup(_defaultCategoryGroupId, registrationType)
                    }
                    // No stored default and an empty list means no category can be chosen: the
                    // screen is closed, and returning false makes the constructor stop as well.
                    if (_defaultCategoryGroupId == null && numberOfCategorygroups <= 0) {
                        showMessage(R.string.registration_category_not_loaded)
                        finish()
                        return false
                    }
                }
            }
            // Also reached when the group list is null, or when a stored default survived even
            // though the list is empty.
            return true
        }

    private fun setupDefaultCategory(registrationType: RegistrationTypeEnum?) {
        val cgId = Preferences.system().getUUID(getDefaultCategoryKey(registrationType))
        _defaultCategoryId = cgId
        if (_defaultCategoryId != null) {
            val category: Category? =
                if (_categoryService != null) _categoryService?.getCategoryById(_defaultCategoryId!!) else null
            // A stored category is kept only if it still exists, belongs to the chosen default
            // group and belongs to the current property.
            if (category == null || category.categoryGroupId != _defaultCategoryGroupId || category.customerPropertyId != _propertyId) _defaultCategoryId =
                null
        }
        if (_defaultCategoryId == null) {
            if (_defaultCategoryGroupId != null) {
                val categories: List<Category>? =
                    if (_categoryService != null) _categoryService?.getCategoryByParentId(
                        null,
                        _propertyId,
                        _defaultCategoryGroupId
                    ) else null
                // The fallback is the first top-level category (parent null) of the default group
                // for this property; if there is none, or no group, the default stays null.
                if (categories != null && categories.size > 0) _defaultCategoryId =
                    categories[0].id
            }
        }
    }

    private fun openRegistration(registrationId: UUID?) {
        val registration =
            if (_aggrRegStatusService != null) _aggrRegStatusService?.getRegistration(
                registrationId, forwardsOnlyMode()
            ) else null
        if (registration != null) {
            // Goes through the setter, so the forwards filter is refreshed before any of the steps
            // below.
            _registration = registration
            val reg = _registration
            if (reg != null) {
                // The permission helper is only built for a non-null registration and otherwise
                // keeps its previous value.
                _registrationPermissionHelper = RegistrationPermissionHelper(reg)
            }
            // _registration must already be set here, because the assignment and forward readers
            // take the registration id, company and creator from it.
            if (_registration != null) {
                //Initialize information about assignments.
                initializeAssignments()
                // The execution window is reduced to dates; a missing executionFrom or executionTo
                // leaves the matching specific date null.
                var zulu: DateTime? = if (_registration != null) _registration?.executionFrom else null
                _specificStartDate = if (zulu != null) zulu.toLocalDate() else null
                zulu = if (_registration != null) _registration?.executionTo else null
                _specificEndDate = if (zulu != null) zulu.toLocalDate() else null
                // The tags tell the helper which hierarchy each selected id belongs to: categories
                // use 1 and project levels use 0.
                if (_hierarchyHelper != null) _hierarchyHelper!!.setSelectedId(
                    if (_registration != null) _registration?.categoryId else null,
                    HIERARCHY_CATEGORY_TAG
                )
                if (_hierarchyHelper != null) _hierarchyHelper!!.setSelectedId(
                    if (_registration != null) _registration?.projectLevelId else null,
                    HIERARCHY_PROJECT_TAG
                )
                // Called last, so the model sees the dates, assignments and hierarchy selections
                // set above.
                updateModel()
            } else {
                closeWhenNullReg()
            }
        } else {
            // An id that matches no registration closes the screen through closeWhenNullReg.
            closeWhenNullReg()
        }
    }

    /**
     * Each step refreshes one section of the model from _registration; with no registration the
     * model is left untouched.
     */
    protected fun updateModel() {
        if (_registration != null) {
            updateModelDescription()
            updateModelProperty()
            updateModelSerialNumber()
            updateModelThumbnails()
            updateModelCategory()
            updateModelCategoryGroups()
            updateModelDrawings()
            updateModelCoordinate()
            updateModelProjectLevel()
            updateModelComments()
            updateModelStatus()
            updateModelPermissions()
            updateModelRegistrationType()
            updateModelContacts()
        }
    }

    companion object {
        /**
         * Request codes for confirmation dialogs; each value is distinct, so a dialog result can
         * be matched back to its action.
         */
        private const val CONFIRM_CALL_USER = 4
        private const val CONFIRM_CHANGE = 20
        private const val CONFIRM_CHANGE_CATEGORY = 5
        private const val CONFIRM_CHANGE_DRAWING = 2
        private const val CONFIRM_CHANGE_PROJECT_HIERARCHY = 3
        private const val CONFIRM_CHANGE_REGISTRATION_TYPE = 6
        private const val CONFIRM_COPY_REGISTRATION = 7
        private const val CONFIRM_DELETE_REGISTRATION = 1
        private const val CONFIRM_NEW_REGISTRATION = 0
        private const val CONFIRM_STATUS_NOT_LOADED = -2
        /**
         * Tells which date pair a date change applies to: the general dates (0) or the
         * registration's specific dates (1).
         */
        private const val DATE_CHANGE_GENERAL = 0
        private const val DATE_CHANGE_SPECIFIC = 1
        /**
         * Preference keys for the remembered assignee: the company, the remember switch and the
         * user id set read in readPreferredAssignment.
         */
        private const val DEFAULT_ASSIGNEE_COMPANY = "RegistrationActivitySelectedCompany"
        private const val DEFAULT_ASSIGNEE_REMEMBER = "RegistrationActivitySwitchRemember"
        private const val DEFAULT_ASSIGNEE_USERS = "RegistrationActivitySelectedUsers"
        /**
         * Preference keys for the remembered default category group and category, one pair for
         * construction and one for QA.
         */
        private const val DEFAULT_CONSTRUCTION_CATEGORYGROUPID_KEY = "DefaultConstructionCategoryGroupId"
        private const val DEFAULT_CONSTRUCTION_CATEGORYID_KEY = "DefaultConstructionCategoryId"
        private const val DEFAULT_QA_CATEGORYGROUPID_KEY = "DefaultQACategoryGroupId"
        private const val DEFAULT_QA_CATEGORYID_KEY = "DefaultQACategoryId"
        /**
         * Tags passed to HierarchyHelper.setSelectedId to tell the category hierarchy from the
         * project hierarchy.
         */
        private const val HIERARCHY_CATEGORY_TAG = 1
        private const val HIERARCHY_PROJECT_TAG = 0
        /**
         * Request codes for the screens started from this presenter; they must stay distinct so
         * that results can be routed.
         */
        private const val INTENT_LOCATE_ON_DRAWING = 3
        private const val INTENT_SHOW_PHOTO = 2
        private const val INTENT_SYNC = 4
        private const val INTENT_TAKE_PHOTO = 1
    }
}
