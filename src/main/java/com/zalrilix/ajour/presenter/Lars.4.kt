package com.zalrilix.ajour.presenter

import android.content.Intent
import android.util.SparseArray
import com.zalrilix.ajour.R
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.dto.Category
import com.zalrilix.ajour.dto.Entity
import com.zalrilix.ajour.dto.ProjectCategoryGroup
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.RegistrationCategoryCheck
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.services.IFileService
import com.zalrilix.ajour.services.IRegistrationService
import com.zalrilix.ajour.services.RegistrationCategoryCheckService
import com.zalrilix.ajour.ui.activity.CustomCameraActivity
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity
import com.zalrilix.ajour.ui.activity.ImageSelectionMode
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.util.LogHelper
import com.zalrilix.ajour.util.RegistrationPermissionHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface
import java.io.Serializable
import java.util.UUID

/**
 * Presenter for registrations
 */
class Lars : BasePresenter<IRegistrationActivity>(), IRegistrationPresenter, HierarchyInterface {
    /** Which situation a photo taken with the camera belongs to.  */
    enum class IncomingPhoto {
        Registration,
        Comment
    }

    /** Returns a service to take care of everything where registrations are needed.  */
    private var _registrationService: IRegistrationService? = null

    /** Returns a service to update registration-category checks.  */
    private var _registrationCategoryCheckService: RegistrationCategoryCheckService? = null

    /** Returns a service to work with files.  */
    private var _fileService: IFileService? = null

    /** The registration being edited.  */
    private var _registration: Registration? = null
    private var _categoryGroups: List<ProjectCategoryGroup>? = null

    /** Tells why and how a photo taken with the camera is going to be used.  */
    private var _incomingPhotoUsage: IncomingPhoto? = null

    /** Manages a photo being taken while composing a comment to the registration. */
    private var _commentPhotoState: CommentPhotoState? = null

    // Data to manage the hierarchy levels of categories and project levels
    private var _hierarchyHelper: HierarchyHelper? = null
    private var _selectedLevel = 0
    private var _selectedPosition = 0

    /** Helper to check if the user is allowed to edit the registration or not.  */
    private var _registrationPermissionHelper: RegistrationPermissionHelper? = null

    /** The model for the view.  */
    private var model: RegistrationModel? = null

    /**
     * Key specifying the project's/customerproperty's default category group id.
     * By looking up in the hierarchy of this property, a category group id is found.
     * @param registrationType type of the registration
     * @return key for the category group id.
     */
    private fun getDefaultCategoryGroupKey(registrationType: RegistrationTypeEnum?): String? {
        // Any type other than QA, including null, gets the construction key.
        return if (registrationType == RegistrationTypeEnum.QA) "DefaultQACategoryGroupId" else "DefaultConstructionCategoryGroupId"
    }

    /**
     * Key specifying the project's/customerproperty's default category id.
     * By looking up in the hierarchy of this property, a category id is found.
     * @param registrationType type of the registration
     * @return key for the category id.
     */
    private fun getDefaultCategoryKey(registrationType: RegistrationTypeEnum?): String? {
        // Any type other than QA, including null, gets the construction key.
        return if (registrationType == RegistrationTypeEnum.QA) "DefaultQACategoryId" else "DefaultConstructionCategoryId"
    }

