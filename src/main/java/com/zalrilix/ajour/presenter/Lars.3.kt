/*
 * Presenter for a registration screen. It applies activity results (photos taken, points placed on
 * a drawing, photos deleted, another registration picked), registration type and category changes,
 * and saving and restoring of screen state to the current registration through the injected
 * services. Most paths change `_registration` or the stored files and then refresh `model` before
 * pushing it to `view`. Fields such as `_newPhotoFileId`, `_newDrawingSelectedIndex`,
 * `_selectedRegistrationType` and the selected category level and position carry a choice from one
 * call to a later one, such as a confirmation with code 5 or 6 or a returning activity result. For
 * that reason they must be set before the dialog or activity they belong to is started.
 */
package com.zalrilix.ajour.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast

import com.zalrilix.ajour.R
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.dto.BlueprintFile
import com.zalrilix.ajour.dto.ProjectCategoryGroup
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.RegistrationCoordinate
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.dto.User
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.services.AggrRegStatusService
import com.zalrilix.ajour.services.CategoryService
import com.zalrilix.ajour.services.IBlueprintService
import com.zalrilix.ajour.services.IFileService
import com.zalrilix.ajour.services.IRegistrationService
import com.zalrilix.ajour.services.IUserService
import com.zalrilix.ajour.services.RegistrationCategoryCheckService
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.util.BitmapHelper
import com.zalrilix.ajour.util.LogHelper
import com.zalrilix.ajour.util.Preferences
import com.zalrilix.ajour.util.PreviewType
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface

import java.io.IOException
import java.util.UUID

/**
 * Presenter bound to an `IRegistrationActivity` view; it also implements `HierarchyInterface` for
 * the category hierarchy.
 */
