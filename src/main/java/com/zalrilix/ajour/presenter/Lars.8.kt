/*
 * Drives a registration screen for an IRegistrationActivity view by keeping its date ranges, the
 * grouped company and user list, and the pending assignment and forward selections. After each
 * change it calls updateModel or the updateModel* helpers and hands the shared RegistrationModel
 * to the view. The view's date picker reports back through dataRangeSelected, tagged 0 for the
 * general range kept in system preferences and 1 for the registration's own range. initContacts
 * builds the grouped list that groupSelected and userSelected index by position, so it has to run
 * before those calls. addRecipient then either saves the assignment or dispatches forward
 * commands. Hierarchy lookups for project levels and categories, and preview paths for files, are
 * also answered here.
 */
package com.zalrilix.ajour.presenter

import android.util.Log
import com.zalrilix.ajour.R
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.commandhandling.AsyncCommandDispatcher
import com.zalrilix.ajour.commandhandling.CommandDispatcherResultListener
import com.zalrilix.ajour.dto.DummyUser
import com.zalrilix.ajour.dto.File
import com.zalrilix.ajour.dto.HierarchyEntity
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.dto.enums.RegistrationHistoryType
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.pojo.CompanyUserMap
import com.zalrilix.ajour.services.AggrRegStatusService
import com.zalrilix.ajour.services.CategoryService
import com.zalrilix.ajour.services.ICompanyService
import com.zalrilix.ajour.services.IFileService
import com.zalrilix.ajour.services.IRegistrationService
import com.zalrilix.ajour.services.IUserService
import com.zalrilix.ajour.services.ProjectLevelService
import com.zalrilix.ajour.services.RegistrationStatusService
import com.zalrilix.ajour.sync.SyncType
import com.zalrilix.ajour.ui.activity.RegistrationActivity
import com.zalrilix.ajour.ui.activity.SyncActivity
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.util.MapList
import com.zalrilix.ajour.util.Preferences
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface
import org.joda.time.LocalDate
import java.util.ArrayList
import java.util.UUID

class Lars : BasePresenter<IRegistrationActivity>(), IRegistrationPresenter, HierarchyInterface {

    /**
     * Passed to the view's updateStatus and updateContacts; updateModel runs before each hand-off
     * in dataRangeSelected and userSelected.
     */
    private var model: RegistrationModel? = null

    private var _categoryService: CategoryService? = null
    private var _fileService: IFileService? = null
    private var _registrationService: IRegistrationService? = null
    private var _aggrRegStatusService: AggrRegStatusService? = null
    private var _projectLevelRepository: ProjectLevelService? = null
    private var _companyService: ICompanyService? = null
    private var _userService: IUserService? = null
    private var _commandDispatcher: AsyncCommandDispatcher? = null

    private var _registration: Registration? = null

    /**
     * The general range is read from preferences and clamped to today by readGeneralDates, and
     * written back by dataRangeSelected (identifier 0) and okContactsInvoked; userSelected copies
     * it into the specific range when a new company is chosen.
     */
    private var _generalStartDate: LocalDate? = null
    private var _generalEndDate: LocalDate? = null

    /**
     * The specific range is set by the picker with identifier 1, defaulted to the creation day by
     * calendarInvoked, and copied to executionFrom/executionTo at start of day by
     * saveCurrentAssignment.
     */
    private var _specificStartDate: LocalDate? = null
    private var _specificEndDate: LocalDate? = null

    private var _commentPhotoState: CommentPhotoState? = null

    /**
     * groupPosition indexes this list and childPosition indexes each entry's users; companies
     * without users are left out, so positions follow the filtered, sorted list.
     */
    private var _companyUserMap: MutableList<CompanyUserMap>? = null

    /**
     * userSelected replaces currentAssignment for the Assignment kind and currentForward for any
     * other kind.
     */
    private var currentAssignment: Assignment? = null
    private var currentForward: Assignment? = null

    /**
     * rememberRecipient stores the recipient when this is true and clears the stored keys when it
     * is false.
     */
    private var shouldRememberRecipient: Boolean = false

    /**
     * If no comment state exists, the id is dropped.
     */
    override fun requestCommentStateUpdate(currentFileId: UUID) {
        _commentPhotoState?.apply {
            this.currentFileId = currentFileId
        }
    }

