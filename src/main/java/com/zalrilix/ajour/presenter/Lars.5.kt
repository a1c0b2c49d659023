/*
 * Presents a single registration screen: it reacts to view events, asks the user to confirm risky
 * actions through numbered confirmations, and writes the outcome through the injected services
 * before refreshing the view from a RegistrationModel. Each action only records what it needs and
 * calls confirm with an id; confirmed and dismissed then branch on that id, so the ids used in the
 * invoke methods must match those branches. Copying a registration duplicates its drawing
 * coordinates, checklist checks, attached files and description onto a new registration. Many
 * steps call updateRegistration before acting so that the current registration is persisted before
 * other screens or services read it.
 */
package com.zalrilix.ajour.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zalrilix.ajour.R
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.dto.BlueprintFile
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.RegistrationCategoryCheck
import com.zalrilix.ajour.dto.User
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.pojo.ProjectHierarchy
import com.zalrilix.ajour.services.AggrRegStatusService
import com.zalrilix.ajour.services.CategoryService
import com.zalrilix.ajour.services.IBlueprintService
import com.zalrilix.ajour.services.IDescriptionService
import com.zalrilix.ajour.services.IFileService
import com.zalrilix.ajour.services.IRegistrationService
import com.zalrilix.ajour.services.RegistrationCategoryCheckService
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity
import com.zalrilix.ajour.ui.activity.DrawingActivity
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.util.LogHelper
import com.zalrilix.ajour.util.PreviewType
import com.zalrilix.ajour.util.RegistrationPermissionHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter
import com.google.android.gms.common.util.Strings
import java.util.UUID

