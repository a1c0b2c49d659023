/*
 * Presenter for a registration screen that builds a new registration, records a GPS or map
 * coordinate, switches the active drawing, adds comments with staged photos and changes the
 * registration status. Actions from the view arrive through the override methods, which usually
 * call updateRegistration() before touching services, then refresh the view from the shared model.
 * The fields model, _registration, tempPreviewFileIdList and _commentPhotoState are shared by
 * these methods and carry state from one call to the next. createRegistration must run before the
 * methods that read _registration or _registrationPermissionHelper.
 */
package com.zalrilix.ajour.presenter

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zalrilix.ajour.R
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.dto.BlueprintFile
import com.zalrilix.ajour.dto.File
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.RegistrationComment
import com.zalrilix.ajour.dto.RegistrationCommentFile
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.dto.User
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.services.AggrRegStatusService
import com.zalrilix.ajour.services.AggrStatusChangeListener
import com.zalrilix.ajour.services.IFileService
import com.zalrilix.ajour.services.IRegistrationService
import com.zalrilix.ajour.services.IUserService
import com.zalrilix.ajour.ui.activity.FileArchiveActivity
import com.zalrilix.ajour.ui.activity.RegistrationActivity
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.Comment
import com.zalrilix.ajour.ui.viewmodels.Coordinate
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.util.IOFile
import com.zalrilix.ajour.util.LogHelper
import com.zalrilix.ajour.util.PreviewType
import com.zalrilix.ajour.util.RegistrationPermissionHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface
import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import org.joda.time.LocalDate