class Lars(
) : BasePresenter<IRegistrationActivity>(),
    IRegistrationPresenter, HierarchyInterface {
    /**
     * Chooses what `saveImage` does with a new photo: link it to the registration as a file, or
     * make it the comment preview.
     */
    enum class IncomingPhoto { Registration, Comment }

    /**
     * Ids of photos taken while the view reports an active comment; when a photo-viewer result
     * arrives and this list is empty, the comment preview is cleared.
     */
    private var tempPreviewFileIdList: ArrayList<UUID?>? = ArrayList()
    private var _categoryService: CategoryService? = null
    private var _registrationCategoryCheckService: RegistrationCategoryCheckService? = null
    private var _registrationService: IRegistrationService? = null
    private var _aggrRegStatusService: AggrRegStatusService? = null
    private var _fileService: IFileService? = null
    private var _userService: IUserService? = null
    private var _registrationTypes: ArrayList<RegistrationTypeEnum?>? = null
    /**
     * Index into `_blueprints` of the drawing that receives the coordinates returned for request
     * code 3; it is kept across state save and restore.
     */
    private var _newDrawingSelectedIndex = 0
    /**
     * Id of the file created for the photo being saved; `saveImage` reads it, so it must be set
     * before each call.
     */
    private var _newPhotoFileId: UUID? = null
    private var _incomingPhotoUsage: IncomingPhoto? = null
    private var _propertyId: Int? = null
    private var _hierarchyHelper: HierarchyHelper? = null
    private var _blueprintService: IBlueprintService? = null
    private var _blueprints: ArrayList<BlueprintFile?>? = null
    private var _selectedRegistrationType: RegistrationTypeEnum? = null
    private var _registration: Registration? = null
    /**
     * Level and position kept while the category-change confirmation (code 5) is open.
     */
    private var _selectedCategoryLevel = 0
    private var _selectedCategoryPosition = 0
    private var _categoryGroups: List<ProjectCategoryGroup?>? = null
    private var _defaultCategoryGroupId: UUID? = null
    private var _callUser: User? = null
    private var _commentPhotoState: CommentPhotoState? = null
    /**
     * True for a registration not yet stored; state restore then rebuilds it from the saved
     * property and level ids instead of opening it by id.
     */
    private var _insertOnUpdate = false
    private var model: RegistrationModel? = null

    /**
     * Checks several result-code blocks in turn, so more than one can run. For example, result 1
     * with request 3 reopens another registration and then, because 1 is neither `RESULT_OK` (-1)
     * nor `RESULT_CANCELED` (0) nor 2, ends with `updateView`. A cancelled request 4 returns early
     * with no view update.
     */
    override fun ActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Copies the registration's description into the model before any branch below refreshes
        // it.
        updateModelDescription()
        // Another registration was picked from the drawing
        if (resultCode == 1 && requestCode == 3) {
            val Id = data.getSerializableExtra("RegistrationId") as UUID
            closeRegistration()
            openRegistration(Id)
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 4) return
            if (requestCode == 2) {
                updateModelThumbnails()
                view?.updatePhotoButtons(model)
            }
            updateModel()
        }
        var path: String
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Coordinates placed on a drawing
                3 -> {
                    // Existing points are deleted first, so the returned set replaces the previous
                    // placement instead of adding to it.
                    _blueprintService?.deleteAllRegistrationCoordinates(_registration?.id)
                    val blueFile = _blueprints?.get(_newDrawingSelectedIndex)
                    val coordinates =
                        data.getFloatArrayExtra("Coordinates")
                    if (coordinates != null) {
                        // The array holds flat x,y pairs: [10.7, 20.2, 30, 40] gives points
                        // (10,20) and (30,40), because `toInt` truncates. An odd trailing value is
                        // dropped by the integer division.
                        for (i in 0 until coordinates.size / 2) {
                            // If the chosen drawing has no file id, every pair is skipped.
                            val fileId = blueFile?.fileId ?: continue
                            addBlueprintCoordinate(
                                coordinates[i * 2].toInt(),
                                coordinates[i * 2 + 1].toInt(),
                                fileId
                            )
                        }
                    }
                    updateModelDrawings()
                }
                4 -> {
                    openRegistration(_registration?.id)
                }
                // Photos taken
                1 -> {
                    showSpinner(R.string.registration_saving_photo)
                    // The count defaults to 1 when the extra is absent.
                    val numberOfImages =
                        data.getIntExtra("numberOfImages", 1)
                    val parameters: HashMap<String, String?> = HashMap()
                    // The logged count is taken before this batch is saved, so it holds only the
                    // photos already linked; with a null service the string becomes "null".
                    parameters["number_of_photos_on_registration"] =
                        "" + _registrationService?.getFileRegistrationsByRegistration(_registration?.id)?.size
                    LogHelper.sendEvent(
                        "Photo_added_to_registration",
                        parameters
                    )
                    val imagePaths =
                        data.getStringArrayListExtra("path")
                    // Each image gets its own new file; the first file that cannot be created
                    // shows an error and ends the loop.
                    for (imageIndex in 0 until numberOfImages) {
                        val file = _fileService?.newFileWithMimeType(
                            "image/jpg",
                            _registration?.customerPropertyId
                        )
                        if (file == null) {
                            Toast.makeText(
                                AjourApplication.getContext(),
                                R.string.archive_error_save,
                                Toast.LENGTH_LONG
                            ).show()
                            hideSpinner()
                            break
                        }
                        _newPhotoFileId = file.id
                        // Photos taken during a comment are also recorded for the comment-preview
                        // check done on result code 2.
                        if (view?.checkComment() == true) {
                            tempPreviewFileIdList?.add(_newPhotoFileId)
                        }
                        if (imagePaths != null) {
                            val picturePath = imagePaths[imageIndex]
                            val options = BitmapFactory.Options()
                            // Turning off scaling decodes the file at its stored pixel size, with
                            // no density scaling.
                            options.inScaled = false
                            val bitmap = BitmapFactory.decodeFile(picturePath, options)
                            // Rotates by the EXIF orientation so the saved JPEG is upright
                            // whatever the camera orientation was.
                            val bitmapRotated =
                                BitmapHelper.rotateBitmap(
                                    bitmap,
                                    BitmapHelper.GetExifOrientation(picturePath)
                                )
                            // `saveImage` writes to the file whose id was set to `_newPhotoFileId`
                            // above.
                            saveImage(bitmapRotated)
                            hideSpinner()
                            updateModel()
                        }
                    }
                }
            }
        }
        val size: Int?
        // A photo was deleted in the photo viewer
        if (resultCode == 2) {
            if (requestCode == 2) {
                // The index is a position in `getImageFiles` for this registration, so it depends
                // on the viewer showing the files in the same order.
                val index = data.getIntExtra("imageIndex", 0)
                val fileRegistration =
                    _registrationService?.getImageFiles(_registration?.id)?.get(index)
                // The link to the registration is removed before the file itself is deleted.
                _registrationService?.deleteFileRegistration(fileRegistration)
                _fileService?.deleteAndRemoveFileById(fileRegistration?.fileId)
            }
            // Runs for any request code with result 2: an empty temporary list clears the comment
            // preview.
            size = tempPreviewFileIdList?.size
            if (size != null) {
                if (size <= 0) {
                    _commentPhotoState?.clearPreview()
                }
            }
            // Only result 2 refreshes both model and view; every other result ends with
            // `updateView` alone.
            updateModelAndView()
        } else updateView()
    }

    /**
     * Writes the bitmap to the path of the file `_newPhotoFileId` names, records its size and
     * builds a thumbnail. Only then does it attach the photo according to `_incomingPhotoUsage`.
     */
    private fun saveImage(imageBitmap: Bitmap) {
        val file = _fileService?.getFileById(_newPhotoFileId)
        // The registration link or comment preview is made only after the bitmap is written. An
        // IOException leaves the photo unattached.
        try {
            BitmapHelper.saveBitmapToPath(
                _fileService?.getPathForFile(file),
                imageBitmap
            )
            _fileService?.updateSizeForFile(file)
            _fileService?.createPreview(file, PreviewType.Thumbnail)
        } catch (ex: IOException) {
            ex.printStackTrace()
            Toast.makeText(
                AjourApplication.getContext(),
                R.string.archive_error_save,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // With no usage set, the written file is left unattached.
        when (_incomingPhotoUsage) {
            IncomingPhoto.Registration -> {
                _registrationService?.newFileRegistration(
                    _newPhotoFileId,
                    "image/jpg",
                    _registration
                )
                updateRegistration()
            }
            IncomingPhoto.Comment -> {

                // A comment photo becomes the single preview and is also passed to the preview id
                // list.
                _commentPhotoState?.previewFileId = _newPhotoFileId
                _commentPhotoState?.setPreviewFileIdList(_newPhotoFileId)
            }
            else -> {}
        }
    }

    /**
     * Builds one point on a drawing, tied to the current registration and its customer property,
     * and stores it through the blueprint service.
     */
    private fun addBlueprintCoordinate(x: Int, y: Int, drawingFileId: UUID) {
        val coordinate = RegistrationCoordinate()
        coordinate.fileId = drawingFileId

        coordinate.x = x
        coordinate.y = y
        coordinate.customerPropertyId = _registration?.customerPropertyId
        coordinate.registrationId = _registration?.id
        _blueprintService?.addRegistrationCoordinate(coordinate)
    }

    /**
     * Picking the type the registration already has does nothing. Otherwise the choice is kept in
     * `_selectedRegistrationType` and confirmation code 6 is requested. `!==` on enum constants
     * behaves like `==`.
     */
    override fun registrationTypeSelected(selectedIndex: Int) {
        val newRegistrationType = _registrationTypes?.get(selectedIndex)
        if (newRegistrationType !== _registration?.registrationType) {
            _selectedRegistrationType = newRegistrationType
            confirm(
                R.string.filter_registration_type,
                R.string.construction_registration_change_notetype,
                6
            )
        }
    }

    /**
     * Deletes aggregated status histories, clears the serial number and sets the new type. It then
     * chooses a category group and refreshes type, serial number, category and status in model and
     * view.
     */
    private fun changeRegistrationType(registrationType: RegistrationTypeEnum) {
        _aggrRegStatusService?.deleteRegistrationHistories(_registration?.id)
        _registration?.serialNumber = null
        _registration?.registrationType = registrationType
        val oldCategoryGroupId = _registration?.categoryGroupId
        val categoriesFound = setupDefaultCategoryGroup(registrationType)
        // If no default group can be set up for the new type, a message is shown and nothing
        // further is refreshed.
        if (!categoriesFound) {
            showMessage(R.string.registration_category_not_loaded)
            return
        }
        // The old group is kept, and remembered as the default for the new type, when it is still
        // available for that type and property. Otherwise the registration moves to the default
        // group with no category.
        if (_categoryService?.isCategoryGroupAvailable(
                oldCategoryGroupId,
                registrationType,
                _registration?.customerPropertyId
            ) == true
        ) setDefaultCategoryGroup(
            oldCategoryGroupId,
            registrationType
        ) else {
            _registration?.categoryGroupId = _defaultCategoryGroupId
            _registration?.categoryId = null
        }
        _registrationService?.getRegistration(_registration?.id)
        updateRegistration()
        updateModelRegistrationType()
        updateModelSerialNumber()
        updateModelCategory()
        view?.updateCategories(model)

        view?.updateRegistrationTypes(model)
        view?.updateStatus(model)
    }

    /**
     * Stores ids and flags, not objects, so `onRestoreInstanceState` can reload them. A new
     * registration also stores its property and level ids so it can be rebuilt.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("insertOnUpdate", _insertOnUpdate)
        outState.putInt("newDrawingSelectedIndex", _newDrawingSelectedIndex)
        outState.putSerializable("registrationId", _registration?.id)
        outState.putSerializable("newPhotoFileId", _newPhotoFileId)
        _propertyId?.let { outState.putInt("propertyId", it) }
        outState.putSerializable("registrationType", _registration?.registrationType)
        if (_callUser != null) {
            outState.putSerializable("callUserId", _callUser?.id)
        }
        if (_insertOnUpdate) {
            _registration?.customerPropertyId?.let { outState.putInt("customerPropertyId", it) }
            outState.putSerializable("projectLevelId", _registration?.projectLevelId)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        _insertOnUpdate = savedInstanceState.getBoolean("insertOnUpdate")
        _newDrawingSelectedIndex = savedInstanceState.getInt("newDrawingSelectedIndex")
        _newPhotoFileId = savedInstanceState.getSerializable("newPhotoFileId") as UUID?
        _propertyId = savedInstanceState.getInt("propertyId")
        val type =
            savedInstanceState.getSerializable("registrationType") as RegistrationTypeEnum?
        val success = setupCategoriesForRegistrationType(type)
        // If categories cannot be set up for the saved type, the screen is closed.
        if (!success) {
            finish()
            return
        }
        // The new registration is rebuilt with the current user as creator and status `Published`.
        if (_insertOnUpdate) {
            val customerPropertyId = savedInstanceState.getInt("customerPropertyId")
            val projectLevelId = savedInstanceState.getSerializable("projectLevelId") as UUID?
            set_registration(Registration())
            _registration?.createdByUserId = AjourApplication.getUser().id
            _registration?.customerPropertyId = customerPropertyId
            _registration?.projectLevelId = projectLevelId
            _registration?.registrationType = type
            _registration?.status = RegistrationStatus.Published
            updateModel()
        } else {
            val callUserId = savedInstanceState.getSerializable("callUserId") as UUID?
            if (callUserId != null) {
                // The call user is reloaded by id before the registration is reopened.
                _callUser = _userService?.getUserById(callUserId)
            }
            openRegistration(savedInstanceState.getSerializable("registrationId") as UUID?)
        }
    }

    private fun updateModelDescription() {
        model?.description = _registration?.description
    }

    /**
     * If the registration has any category checks, the choice is kept and confirmation code 5 is
     * requested. Otherwise it is applied at once.
     */
    private fun categoryChanged(level: Int, categoryPosition: Int) {
        val anyChecksInCategory =
            _registrationCategoryCheckService?.isAnyChecked(_registration?.id)
        if (true == anyChecksInCategory) {
            _selectedCategoryLevel = level
            _selectedCategoryPosition = categoryPosition
            view?.confirm(
                R.string.registration_change_category,
                R.string.registration_confirm_change_category,
                5
            )
        } else {
            confirmedCategoryChange(level, categoryPosition)
        }
    }

    /**
     * Removes all category checks of the registration and then applies the new selection at
     * `level` in the hierarchy helper.
     */
    private fun confirmedCategoryChange(level: Int, categoryPosition: Int) {
        _registrationCategoryCheckService?.removeCategoryCheckForRegistrationId(_registration?.id)
        // Position -1 means the level is deselected.
        val deselect = categoryPosition == -1
        val categoryId: UUID?
        categoryId =
            if (deselect) _hierarchyHelper?.deselectLevel(
                level,
                1
            ) else _hierarchyHelper?.changeSelectedPosition(categoryPosition, level, 1)
        // A top-level choice is remembered in system preferences under a key for the registration
        // type; deselecting removes that key.
        if (level == 0) {
            val key =
                getDefaultCategoryKey(_registration?.registrationType)
            if (deselect) Preferences.s.system().remove(key) else if (null != categoryId) {
                Preferences.s.system().put(key, categoryId)
            }
        }
        _registration?.categoryId = categoryId
        val params: MutableMap<String, String> = HashMap()
        // A missing category is logged as "<null>".
        params["id"] =
            if (null != categoryId) categoryId.toString() else "<null>"
        params["deselect"] = deselect.toString() + ""
        LogHelper.sendEvent("registration_category_changed", params)
        _registrationService?.getRegistration(_registration?.id)
        updateRegistration()
        updateModelCategory()
        updateModelCategoryGroups()
        view?.updateCategories(model)
    }

    /**
     * Does nothing when there are no groups. Otherwise it sets the group, clears the category and
     * the top-level selection, remembers the group as the default for the type and removes
     * category checks.
     */
    override fun categoryGroupSelected(selectedIndex: Int) {
        if (_categoryGroups.isNullOrEmpty()) return
        val categoryGroup = _categoryGroups?.get(selectedIndex)
        _registration?.categoryGroupId = categoryGroup?.categoryGroupId
        _registration?.categoryId = null
        _hierarchyHelper?.deselectLevel(0, 1)
        setDefaultCategoryGroup(
            categoryGroup?.categoryGroupId,
            _registration?.registrationType
        )
        _registrationCategoryCheckService?.removeCategoryCheckForRegistrationId(
            _registration?.id
        )
        updateRegistration()
        updateModel()
        updateView()
    }

    /**
     * Stores the group id as the default for the registration type in system preferences; a null
     * id leaves the stored value unchanged.
     */
    private fun setDefaultCategoryGroup(
        categoryGroupId: UUID?,
        registrationType: RegistrationTypeEnum?
    ) {
        if (categoryGroupId == null) return
        val defaultCategoryGroupKey =
            getDefaultCategoryGroupKey(registrationType)
        Preferences.s.system().put(defaultCategoryGroupKey, categoryGroupId)
    }
}
