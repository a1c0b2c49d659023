/*
 * Presenter that fills a RegistrationModel for one registration on a property, with its assignment
 * and forward contacts, permission flags, coordinate, image paths, serial number, property and
 * project-level names, and drawing buttons. Each updateModel method reads from the services and
 * repositories and writes into model, and every write is skipped while model is null. The methods
 * share state: _registration, _companyUserMap, the permission helper, currentAssignment and
 * currentForward, and the general and specific date pairs. updateRegistration inserts a new
 * registration once, saves the current assignment, then rebuilds the drawing buttons and pushes
 * them to the view.
 */
package com.zalrilix.ajour.presenter

import com.zalrilix.ajour.R
import com.zalrilix.ajour.dto.BlueprintFile
import com.zalrilix.ajour.dto.ProjectLevel
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.pojo.CompanyUserMap
import com.zalrilix.ajour.repositories.PropertyRepository
import com.zalrilix.ajour.services.ForwardReadService
import com.zalrilix.ajour.services.IBlueprintService
import com.zalrilix.ajour.services.IFileService
import com.zalrilix.ajour.services.IRegistrationService
import com.zalrilix.ajour.services.IUserService
import com.zalrilix.ajour.services.ProjectLevelService
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.AssignmentInformation
import com.zalrilix.ajour.ui.viewmodels.CompanyModel
import com.zalrilix.ajour.ui.viewmodels.CompanyUserMapModel
import com.zalrilix.ajour.ui.viewmodels.Coordinate
import com.zalrilix.ajour.ui.viewmodels.DrawingButtonModel
import com.zalrilix.ajour.ui.viewmodels.ForwardInformation
import com.zalrilix.ajour.ui.viewmodels.HasForwardInformation
import com.zalrilix.ajour.ui.viewmodels.IsNotForwarded
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.ui.viewmodels.SelectedUsers
import com.zalrilix.ajour.ui.viewmodels.UserModel
import com.zalrilix.ajour.util.FileExtension
import com.zalrilix.ajour.util.IOFile
import com.zalrilix.ajour.util.PreviewType
import com.zalrilix.ajour.util.RegistrationPermissionHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence
import org.joda.time.LocalDate
import java.util.UUID

class Lars(private var _registration: Registration?, private var _propertyId: Int?) : BasePresenter<IRegistrationActivity>(), IRegistrationPresenter, HierarchyInterface {
    /**
     * One-shot flag: the first updateRegistration call that is allowed to create clears it, so
     * createRegistration runs at most once per presenter.
     */
    private var _insertOnUpdate = true
    private var _fileService: IFileService? = Services.get().fileService()
    private var _userService: IUserService? = Services.get().userService()
    private var _registrationService: IRegistrationService? = Services.get().registrationService()
    private var _blueprintService: IBlueprintService? = Services.get().blueprintService()
    private var _propertyRepository: PropertyRepository? = PropertyRepository()
    private var _projectLevelRepository: ProjectLevelService? = Services.get().projectLevelService()


    /**
     * Drives the preselected companies and users in the assignment section, while currentForward
     * does the same for the forward section.
     */
    private var currentAssignment : Assignment? = null
    private var currentForward : Assignment? = null

    private var _registrationPermissionHelper: RegistrationPermissionHelper? = null
    private var _forwardReadService: ForwardReadService? = ForwardReadService()
    /**
     * Index 0 is null and stands for no drawing. Each blueprint whose file is found is appended in
     * the same loop that builds its drawing button.
     */
    private var _blueprints: ArrayList<BlueprintFile?>? = null
    private var _companyUserMap: List<CompanyUserMap>? = null
    /**
     * Set only when a registration exists; forwardsOnlyMode reads it.
     */
    private var forwardsFilter: RegistrationFilter? = null

    private var model: RegistrationModel? = null
    private var shouldRememberRecipient = false
    private var _generalStartDate: LocalDate? = null
    private var _generalEndDate: LocalDate? = null
    private var _specificStartDate: LocalDate? = null
    private var _specificEndDate: LocalDate? = null