    override fun dataRangeSelected(startDate: LocalDate, endDate: LocalDate, identifier: Int) {
        // Only the start is compared with today; a range starting yesterday shows a message and
        // nothing is stored or refreshed.
        if (startDate.isBefore(LocalDate.now())) {
            showMessage(getString(R.string.execution_time_before_present))
        } else {
            // Any identifier other than 0 or 1 stores nothing but still refreshes status and
            // contacts.
            when (identifier) {
                0 -> {
                    _generalStartDate = startDate
                    _generalEndDate = endDate
                    Preferences.system()?.put("RegistrationActivityStartDate", startDate)
                    Preferences.system()?.put("RegistrationActivityEndDate", endDate)
                }
                1 -> {
                    _specificStartDate = startDate
                    _specificEndDate = endDate
                    updateRegistration()
                }
            }
            updateModel()
            getView()?.updateStatus(model)
            getView()?.updateContacts(model)
        }
    }

    override fun getHierarchyChildren(parentId: UUID?, tag: Int): MutableList<HierarchyEntity>? {
        // Tag 0 gives project levels and tag 1 gives categories; category children are returned
        // only when the registration has a category group, otherwise null, as for unknown tags.
        return when (tag) {
            0 -> MapList.map(_projectLevelRepository?.getByParent(parentId, _registration?.customerPropertyId, true))
            1 -> _registration?.categoryGroupId?.let { MapList.map(_categoryService?.getCategoryByParentId(parentId, _registration?.customerPropertyId, _registration?.categoryGroupId )) }
            else -> null
        }
    }

    override fun getHierarchyEntityById(selectedId: UUID?, tag: Int): HierarchyEntity? {
        return when (tag) {
            0 -> _projectLevelRepository?.getById(selectedId)
            1 -> _categoryService?.getCategoryById(selectedId)
            else -> null
        }
    }

    override fun calendarInvoked(groupPosition: Int) {
        // The range is reset when either end is missing or the end precedes the start; for
        // example, a start on the 10th and an end on the 5th both become the registration's
        // creation day.
        val isDatesInvalid = _specificStartDate == null
                || _specificEndDate == null
                || (_specificEndDate != null && _specificStartDate != null && _specificEndDate!!.isBefore(_specificStartDate))
        if (isDatesInvalid) {
            _specificStartDate = _registration?.created?.toLocalDate()
            _specificEndDate = _registration?.created?.toLocalDate()
        }
        getView()?.selectDates(_specificStartDate, _specificEndDate, 1)
    }

    override fun generalCalendarInvoked() {
        getView()?.selectDates(_generalStartDate, _generalEndDate, 0)
    }

    override fun groupSelected(groupPosition: Int, isChecked: Boolean, kind: RegistrationActivity.SelectedUserKind) {
        // Calls userSelected once for each child index from 0 to size-1 with the same check state;
        // an inactive user returns -1 and is left as it was.
        val users = _companyUserMap?.get(groupPosition)?.users
        users?.let { repeat(users.size) { userSelected(groupPosition, it, isChecked, kind) } }
    }

    override fun userSelected(groupPosition: Int, childPosition: Int, isChecked: Boolean, kind: RegistrationActivity.SelectedUserKind): Int {
        val companyUserMap = _companyUserMap?.get(groupPosition)
        val company = companyUserMap?.company
        val user = companyUserMap?.users?.get(childPosition)
        // A null active flag passes; only a non-null value other than true rejects the user, with
        // no state change.
        if (user?.active != null && user.active != true) {
            return -1
        }

        val assignment = if (kind == RegistrationActivity.SelectedUserKind.Assignment) currentAssignment else currentForward

        val selectedUpdated = if (isChecked) {
            // Checking a user of the selection's company adds that user; a user of another company
            // starts a new selection holding only that user.
            if (company?.id == assignment?.companyId) {
                user?.id?.let { assignment?.withUser(it) }
            } else {
                if (assignment == null || !assignment.isValid()) {
                    // if currentAssignment is null, or not valid, like it exists but it is for a different company (so it is reassigned) - restore dates is needed
                    _specificStartDate = _generalStartDate
                    _specificEndDate = _generalEndDate
                }
                val companyId = company?.id
                val userId = user?.id
                if (companyId != null && userId != null) {
                    Assignment(userId, companyId)
                } else {
                    null
                }
            }
        } else {
            // Unchecking removes the user; if there is no selection or no user id, the result is
            // null and the selection is cleared.
            user?.id?.let { assignment?.withoutUser(it) }
        }

        // The result, null included, replaces the selection of the matching kind.
        if (kind == RegistrationActivity.SelectedUserKind.Assignment) {
            currentAssignment = selectedUpdated
        } else {
            currentForward = selectedUpdated
        }
        updateModel()
        getView()?.updateContacts(model)
        // 1 means the change was applied, and -1 above means an inactive user was skipped.
        return 1
    }