    override fun categoriesChecked(states: List<Boolean>, notes: List<String?>) {
        updateRegistration()

        val namesAndSelections = _hierarchyHelper?.getNamesAndSelections(1)
        val ids = namesAndSelections?.ids
        // The check items are the entities of the deepest level of hierarchy tag 1, so their ids
        // are taken from the last entry of ids. states and notes are read by the same index i.
        val categoryIds = if (namesAndSelections != null && ids != null) ids[namesAndSelections.names!!.size - 1] else null
        val idsToRemove: MutableList<UUID?> = ArrayList()
        for (i in states.indices) {
            val categoryId = categoryIds?.get(i)
            val check = states[i]
            var note = notes[i]
            // A check is stored when it is ticked or has a non-empty note. Otherwise its category
            // id is queued for removal, so an unticked item with no note leaves no stored check.
            if (check || note != null && !note.isEmpty()) {
                var registrationCategoryCheck = _registrationCategoryCheckService?.getRegistrationCategoryCheck(_registration?.id, categoryId)
                // An empty note counts as no note. It is tested before this line and stored as
                // null.
                if (note != null && note.isEmpty()) note = null
                // A new check is created only when none exists for this registration and category.
                // An existing one keeps its creator and only gets new checked and note values.
                if (registrationCategoryCheck == null) {
                    val user = AjourApplication.getUser()
                    registrationCategoryCheck = RegistrationCategoryCheck()
                    registrationCategoryCheck!!.categoryId = categoryId
                    registrationCategoryCheck!!.registrationId = _registration?.id
                    registrationCategoryCheck!!.customerPropertyId = _registration?.customerPropertyId
                    registrationCategoryCheck!!.createdByUserId = user.id
                }
                registrationCategoryCheck!!.checked = check
                registrationCategoryCheck!!.note = note
                _registrationCategoryCheckService?.updateSyncState(registrationCategoryCheck as Entity?)
                _registrationCategoryCheckService?.replace(registrationCategoryCheck)
            } else if (categoryId != null) {
                idsToRemove.add(categoryId)
            }
        }
        // Removal is done once, after the loop, for every cleared item. It is called even when the
        // list is empty.
        _registrationCategoryCheckService?.removeCategoryChecks(idsToRemove, _registration?.id)

        // Update the model with checked values.
        updateModelCategory()
        val view = view
        view?.updateCategories(model)
    }