    /**
     * Restores the filter at construction. With no registration the filter stays null, and
     * forwardsOnlyMode then returns false.
     */
    init {
        refreshForwardsFilter()
    }

    private fun refreshForwardsFilter() {
        if (_registration != null) {
            forwardsFilter = restoreFilter()
        }
    }

    /**
     * Builds one CompanyUserMapModel per _companyUserMap entry, or an empty list when the map is
     * null; a null assignment leaves nothing checked or selected. Only the company whose id equals
     * assignment.companyId is checked and selected and gets the specific start and end dates.
     */
    private fun getSelectedUsersFromAssignment(assignment: Assignment?, showDates: Boolean): SelectedUsers {
        val companyUserMapModelList = arrayListOf<CompanyUserMapModel>()

        _companyUserMap?.forEach { companyUserMap ->
            val companyModel = CompanyModel()
            companyModel.name = companyUserMap.company.name

            val companyUserMapModel = CompanyUserMapModel(false, false, companyModel)

            companyUserMapModel.checked = assignment?.companyId == companyUserMap.company.id

            val userModels = ArrayList<UserModel>()

            // Holds positions in this company's user list, not user ids. For users with ids 7, 9
            // and 12 where the assignment lists 9 and 12, the set is {1, 2}.
            var selectedUsers = HashSet<Int>()

            companyUserMap.users.forEachIndexed { index, user ->
                userModels.add(UserModel(user.id, _userService?.getFullName(user), user.jobTitle, user.phoneNumber, user.active))
                if (assignment != null && assignment.users.contains(user.id))
                    selectedUsers.add(index)
            }

            companyUserMapModel.users = userModels
            companyUserMapModel.selectedUsers = selectedUsers

            if (assignment?.companyId == companyUserMap.company.id) {
                companyUserMapModel.selected = true
                companyUserMapModel.startDate = _specificStartDate
                companyUserMapModel.endDate = _specificEndDate
            } else {
                companyUserMapModel.selected = false
            }

            companyUserMapModelList.add(companyUserMapModel)
        }

        return SelectedUsers(companyUserMapModelList, showDates)
    }

    /**
     * The assignment section is written only when createdByUserId is set and the creator's user
     * and company resolve. The forward section, shouldRememberRecipient and the general dates are
     * written only when the registration has an id.
     */
    private fun updateModelContacts() {
        val createdByUserId = _registration?.createdByUserId
        if (createdByUserId != null) {
            getUserAndCompanyInformation(createdByUserId)?.let { userAndCompanyName ->
                val selectedUsers = getSelectedUsersFromAssignment(currentAssignment, true)
                val assignment = readAssignment()
                val recipientInformation = getRecipientInformation(assignment)
                val assignmentInformation = AssignmentInformation(userAndCompanyName, recipientInformation, selectedUsers)
                model?.assignmentInformation = assignmentInformation
            }
        }

        _registration?.id?.let { registrationId ->
            val selectedUsers = getSelectedUsersFromAssignment(currentForward, false)

            var forwardInformation: ForwardInformation = IsNotForwarded(selectedUsers)

            // Decides whether a forward exists. It stays IsNotForwarded unless a forward is found
            // and its sender resolves.
            val assignment = _forwardReadService?.getForwardByRegistrationId(registrationId)

            if (assignment != null) {
                val forward = readForwardFromDb()
                val recipientInformation = getRecipientInformation(forward)
                forwardInformation = getUserAndCompanyInformation(assignment.SenderUserId)?.let { userAndCompanyName ->
                    HasForwardInformation(userAndCompanyName, recipientInformation, selectedUsers)
                } ?: IsNotForwarded(selectedUsers)
            }

            model?.shouldRememberRecipient = shouldRememberRecipient
            model?.forwardInformation = forwardInformation
            model?.startDate = _generalStartDate
            model?.endDate = _generalEndDate
        }
    }