    override fun cancelInvoked() {
    }

    private fun okContactsInvoked() {
        if (_generalStartDate != null && _generalEndDate != null) {
            Preferences.system()?.put("RegistrationActivityStartDate", _generalStartDate!!)
            Preferences.system()?.put("RegistrationActivityEndDate", _generalEndDate!!)
        }

        _registration?.description = getView()?.description

        val currentRegistrationStatus = _aggrRegStatusService?.getCurrentRegistrationStatus(_registration?.id, false)
        // Status None or Published, or no company assigned yet, saves at once; otherwise a
        // confirmation with request code 20 is shown and nothing is saved here.
        val isRegistrationNotStarted = (currentRegistrationStatus == RegistrationStatus.None || currentRegistrationStatus ==RegistrationStatus.Published)
        val isFirstTimeSelectedContact = _registration?.assignedCompanyId == null

        if (isRegistrationNotStarted || isFirstTimeSelectedContact) {
            saveCurrentAssignment()
        } else {
            confirm(R.string.contacts_confirm_change_title, R.string.contacts_confirm_change, 20)
        }
    }

    override fun okInvoked() {
    }

    private fun saveForward() {
        val commandHandler = ForwardCommandDeriver()
        val currentUserId = AjourApplication.getUser().id
        val regId = _registration?.id
        val users = currentForward?.users
        // Commands are derived only when the registration id, its customer property id and the
        // forward users are all non-null; otherwise nothing is sent.
        val commands = regId?.let { _registration?.customerPropertyId?.let { customerPropertyId -> users?.let { forwardUsers -> commandHandler.deriveCommands(regId, forwardUsers, customerPropertyId, currentUserId) } } }
        commands?.let {
            // Each command is dispatched on its own; rejection and failure reasons are shown as
            // messages, while success is only logged.
            for (cmd in commands) {
                _commandDispatcher?.handleCommand(cmd, object : CommandDispatcherResultListener {
                    override fun onHandled() {
                        Log.d("", "onHandled: ")
                    }

                    override fun onRejected(reason: String) {
                        showMessage(reason)
                    }

                    override fun onFailed(errorMsg: String) {
                        showMessage(errorMsg)
                    }
                })
            }
        }
    }

    private fun saveCurrentAssignment() {
        // The execution dates are written before updateRegistration runs, while the assigned
        // company is set only after it.
        _registration?.executionFrom = _specificStartDate?.toDateTimeAtStartOfDay()
        _registration?.executionTo = _specificEndDate?.toDateTimeAtStartOfDay()
        updateRegistration()
        _registration?.assignedCompanyId = currentAssignment?.companyId

        val statusService = RegistrationStatusService()
        // Existing histories are deleted before a single Published status is added, so the history
        // restarts at Published.
        statusService.deleteRegistrationHistories(_registration?.id)
        statusService.addRegistrationStatus(_registration?.id, _registration?.customerPropertyId, RegistrationHistoryType.Published)

        rememberRecipient()
    }

    fun rememberRecipient() {
        // Returning here leaves any stored recipient keys untouched for QA registrations.
        if (_registration?.registrationType == RegistrationTypeEnum.QA) {
            // The recipient is not remembered for QA registrations
            return
        }

        val preferences = Preferences.system()
        if (shouldRememberRecipient) {
            val users = currentAssignment?.users
            val companyId = currentAssignment?.companyId
            // Users and company are stored only when non-null, but the switch flag is always set
            // to true; the else branch removes all three keys.
            if (users != null) preferences?.put("RegistrationActivitySelectedUsers", users)
            if (companyId != null) preferences?.put("RegistrationActivitySelectedCompany", companyId)
            preferences?.put("RegistrationActivitySwitchRemember", true)
        } else {
            preferences?.remove("RegistrationActivitySelectedUsers")
            preferences?.remove("RegistrationActivitySelectedCompany")
            preferences?.remove("RegistrationActivitySwitchRemember")
        }
    }