    /**
     * Update the view model with categories and selections.
     */
    private fun updateModelCategory() {
        val namesAndSelections = _hierarchyHelper?.getNamesAndSelections(1)
        val names = namesAndSelections?.names
        if (namesAndSelections != null && names != null) {
            val levels = names!!.size
            val selections = namesAndSelections.selections

            // Set the values of the registration fields to the model.
            model?.templates = if (levels > 0) names[0] else null
            model?.catLevel1 = if (levels > 1) names[1] else null
            model?.catLevel2 = if (levels > 2) names[2] else null
            model?.catLevel3 = if (levels > 3) names[3] else null
            model?.templateSelection = if (selections!!.isNotEmpty()) selections?.get(0) else null
            model?.category1Selection = if (selections!!.size > 1) selections?.get(1) else null
            model?.category2Selection = if (selections!!.size > 2) selections?.get(2) else null
            model?.category3Selection = if (selections!!.size > 3) selections?.get(3) else null
            // Every level list gets a "choose" entry at index 0, even when the level has no names.
            // This is why the selections below are shifted by one.
            if (model?.templates == null) model?.templates = ArrayList()
            model?.templates?.add(0, getString(R.string.category_choose))
            if (model?.catLevel1 == null) model?.catLevel1 = ArrayList()
            model?.catLevel1?.add(0, getString(R.string.category_choose))
            if (model?.catLevel2 == null) model?.catLevel2 = ArrayList()
            model?.catLevel2?.add(0, getString(R.string.category_choose))
            if (model?.catLevel3 == null) model?.catLevel3 = ArrayList()
            model?.catLevel3?.add(0, getString(R.string.category_choose))
            // After the shift, 0 means nothing is selected and a selection at hierarchy index k is
            // shown at k + 1. For example, selection 2 becomes view position 3.
            model?.templateSelection = if (model?.templateSelection != null) model?.templateSelection!! + 1 else 0
            model?.category1Selection = if (model?.category1Selection != null) model?.category1Selection!! + 1 else 0
            model?.category2Selection = if (model?.category2Selection != null) model?.category2Selection!! + 1 else 0
            model?.category3Selection = if (model?.category3Selection != null) model?.category3Selection!! + 1 else 0

            // If the last level (1, 2, or 3) in the hierarchy is a category which is check list,
            // check for the value of each check, and update the model with the data.
            val lastSelectedCategory = _hierarchyHelper?.selectedEntityForTag(1) as Category?
            model?.checkListLevel = null
            if (lastSelectedCategory != null && lastSelectedCategory.checkList) {
                // A check list is shown only when the selected category sits at depth levels - 2,
                // so its children form the last list. For example, with 4 levels the category must
                // be at depth 2, and the items come from index 3.
                val index = levels - 2
                if (lastSelectedCategory!!.depth == index) {
                    model?.checkListLevel = index // Remember which level in the hierarchy has a check list
                    val checkedCategories: MutableList<Boolean?> = ArrayList()
                    val checkedCategoryNotes: MutableList<String?> = ArrayList()
                    val checkedCategoryExtraInfo: MutableList<SparseArray<String?>?> = ArrayList()
                    // Each item's check, note and extra info are added at the same index, so the
                    // three model lists stay parallel to the item list.
                    val categories = namesAndSelections!!.entities!![levels - 1]
                    for (hierarchyEntity in categories!!) {
                        val c = hierarchyEntity as Category
                        val registrationCategoryCheck = _registrationCategoryCheckService?.getRegistrationCategoryCheck(_registration?.id, c.id)
                        var checked = false
                        var note: String? = null
                        if (registrationCategoryCheck != null) {
                            checked = registrationCategoryCheck!!.checked
                            if (registrationCategoryCheck!!.note != null) note = registrationCategoryCheck!!.note
                        }
                        checkedCategories.add(checked)
                        checkedCategoryNotes.add(note)

                        // Prepare the extra information
                        val extraInfo = SparseArray<String?>()
                        if (c.acceptCriteria != null) extraInfo.put(R.string.registration_category_extra_acceptcriteria, c.acceptCriteria)
                        if (c.controlTime != null) extraInfo.put(R.string.registration_category_extra_controltime, c.controlTime)
                        if (c.method != null) extraInfo.put(R.string.registration_category_extra_method, c.method)
                        if (c.documentation != null) extraInfo.put(R.string.registration_category_extra_documentation, c.documentation)
                        if (c.scope != null) extraInfo.put(R.string.registration_category_extra_scope, c.scope)
                        if (c.remarks != null) extraInfo.put(R.string.registration_category_extra_remarks, c.remarks)
                        if (c.result != null) extraInfo.put(R.string.registration_category_extra_result, c.result)
                        checkedCategoryExtraInfo.add(extraInfo)
                    }

                    // Update model
                    model?.checkedCategories = checkedCategories
                    model?.checkedCategoryNotes = checkedCategoryNotes
                    model?.checkedCategoryExtraInfo = checkedCategoryExtraInfo
                }
            }

            // Decide the index of the last category combo box to show.
            if (levels >= 3) {
                model?.lastCategoryIndexToShow = levels - 2
            } else {
                model?.lastCategoryIndexToShow = 1
            }
        }
    }

    /**
     * Update the view model with category groups.
     */
    private fun updateModelCategoryGroups() {
        val categoryGroupNames: MutableList<String?> = ArrayList()
        if (_categoryGroups != null) {
            for (i in _categoryGroups!!.indices) {
                val pcg = _categoryGroups?.get(i)
                if (pcg != null && pcg.categoryGroupName != null) {
                    categoryGroupNames.add(pcg.categoryGroupName)
                    // The selection is set only when a group id matches. Otherwise the earlier
                    // categoryGroupSelection value is left as it is.
                    if (pcg.categoryGroupId == _registration?.categoryGroupId) model?.categoryGroupSelection = i
                }
            }
        }
        model?.categoryGroupNames = categoryGroupNames
    }

    override fun category0Changed(position: Int) {
        // The view position includes the "choose" entry, so position 0 becomes -1 and position 1
        // becomes hierarchy index 0.
        categoryChanged(0, position - 1)
    }