class Lars : BasePresenter<IRegistrationActivity>(), IRegistrationPresenter,
    HierarchyInterface {

    private var _blueprintService: IBlueprintService? = null
    private var _categoryService: CategoryService? = null
    private var _registrationService: IRegistrationService? = null
    private var _registrationCategoryCheckService: RegistrationCategoryCheckService? = null
    private var _aggrRegStatusService: AggrRegStatusService? = null
    private var _descriptionService: IDescriptionService? = null
    private var _registrationPermissionHelper: RegistrationPermissionHelper? = null
    private var _hierarchyHelper: HierarchyHelper? = null
    private var _fileService: IFileService? = null
    /**
     * Drawings offered for this registration; confirmation 2 picks one of them by
     * _newDrawingSelectedIndex.
     */
    private var _blueprints: ArrayList<BlueprintFile>? = null
    private var _registration: Registration? = null
    /**
     * When false, closeRegistration treats the registration as a hierarchy registration and may
     * save an emptied description.
     */
    private var _insertOnUpdate: Boolean = false
    private var _newDrawingSelectedIndex: Int = 0
    /**
     * Person whose phone number is dialled when confirmation 4 is accepted; nothing happens while
     * it is null.
     */
    private var _callUser: User? = null
    /**
     * Category level and position waiting for confirmation 5 before confirmedCategoryChange
     * applies them.
     */
    private var _selectedCategoryLevel: Int = 0
    private var _selectedCategoryPosition: Int = 0
    private var _selectedRegistrationType: RegistrationTypeEnum? = null
    /**
     * Project level and position waiting for confirmation 3; a negative position means the level
     * is deselected instead of changed.
     */
    private var _selectedLevel: Int = 0
    private var _selectedPosition: Int = 0
    private var currentAssignment: Assignment? = null
    private var model: RegistrationModel? = null
    private var shouldRememberRecipient: Boolean = false
    /**
     * One list of photo file ids per comment, indexed first by comment position and then by photo
     * position in openCommentPhotoAt.
     */
    private var positions: MutableList<List<UUID>> = ArrayList()

    /**
     * Runs after confirmation 7; the old registration is captured before anything else so its id,
     * category and files can still be read after the copy replaces it.
     */
    private fun copyRegistration() {
        val oldRegistration = _registration
        showSpinner(R.string.registration_copy_registration_copying)
        updateRegistration()
        var fileId: UUID? = null
        // The drawing marks of the old registration are fetched through a filter on its id; if the
        // old registration or the blueprint service is missing, the list is null and no copy is
        // made at all.
        var registrationCoordinateList =
            oldRegistration?.id?.let { RegistrationFilter().withId(it).resetDrawing() }
                .let { _blueprintService?.getCoordinates(it) }
        if (registrationCoordinateList != null) {
            // Coordinates are flattened into interleaved x,y pairs, truncated to whole values; for
            // example marks (3.7, 5.2) and (10.9, 1.0) become [3, 5, 10, 1]. Only the file id of
            // the last mark is kept for the new registration.
            val coordinates = FloatArray(registrationCoordinateList.size * 2)
            var i = 0
            for (registrationCoordinate in registrationCoordinateList) {
                fileId = registrationCoordinate.fileId
                coordinates[2 * i] = registrationCoordinate.x.toInt().toFloat()
                coordinates[2 * i + 1] = registrationCoordinate.y.toInt().toFloat()
                i++
            }
            // The assignment is reset so the copy does not carry over the old recipient.
            currentAssignment = Assignment.empty()
            val copyRegistration = createRegistration(
                oldRegistration?.customerPropertyId, oldRegistration?.projectLevelId,
                oldRegistration?.categoryId, oldRegistration?.categoryGroupId, fileId, coordinates, oldRegistration?.registrationType
            )
            //Check if category is checklist
            if (oldRegistration?.categoryId != null) {
                // For checklist categories, each child category's check on the old registration is
                // cloned with the current user as creator and the new registration id; children
                // without a check are skipped.
                val categoryById = _categoryService?.getCategoryById(oldRegistration.categoryId)
                if (categoryById?.checkList == true) {
                    val categoryByParentId = _categoryService?.getCategoryByParentId(
                        oldRegistration.categoryId, oldRegistration.customerPropertyId, oldRegistration.categoryGroupId
                    )
                    if (categoryByParentId != null) {
                        for (item in categoryByParentId) {
                            // Check if registration has a register category check
                            val registrationCategoryCheck =
                                _registrationCategoryCheckService
                                    ?.getRegistrationCategoryCheck(oldRegistration.id, item.id)
                            if (registrationCategoryCheck != null) {
                                val regCheck = RegistrationCategoryCheck()
                                regCheck.categoryId = registrationCategoryCheck.categoryId
                                regCheck.checked = registrationCategoryCheck.checked
                                regCheck.createdByUserId = AjourApplication.getUser().id
                                regCheck.note = registrationCategoryCheck.note
                                regCheck.registrationId = copyRegistration.id
                                regCheck.customerPropertyId = registrationCategoryCheck.customerPropertyId
                                _registrationCategoryCheckService?.replace(regCheck)
                            }
                        }
                    }
                }
            }
            // Every attached file is physically copied and linked to the new registration with the
            // original mime type.
            val fileRegistrationList = _registrationService?.getFileRegistrationsByRegistration(oldRegistration?.id)
            if (fileRegistrationList != null) {
                for (fileRegistration in fileRegistrationList) {
                    val oldFile = _fileService?.getFileById(fileRegistration.fileId)
                    val newFile = _fileService?.copyFile(oldFile)
                    _registrationService?.newFileRegistration(
                        newFile?.id,
                        oldFile?.mimeType,
                        copyRegistration
                    )
                }
                // The description and the switch to the copy happen only when the file
                // registration list could be read, so with a null list the screen stays on the old
                // registration.
                copyRegistration.setDescription(
                    oldRegistration?.getDescription())
                set_registration(copyRegistration)
            }
        }
        // Persisting again saves the copy (or the old registration) before the model and view are
        // rebuilt.
        updateRegistration()
        updateModelAndView()
        hideSpinner()
    }

    /**
     * Rebuilds the whole model first, so the view never redraws from stale values.
     */
    fun updateModelAndView() {
        updateModel()
        view?.updateAll(model)
    }

    override fun copyRegistrationInvoked() {
        LogHelper.sendEvent("copy_registration_clicked")
        confirm(
            R.string.registration_copy_registration_title,
            R.string.registration_copy_registration,
            7
        )
    }

    /**
     * Saves any changed description, then returns the registration id to the calling activity with
     * RESULT_OK.
     */
    private fun close() {
        closeRegistration()
        val result = Intent()
        result.putExtra("RegistrationId", _registration?.id)
        LogHelper.sendEvent("reg-pres close")
        finishActivity(Activity.RESULT_OK, result)
    }

    private fun closeWhenNullReg() {
        LogHelper.sendEvent("reg-pres close")
        finish()
    }

    /**
     * Persists a changed description before the screen leaves or switches registration; nothing
     * happens without a registration.
     */
    override fun closeRegistration() {
        if (_registration != null) {
            val description = view?.description
            val oldDescription = _registration?.description
            val isHierarchy = !_insertOnUpdate

            // A null description from the view also counts as new here, because only the exact
            // empty string is excluded.
            val newDescription = description != ""

            // True when the view text matches the stored description after treating empty as null,
            // or when there was no stored description and the view is empty; saving only happens
            // when it is false.
            val shouldWriteDescription = com.google.android.gms.common.internal.Objects.equal(
                Strings.emptyToNull(description),
                Strings.emptyToNull(oldDescription)
            ) || oldDescription == null && !newDescription

            // Prevent that an empty description is added to a registration where description is not present or non-existing
            if (!shouldWriteDescription && (isHierarchy || newDescription)) {
                // Descriptions are stored per project level rather than per registration.
                _descriptionService?.saveDescription(description, _registration?.projectLevelId)
                updateRegistration()
            }
        }
    }

    /**
     * Discards unsaved assignment edits by reloading the stored assignment and redrawing only
     * permissions and contacts.
     */
    override fun cancelAssignment() {
        currentAssignment = readAssignment()
        updateModelPermissions()
        updateModelContacts()
        view?.updatePermissions(model)
        view?.updateContacts(model)
    }

    override fun rememberRecipient(remember: Boolean) {
        shouldRememberRecipient = remember
    }

    override fun openCommentPhotoAt(commentPosition: Int, photoPosition: Int) {
        // Throws if either position is outside the lists held in positions.
        val id = positions[commentPosition][photoPosition]

        val intent = getIntent(CustomPhotosViewerActivity::class.java)

        intent.putExtra("Editable", false)
        intent.putExtra("FileId", id)
        intent.putExtra("path", id?.let { getPath(it) })
        intent.putExtra("imageIndex", 0)
        intent.putExtra("isCameraSession", false)
        intent.putExtra("hideDeleteButton", false)
        startActivity(intent)
    }

    override fun deleteInvoked() {
        LogHelper.sendEvent("delete_registration_clicked")
        confirm(
            R.string.registration_delete_registration,
            R.string.registration_confirm_delete_registration,
            1
        )
    }

    /*
     * Handles user confirmations
     */
    override fun confirmed(confirmationId: Int) {
        if (confirmationId == 1) {
            // Deleting also removes status histories and drawing marks for the same id before the
            // screen is closed.
            _registrationService?.deleteRegistration(_registration)
            _aggrRegStatusService?.deleteRegistrationHistories(_registration?.id)
            _blueprintService?.deleteAllRegistrationCoordinates(_registration?.id)
            finishActivity(Activity.RESULT_OK)
        } else if (confirmationId == 0) {
            // Confirmation 0 saves the current description first, then starts a fresh registration
            // in the same property, level, category and registration type without a drawing.
            closeRegistration()
            createRegistration(
                _registration?.customerPropertyId,
                _registration?.projectLevelId,
                _registration?.categoryId,
                _registration?.categoryGroupId,
                null,
                null,
                _registration?.registrationType
            )
            updateView()
        } else if (confirmationId == 2) {
            model?.activeDrawing = _newDrawingSelectedIndex
            editBlueprintCoordinates(_blueprints?.get(_newDrawingSelectedIndex))
        } else if (confirmationId == 3) {
            // Changing the project level removes all drawing marks because they belong to drawings
            // of the old level.
            val newProjectLevelId = if (_selectedPosition >= 0) {
                _hierarchyHelper?.changeSelectedPosition(
                    _selectedPosition,
                    _selectedLevel,
                    0
                )
            } else {
                _hierarchyHelper?.deselectLevel(_selectedLevel, 0)
            }

            _blueprintService?.deleteAllRegistrationCoordinates(_registration?.id)
            _registration?.projectLevelId = newProjectLevelId
            updateRegistration()
            updateModelProjectLevel()
            updateModelDrawings()
            updateModelProperty()
            view?.updateProjectLevels(model)
            view?.updateDrawingButtons(model)
        } else if (confirmationId == 4) {
            if (_callUser != null) {
                updateRegistration()
                val uri =
                    String.format("tel:%s", if (_callUser != null) _callUser?.phoneNumber else null)
                val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse(uri))
                startActivity(phoneIntent)
            }
        } else if (confirmationId == 5) {
            confirmedCategoryChange(_selectedCategoryLevel, _selectedCategoryPosition)
        } else if (confirmationId == 6) {
            changeRegistrationType(_selectedRegistrationType)
        } else if (confirmationId == 7) {
            copyRegistration()
        } else if (confirmationId == -2) {
            finish()
        }

        // Checked separately from the chain above, so id 20 saves the assignment and redraws
        // everything.
        if (confirmationId == 20) {
            saveCurrentAssignment()
            updateModel()
            view?.updateAll(model)
        }
    }

    /**
     * Undoes optimistic view changes when the user cancels: the project level, category, type and
     * drawing controls are redrawn from the unchanged model.
     */
    override fun dismissed(confirmationId: Int) {
        if (confirmationId == 3) {
            updateModelProjectLevel()
            view?.updateProjectLevels(model)
        } else if (confirmationId == 5) {
            view?.updateCategories(model)
        } else if (confirmationId == 6) {
            updateModelRegistrationType()
            view?.updateStatus(model)
            view?.updateRegistrationTypes(model)
        } else if (confirmationId == 2) {
            view?.updateDrawingButtons(model)
        }
    }

    /**
     * Copies up to three hierarchy levels into the model; a level the helper does not return
     * becomes null, so with two names the third level list and selection are cleared.
     */
    private fun updateModelProjectLevel() {
        val namesAndSelections = _hierarchyHelper?.getNamesAndSelections(0)

        if (namesAndSelections != null) {
            val names = namesAndSelections.names
            val selections = namesAndSelections.selections

            model?.projectLevel1Names =
                if (names.size > 0) names[0] else null
            model?.projectLevel2Names =
                if (names.size > 1) names[1] else null
            model?.projectLevel3Names =
                if (names.size > 2) names[2] else null
            model?.projectLevel1Selection =
                if (selections.size > 0) selections[0] else null
            model?.projectLevel2Selection =
                if (selections.size > 1) selections[1] else null
            model?.projectLevel3Selection =
                if (selections.size > 2) selections[2] else null
        }
    }

    /**
     * Opens the drawing screen for the chosen blueprint with request code 3; a null blueprint
     * instead clears every mark of this registration.
     */
    private fun editBlueprintCoordinates(blueprintFile: BlueprintFile?) {
        if (blueprintFile != null) {
            // The registration is saved first so the drawing screen loads its current state by id.
            updateRegistration()

            val drawingActivity = getIntent(DrawingActivity::class.java)
            drawingActivity.putExtra("FileId", blueprintFile.fileId)
            drawingActivity.putExtra("BlueprintExpired", blueprintFile.isExpired)
            drawingActivity.putExtra("RegistrationId", _registration?.id)
            drawingActivity.putExtra("ProjectHierarchy", projectHierarchy)
            drawingActivity.putExtra("RegistrationType", _registration?.registrationType)
            drawingActivity.putExtra("PreviewType", PreviewType.Quality)
            // Users who may edit the registration can move marks; everyone else only sees them.
            drawingActivity.putExtra(
                "PresentationMode",
                if (_registrationPermissionHelper != null && _registrationPermissionHelper!!.canEditRegistration)
                    DrawingPresenter.PresentationMode.ChangeMarks
                else
                    DrawingPresenter.PresentationMode.ShowMarks
            )
            drawingActivity.putExtra("DisableMiniView", true)

            startActivityForResult(drawingActivity, 3)

        } else {
            _blueprintService?.deleteAllRegistrationCoordinates(_registration?.id)
            updateModelDrawings()
            view?.updateDrawingButtons(model)
        }
    }

    /**
     * Built anew on every read from the registration's current project level and property.
     */
    private val projectHierarchy: ProjectHierarchy
        private get() {
            val hierarchy = ProjectHierarchy()
            hierarchy.projectLevelId = _registration?.projectLevelId
            hierarchy.propertyId = _registration?.customerPropertyId
            return hierarchy
        }

    /**
     * Logs the click every time but asks for confirmation 0 only when the permission helper exists
     * and allows creating registrations.
     */
    override fun newInvoked() {
        val attr = HashMap<String, String>()
        attr["Method"] = "New button in Registration view"
        LogHelper.sendEvent("new_registration_created", attr)

        if (_registrationPermissionHelper != null && _registrationPermissionHelper!!.canCreateRegistration) {
            confirm(
                R.string.registration_new_registration,
                R.string.registration_confirm_new_registration,
                0
            )
        }
    }
}