    fun initContacts() {
        // The list is rebuilt from scratch on every call, so earlier group positions no longer
        // hold.
        _companyUserMap = ArrayList()
        initializeAssignments()
        // Assigned users are fetched once and merged only into the registration's assigned
        // company.
        val registrationAssignedUsers = _registrationService?.getRegistrationAssignedUsers(_registration?.id)
        val companiesByPropertyId = _companyService?.getCompaniesByPropertyId(_registration?.customerPropertyId)
        companiesByPropertyId?.let {
            for (company in companiesByPropertyId) {
                val companyUserMap = CompanyUserMap()
                val activeUsersByCompany = _userService?.getActiveUsersByCompany(company.id, _registration?.customerPropertyId)
                // Users already assigned to the registration are listed under the assigned company even if not active there
                if (company.id == _registration?.assignedCompanyId && registrationAssignedUsers != null) {
                    for (registrationAssignedUser in registrationAssignedUsers) {
                        val assignedUser = _userService?.getUserById(registrationAssignedUser.userId)
                        // DummyUser and null results are skipped, and a user already in the list
                        // is not added twice.
                        if (assignedUser !is DummyUser && assignedUser != null) {
                            if (activeUsersByCompany?.contains(assignedUser) != true) {
                                activeUsersByCompany?.add(assignedUser)
                            }
                        }
                    }
                }
                // Only an empty non-null list skips a company; a null list still adds the company.
                if (activeUsersByCompany != null && activeUsersByCompany.size == 0) {
                    continue
                }
                companyUserMap.company = company
                companyUserMap.setUsersSorted(activeUsersByCompany)
                _companyUserMap?.add(companyUserMap)
            }
        }
        // Sorting happens after all companies are added, so group positions follow the sorted
        // order.
        CompanyUserMap.sortCompanies(_companyUserMap)
        updateModelContacts()
    }

    private fun readGeneralDates() {
        // Start and end are clamped on their own: a missing or past date becomes today, so a
        // stored start on the 20th with no stored end yields an end of today, before the start.
        val startDate = Preferences.system()?.getLocalDate("RegistrationActivityStartDate")
        _generalStartDate = startDate
        if (startDate == null || startDate.isBefore(LocalDate.now())) {
            _generalStartDate = LocalDate.now()
        }
        val endDate = Preferences.system()?.getLocalDate("RegistrationActivityEndDate")
        _generalEndDate = endDate
        if (endDate == null || endDate.isBefore(LocalDate.now())) {
            _generalEndDate = LocalDate.now()
        }
    }

    override fun findBestPreview(_file: File): String? {
        // The file service picks the best preview type and then resolves the path for that type.
        val previewType = _fileService?.getBestPreview(_file)
        return _fileService?.getPathForFile(_file, previewType)
    }

    override fun getPath(fileId: UUID): String? {
        val file = _fileService?.getFileById(fileId)
        val previewType = _fileService?.getBestPreview(file)
        return _fileService?.getPathForFile(file, previewType)
    }

    override fun syncInvoked() {
        // The registration is closed before SyncActivity starts with request code 4 and
        // SyncType.Construction.
        closeRegistration()
        val syncActivityIntent = getIntent(SyncActivity::class.java)
        syncActivityIntent.putExtra("SyncType", SyncType.Construction)
        startActivityForResult(syncActivityIntent, 4)
    }

    override fun addRecipient(kind: RegistrationActivity.SelectedUserKind) {
        // The Assignment kind may stop at the confirmation in okContactsInvoked; any other kind
        // dispatches forward commands. In both cases contacts and status are refreshed afterward.
        if (kind == RegistrationActivity.SelectedUserKind.Assignment) {
            okContactsInvoked()
        } else {
            saveForward()
        }
        updateModelContacts()
        updateModelStatus()
        getView()?.updateContacts(model)
        getView()?.updateStatus(model)
    }

    enum class IncomingPhoto {
        Registration,
        Comment
    }

    companion object
}