    override fun category1Changed(position: Int) {
        categoryChanged(1, position - 1)
    }

    override fun category2Changed(position: Int) {
        categoryChanged(2, position - 1)
    }

    override fun category3Changed(position: Int) {
        categoryChanged(3, position - 1)
    }

    /**
     * Store which project level and position should be changed, and ask for
     * confirmation unless no drawing is active.
     * @param level The level that should be changed
     * @param position zero-based position in the hierarchy.
     */
    private fun projectLevelChanged(level: Int, position: Int) {
        // The level and position are kept here so the change can be applied once request 3 is
        // confirmed, either by the user or directly below.
        _selectedLevel = level
        _selectedPosition = position

        // Unless the active drawing is known to be 0, confirm that the user wants to change the project level
        val activeDrawing = model?.activeDrawing
        if (activeDrawing == null || activeDrawing != 0) {
            confirm(
                R.string.registration_change_projectlevel,
                R.string.registration_confirm_change_projectlevel,
                3
            )
        } else confirmed(3)
    }

    override fun projectLevel1Changed(position: Int) {
        projectLevelChanged(0, position)
    }

    override fun projectLevel2Changed(position: Int) {
        projectLevelChanged(1, position)
    }

    override fun projectLevel3Changed(position: Int) {
        projectLevelChanged(2, position)
    }

    override fun photoButtonInvoked(imageIndex: Int) {
        val fileRegistrations = if (_registrationService != null) _registrationService!!.getImageFiles(_registration?.id) else null
        // An index at or past the number of image files does nothing. The viewer is not opened.
        if (fileRegistrations != null && imageIndex < fileRegistrations!!.size) {
            // Edits are saved before the viewer activity takes over.
            updateRegistration() // Save any edits the user has made to the registration
            val fileRegistration = fileRegistrations[imageIndex]
            val fileId = fileRegistration.fileId
            val file = if (_fileService != null) _fileService!!.getFileById(fileRegistration.fileId) else null
            val path = if (file != null) findBestPreview(file) else null
            val intent = getIntent(
                CustomPhotosViewerActivity::class.java
            )
            // Tells the viewer whether the user may edit. It is null when no permission helper is
            // set.
            intent.putExtra("Editable", _registrationPermissionHelper?.canEditRegistration as Serializable?)
            intent.putExtra("FileId", fileId as Serializable?)
            intent.putExtra("path", path)
            intent.putExtra("imageIndex", imageIndex)
            intent.putExtra("isCameraSession", false)
            intent.putExtra("hideDeleteButton", false)
            // Request code 2 marks a viewer result, while 1 marks a camera result.
            startActivityForResult(intent, 2)
        }
    }

    override fun newImageToRegistrationInvoked() {
        takePhoto(IncomingPhoto.Registration)
    }

    override fun newImageToCommentInvoked() {
        LogHelper.sendEvent("add_image_to_registration_comment_pressed")
        // The previous comment photo and its preview are cleared, so the new photo does not mix
        // with an earlier one.
        _commentPhotoState?.clearPreview()
        _commentPhotoState?.clearPrevieFileList()
        model?.commentPhotoPreview = null
        updateRegistration() // Save the registration state
        takePhoto(IncomingPhoto.Comment)
    }

    /**
     * Remember the usage of the photo and start activity to take it.
     * @param usage the situation the photo belongs to
     */
    private fun takePhoto(usage: IncomingPhoto) {
        // The camera result arrives later in a separate callback. This field is the only record of
        // whether the photo goes to the registration or to a comment.
        _incomingPhotoUsage = usage

        val intent = getIntent(
            CustomCameraActivity::class.java
        )
        // The mode is sent as its ordinal, so the receiver must map it back by position in
        // ImageSelectionMode.
        intent.putExtra("selectionMode", ImageSelectionMode.Multiple.ordinal)
        startActivityForResult(intent, 1)
    }
}