    /**
     * canCopy stays true when there is no id or no image list. Images whose file record is not
     * found are skipped and do not block copying. A missing permission helper turns every flag
     * off.
     */
    private fun updateModelPermissions() {
        // Copying is allowed unless an image of the registration is missing locally
        var canCopy = true
        _registration?.id?.let { id ->
            _registrationService?.getImageFiles(id)?.let { itRegistrations ->
                var allExistsLocally = true

                itRegistrations.forEach { itRegistration ->
                    _fileService?.getFileById(itRegistration.fileId)?.let {
                        // Comparing with false means a null result, from a missing file service,
                        // does not count as a missing original.
                        if (_fileService?.doesPreviewExists(it, PreviewType.Original) == false) {
                            allExistsLocally = false
                        }
                    }
                }

                canCopy = allExistsLocally
            }
        }

        model?.canEditRegistration = _registrationPermissionHelper?.canEditRegistration ?: false
        model?.canDeleteRegistration = _registrationPermissionHelper?.canDeleteRegistration ?: false
        model?.canCreateRegistration = _registrationPermissionHelper?.canCreateRegistration ?: false
        model?.canCreateComment = _registrationPermissionHelper?.canCreateComment ?: false
        // Assigning needs sender-status editing that is not limited to approval only.
        model?.canAssign = _registrationPermissionHelper?.let { it.canEditSenderStatus && !it.canEditSenderApproveOnly  } ?: false
        model?.canCopyRegistration = (_registrationPermissionHelper?.canCreateRegistration == true) && canCopy
    }

    /**
     * A coordinate is built only when both latitude and longitude are present, and the state
     * follows from that: FIXED with one, NONE without.
     */
    private fun updateModelCoordinate() {
        val latitude = _registration?.latitude
        val longitude = _registration?.longitude

        val coordinate = if (latitude != null && longitude != null) Coordinate(latitude, longitude) else null

        model?.coordinate = coordinate
        model?.coordinateState = if (coordinate == null) RegistrationModel.CoordinateState.NONE else RegistrationModel.CoordinateState.FIXED
    }

    /**
     * Collects one path per image file that is found. The thumbnail path is tried first, and the
     * original is used when no thumbnail file exists on disk. The model always receives a list,
     * which can be empty.
     */
    private fun updateModelThumbnails() {
        val images = arrayListOf<String>()

        _registrationService?.let { itRegistrationService ->
            itRegistrationService.getImageFiles(_registration?.id)?.let { itFileRegistrations ->
                itFileRegistrations.forEach { itFileRegistration ->
                    _fileService?.getFileById(itFileRegistration.fileId)?.let { itFile ->

                        // Try to get the thumbnail
                        var path: String? = _fileService?.getPathForFile(itFile, PreviewType.Thumbnail)

                        // Fall back to the original image
                        if (!IOFile(path).exists()) {
                            // This fallback path is not checked for existence before it is added.
                            path = _fileService?.getPathForFile(itFile, PreviewType.Original)
                        }

                        path?.let { images.add(it) }
                    }
                }
            }
        }

        model?.imageFilenames = images
    }

    /**
     * An unsaved registration with no serial number shows the localized "new" toolbar label
     * instead.
     */
    private fun updateModelSerialNumber() {
        if (_registration?.serialNumber != null) {
            model?.serialNumber = _registration?.serialNumber.toString()
        }
        else {
            model?.serialNumber = getString(R.string.toolbar_new)
        }
    }

    /**
     * propertyName becomes null when no property matches. The project name is set only when a
     * project level id is present and the level is found.
     */
    private fun updateModelProperty() {
        val property = _propertyRepository?.getById(_registration?.customerPropertyId)
        model?.propertyName = property?.name

        var projectName: String? = null
        if (_registration?.projectLevelId != null) {
            val projectLevel: ProjectLevel?  = _projectLevelRepository?.getById(_registration?.projectLevelId)

            if (projectLevel != null) projectName = projectLevel.description
        }

        model?.projectLevelName = projectName
    }