// Presenter for the registration screen.
class Lars : BasePresenter<IRegistrationActivity?>(), IRegistrationPresenter,
    HierarchyInterface {
    // Variables
    private var model: RegistrationModel? = null

    /**
     * Index picked in drawingButtonSelected or drawingButtonReselected, kept across the confirm(…,
     * 2) / confirmed(2) round trip and used as the position in _blueprints.
     */
    private var _newDrawingSelectedIndex: Int = 0

    // Services
    private var _userService: IUserService? = null
    private var _registrationService: IRegistrationService? = null
    private var _fileService: IFileService? = null
    private var _aggrRegStatusService: AggrRegStatusService? = null
    private var _locationManager: LocationManager? = null

    private var currentAssignment: Assignment? = null

    // Other
    private var _registrationPermissionHelper: RegistrationPermissionHelper? = null
    private var _hierarchyHelper: HierarchyHelper? = null


    /**
     * IDs of photos staged for the next comment; newCommentInvoked turns each one into a
     * RegistrationCommentFile and then replaces the list with an empty one.
     */
    private var tempPreviewFileIdList: ArrayList<UUID>  = ArrayList()

    private var _blueprints: ArrayList<BlueprintFile>? = null
    private var _registration: Registration? = null
    private var _specificStartDate: LocalDate? = null
    private var _specificEndDate: LocalDate? = null
    private var _generalStartDate: LocalDate? = null
    private var _generalEndDate: LocalDate? = null

    private var _commentImageFilenames: MutableList<String> = ArrayList()
    /**
     * Filled in updateModelComments with the image IDs of every comment whose single comment file
     * has a thumbnail on disk.
     */
    private var _commentImageUUIDFilenames: MutableList<UUID>? = ArrayList()

    /**
     * One inner list per comment, holding that comment's image file IDs in the order the service
     * returned them; an empty list is still added for a comment without images.
     */
    private var positions: MutableList<MutableList<UUID>> = ArrayList()

    private var _commentPhotoState: CommentPhotoState? = null

    /**
     * Set to true only by createRegistration within this class.
     */
    private var _insertOnUpdate: Boolean = false

    /**
     * The new record is always Published; its company comes from the looked-up user, so it stays
     * null when the user service is missing or returns no user.
     */
    private fun createRegistration(customerPropertyId: Int?, projectLevelId: UUID?, category: UUID?, categoryGroup: UUID?, drawingFileId: UUID?, coordinates: FloatArray?, registrationTypeEnum: RegistrationTypeEnum?): Registration {
        LogHelper.sendEvent("new_registration_invoked")

        val userId: UUID = AjourApplication.getUser().id
        val user: User? = _userService?.getUserById(userId)

        val registration = Registration()
        registration.createdByUserId = userId
        registration.customerPropertyId = customerPropertyId
        registration.projectLevelId = projectLevelId
        registration.registrationType = registrationTypeEnum
        registration.status = RegistrationStatus.Published
        registration.categoryId = category
        registration.categoryGroupId = categoryGroup
        registration.createdByCompanyId = user?.companyId
        // The permission helper is built from _registration right after set_registration runs with
        // the new record.
        set_registration(registration)

        _registrationPermissionHelper = RegistrationPermissionHelper(_registration)
        _insertOnUpdate = true
        // A new registration starts with the general date range as its specific range.
        _specificStartDate = _generalStartDate
        _specificEndDate = _generalEndDate
        currentAssignment = readAssignment()

        // Coordinates are added only when both a drawing and a coordinate array are given.
        if(drawingFileId != null && coordinates != null){
            updateRegistration()
            var index = 0
            // The array holds flat x,y pairs and size/2 rounds down, so [10f, 20f, 30.7f, 40f, 5f]
            // adds (10,20) and (30,40); the trailing 5f is ignored and toInt truncates 30.7 to 30.
            while (index < coordinates.size/2) {
                addBlueprintCoordinate(coordinates[index*2].toInt(),coordinates[index*2+1].toInt(), drawingFileId)
                index += 1
            }
        }

        // The category is selected at hierarchy level 1 and the project level at level 0.
        _hierarchyHelper?.setSelectedId(category, 1)
        _hierarchyHelper?.setSelectedId(projectLevelId, 0)
        updateModel()

        return registration
    }

    override fun removeCoordinateInvoked() {
        LogHelper.sendEvent("clear_coordinate_pressed")
        model?.coordinate = null
        model?.coordinateState = RegistrationModel.CoordinateState.NONE
        view?.updateCoordinate(model)
    }

    override fun showCoordinateInvoked() {
        LogHelper.sendEvent("show_coordinate_pressed")
        updateRegistration()
        val coordinate: Coordinate? = model?.coordinate

        // At most five decimals with no grouping, so 55.6761234 becomes "55.67612".
        val decimalFormat = DecimalFormat("##.#####")
        decimalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH) // don't use comma

        val latitude: String = decimalFormat.format(coordinate?.latitude)
        val longitude: String = decimalFormat.format(coordinate?.longitude)
        // Builds a geo URI centred on the point, with a query that repeats the point and puts the
        // serial number in parentheses as its label, e.g.
        // "geo:55.67612,12.56834?q=55.67612,12.56834(serial)".
        val uriString = String.format("geo:%s,%s?q=%s,%s(%s)", latitude, longitude, latitude, longitude, this.model?.serialNumber)

        val uri = Uri.parse(uriString)
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(mapIntent)
    }

    override fun setCoordinateInvoked(location: Location) {
        LogHelper.sendEvent("set_coordinate_pressed")
        // When _locationManager is null the comparison with false fails, so the method carries on
        // as if GPS were enabled.
        if (_locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
            // gps is disabled
            showMessage(R.string.registration_gps_not_available)
            return
        }

        // Guards against re-entry while a previous call has the state set to SEARCHING.
        if (model?.coordinateState == RegistrationModel.CoordinateState.SEARCHING) {
            return  // already searching
        }
        // Saved so the state can be put back when permission is missing or the view is not a
        // RegistrationActivity.
        val previousState = model?.coordinateState ?: RegistrationModel.CoordinateState.NONE
        model?.coordinateState = RegistrationModel.CoordinateState.SEARCHING
        view?.updateCoordinate(model)

        val activity: RegistrationActivity? = view as RegistrationActivity?
        if (activity != null) {
            // Permission is requested only when neither coarse nor fine location is granted;
            // having either one is enough to use the given location.
            if (ContextCompat.checkSelfPermission(AjourApplication.getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(AjourApplication.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION), 0)
                // The passed location is not stored here, so after permission is granted the user
                // has to trigger the action again.
                model?.coordinateState = previousState
                view?.updateCoordinate(model)
            } else {
                updateRegistration()
                model?.coordinate = Coordinate(location.latitude, location.longitude)
                model?.coordinateState = RegistrationModel.CoordinateState.FIXED
                view?.updateCoordinate(model)
            }
        } else {
            // The state is put back here without a call to view?.updateCoordinate.
            model?.coordinateState = previousState
        }
    }

    override fun drawingButtonSelected(index: Int) {
        // Drawing changes are ignored unless the permission helper allows editing; a null helper
        // counts as not allowed.
        if (_registrationPermissionHelper?.canEditRegistration != true) {
            return
        }

        _newDrawingSelectedIndex = index
        // A non-zero active drawing asks for confirmation with code 2; otherwise confirmed(2) runs
        // at once. A null model also compares as not equal to 0 and takes the confirmation path.
        if (model?.activeDrawing != 0) {
            confirm(R.string.registration_change_drawing, R.string.registration_confirm_change_drawing, 2)
        }
        else {
            confirmed(2)
        }
    }

    /**
     * Unlike drawingButtonSelected, this path does no edit-permission check and only opens
     * coordinate editing when a drawing is already active; _blueprints.get throws if the index is
     * out of range.
     */
    override fun drawingButtonReselected(index: Int) {
        _newDrawingSelectedIndex = index
        if (model?.activeDrawing != 0) {
            editBlueprintCoordinates(_blueprints?.get(_newDrawingSelectedIndex))
        }
    }

    override fun archiveInvoked() {
        LogHelper.sendEvent("ajourbox_entered_from_registration_view")
        val intent = getIntent(FileArchiveActivity::class.java)
        // Int? is boxed, so the cast lets putExtra take the Serializable overload under the key
        // "PropertyId".
        intent.putExtra("PropertyId", _registration?.customerPropertyId as Serializable?)
        startActivity(intent)
    }

    override fun newCommentInvoked(comment: String) {
        LogHelper.sendEvent("new_comment_on_registration")
        // Trimming drops every character up to the space character, so "  \n" becomes empty and
        // nothing is saved.
        if(comment.trim { it <= ' ' }.takeUnless { it.isEmpty() } == null)
            return

        updateRegistration()
        // The comment is stored first so its id can link the staged photo records below; if the
        // service returns null, those records get a null comment id.
        val registrationComment: RegistrationComment? = _registrationService?.addCommentToRegistration(_registration, AjourApplication.getUser().id, comment)

        if (_commentPhotoState?.hasPreview() == true) {
            // Each staged ID becomes its own record, while every record also carries the single
            // preview ID and the whole staged list; three staged photos mean three
            // newFileCommentRegistration calls.
            for (i in tempPreviewFileIdList.indices) {
                val regComFile = RegistrationCommentFile()
                regComFile.registrationCommentId = registrationComment?.id

                regComFile.fileId = tempPreviewFileIdList[i]
                regComFile.fileIdTest = _commentPhotoState?.previewFileId
                regComFile.listFileId = tempPreviewFileIdList
                regComFile.customerPropertyId = _registration?.customerPropertyId
                _registrationService?.newFileCommentRegistration(regComFile)
            }
        }
        // Preview and staged list are cleared before updateModelComments, so the model's preview
        // fields come out null.
        _commentPhotoState?.clearPreview()
        tempPreviewFileIdList =  ArrayList()
        view?.updateCommentStatePhotoView()
        updateModelComments()
        view?.updateComments(model)
    }

    /**
     * Rebuilds model.logs from the stored comments: each comment gets its author's full name, its
     * image paths and IDs, and a main image taken from the separate single comment file when that
     * file's thumbnail exists.
     */
    private fun updateModelComments() {
        _commentImageFilenames = ArrayList()
        _commentImageUUIDFilenames = ArrayList()

        val comments: MutableList<RegistrationComment>? = _registrationService?.getRegistrationComments(_registration?.id)
        val logs: MutableList<Comment> = ArrayList()

        //Registration logs

        positions = ArrayList()
        if (comments != null) {
            for (registrationComment in comments) {
                val comment = Comment()
                comment.date = registrationComment.created
                comment.text = registrationComment.comment
                comment.name = _userService?.getFullNameById(registrationComment.createdByUserId)
                logs.add(comment)

                val bList: MutableList<String> = ArrayList()
                val bListUUID: MutableList<UUID> = ArrayList()
                val allImages: MutableList<RegistrationCommentFile>? = _registrationService?.getAllCommentImageFiles(registrationComment.id)
                if (allImages != null) {
                    for (commentFile in allImages) {
                        val file: File? = _fileService?.getFileById(commentFile.fileId)
                        // The thumbnail path is tried first and the original is used when no
                        // thumbnail file exists.
                        var imgPath: String? = _fileService?.getPathForFile(file, PreviewType.Thumbnail)

                        // fall back to the original when no thumbnail exists
                        if (!IOFile(imgPath).exists()) {
                            imgPath = _fileService?.getPathForFile(file, PreviewType.Original)
                        }

                        // A null path is skipped, while a non-null file id is still added, so
                        // bList and bListUUID can differ in length.
                        if (imgPath != null) {
                            bList.add(imgPath)
                        }

                        if (file?.id != null) {
                            bListUUID.add(file.id)
                        }
                    }
                }
                // Added once per comment, in step with logs.add above.
                positions.add(bListUUID)

                // The single comment file decides comment.img; the thumbnail is not replaced by
                // the original here.
                val commentFile: RegistrationCommentFile? = _registrationService?.getCommentImageFiles(registrationComment.id)
                if (commentFile != null) {
                    val file: File? = _fileService?.getFileById(commentFile.fileId)
                    if (file != null) {
                        val imgPath: String? = _fileService?.getPathForFile(file, PreviewType.Thumbnail)

                        if (IOFile(imgPath).exists()) {
                            comment.img = imgPath
                            // Each pass overwrites the two fields, so after the loop they hold the
                            // last path and ID of the comment.
                            for (k in bList.indices) {
                                comment.listImgFileName = bList[k]
                                comment.listImgUUID = bListUUID[k]
                            }
                            _commentImageUUIDFilenames!!.addAll(bListUUID)
                        }
                    }
                }
                comment.id = registrationComment.id
            }
        }
        // positions and logs gain one entry per comment in the same loop and are both reversed, so
        // index i still refers to the same comment in each.
        positions.reverse()
        val listImg:  ArrayList<UUID> = ArrayList()
        val strImgPath: ArrayList<String> = ArrayList()

        // Paths that come back null are skipped while IDs are always added, so the two preview
        // lists can differ in length.
        for (i in tempPreviewFileIdList.indices) {
            val file2: File? = _fileService?.getFileById(tempPreviewFileIdList[i])
            val strImgPreview = _fileService?.getPathForFile(file2, PreviewType.Thumbnail)
            if (strImgPreview != null) {
                strImgPath.add(strImgPreview)
            }
            listImg.add(tempPreviewFileIdList[i])
        }
        logs.reverse()
        // Preview fields are filled only while the photo state reports a preview; otherwise all
        // three are cleared.
        if (_commentPhotoState?.hasPreview() == true) {
            val file: File? = _fileService?.getFileById(_commentPhotoState?.previewFileId)
            val imgPath = _fileService?.getPathForFile(file, PreviewType.Thumbnail)

            model?.commentPhotoPreview = imgPath
            model?.commentPhotoPreviewList = strImgPath
            model?.commentPhotoPreviewUUIDList = listImg

        } else {
            model?.commentPhotoPreview = null
            model?.commentPhotoPreviewList = null
            model?.commentPhotoPreviewUUIDList = null
        }
        model?.logs = logs
    }

    /**
     * Completed, Rejected and NotApproved are ignored for QA registrations; every other status, or
     * any status on a non-QA registration, is applied.
     */
    private fun addRegistrationStatus(registrationStatus: RegistrationStatus, active: Boolean, isForwardStatus:Boolean) {
        if (registrationStatus == RegistrationStatus.Completed || registrationStatus == RegistrationStatus.Rejected || registrationStatus == RegistrationStatus.NotApproved) {
            // not allowed for qa
            if (_registration?.registrationType == RegistrationTypeEnum.QA) {
                return
            }
        }

        // The status is set on the local record and passed through updateRegistration before the
        // aggregate status service is called.
        _registration?.status = registrationStatus
        updateRegistration()
        // The listener reopens the registration by its id and refreshes the view each time the
        // service reports a status change.
        _aggrRegStatusService?.addRegistrationStatus(_registration?.id, _registration?.customerPropertyId, registrationStatus, active, isForwardStatus, object:AggrStatusChangeListener{
            override fun statusChanged() {
                openRegistration(_registration?.id)
                updateView()
            }
        })
    }
}