    private fun updateRegistration() {
        // If creating is not permitted, the flag stays set, so a later call can still insert once
        // permission is granted.
        if (_insertOnUpdate && _registrationPermissionHelper?.canCreateRegistration == true) {
            _insertOnUpdate = false
            // The order matters: the registration is created first, then its assignment is saved,
            // and only then are the drawing counts recomputed and sent to the view.
            _registrationService?.createRegistration(_registration)
            saveCurrentAssignment()
            updateModelDrawings()
            getView()?.updateDrawingButtons(model)
        }
    }


    override fun forwardsOnlyMode() : Boolean {
        return forwardsFilter?.onlyForwards == true
    }

    /**
     * Both the property id and the registration type are needed to restore a saved filter;
     * otherwise the result is null.
     */
    private fun restoreFilter(): RegistrationFilter? {
        val propertyId = _propertyId
        val registrationType = _registration?.registrationType
        return if (propertyId != null && registrationType != null)
            RegistrationFilterPersistence.restore(propertyId, registrationType)
        else null
    }

    /**
     * Rebuilds _blueprints and the buttons on every call. The first button counts registrations of
     * the same type, property and project level that have no drawing.
     */
    private fun updateModelDrawings() {

        val buttonEnabled = _registrationPermissionHelper?.canEditRegistration ?: false

        _blueprints = arrayListOf()
        val drawingButtons = ArrayList<DrawingButtonModel>()
        // Index 0 stands for "no drawing"
        _blueprints?.add(null)

        val propertyId = _propertyId
        val registrationType = _registration?.registrationType
        // Null when the property id or the registration type is missing.
        var drawingFilter: RegistrationFilter? = if (propertyId != null && registrationType != null)
            RegistrationFilter().withRegistrationType(registrationType)
                .onProperty(propertyId)
                .onProjectLevel(_registration?.projectLevelId)
                .withoutDrawing()
        else null

        val crudCount = _registrationService?.countRegistrations(drawingFilter)
        crudCount?.let {
            drawingButtons.add(DrawingButtonModel(getString(R.string.registration_no_drawing), it, buttonEnabled))
        }

        val id = _registration?.id
        // For a registration without an id, the coordinate lookup gets a null filter.
        val filter = if (_registration == null || id == null) null
            else drawingFilter?.withId(id)?.resetDrawing()

        val coordinates = _blueprintService?.getCoordinates(filter)
        var activeDrawingId: UUID? = null
        // Only the first coordinate's file decides which drawing is active.
        if (coordinates != null && coordinates.size > 0) {
            activeDrawingId = coordinates[0].fileId
        }
        val drawingsMenu = _blueprintService?.getProjectBlueprints(_registration?.customerPropertyId, _registration?.projectLevelId)
        // i tracks each found blueprint's index in _blueprints, starting at 1 after the null
        // entry, and j keeps the index of the active drawing. With blueprints A, B and C all found
        // and the active id on B, i takes 1, 2 and 3, and j ends at 2.
        var i = 1
        var j = 0
        drawingsMenu?.forEachIndexed { _, item ->
                _fileService?.getFileById(item.fileId)?.let {
                    val drawingTitle = FileExtension.remove(it.name)
                    _blueprints?.add(item)
                    drawingFilter = drawingFilter?.onDrawing(it.id)
                    val crudCount = _registrationService?.countRegistrations(drawingFilter)
                    val count = if (crudCount != null)
                        DrawingButtonModel(drawingTitle, crudCount, true) else null
                    // This overrides the true passed to the constructor. A button is enabled only
                    // when editing is allowed and its blueprint has not expired.
                    count?.enabled = buttonEnabled && !item.isExpired
                    count?.let { drawingButtons.add(it) }
                    if(it.id == activeDrawingId) {
                        j = i
                    }
                    i++
                }
            }
        // 0 selects "no drawing" when no blueprint file matches the active drawing id.
        model?.activeDrawing = j
        model?.drawingButtons = drawingButtons
    }
}
