/*
 * Presents one registration on its detail screen by filling a RegistrationModel from the
 * aggregated status, extended status, permission and forward authorization lookups, then handing
 * the whole model to the view through updateAll. Each status checkbox handler maps its role to a
 * RegistrationStatus, passes it with a forward flag to addRegistrationStatus and logs the change.
 * Call actions resolve a user, remember it in _callUser and ask for confirmation with request code
 * 4. The registration, model and services are all nullable and reached through safe calls, so a
 * missing one turns its step into a no-op or leaves model fields null or false.
 */
package com.zalrilix.ajour.presenter

import com.zalrilix.ajour.R
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.dto.Category
import com.zalrilix.ajour.dto.HierarchyEntity
import com.zalrilix.ajour.dto.ProjectLevel
import com.zalrilix.ajour.dto.Registration
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.dto.User
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.services.AggrRegStatusService
import com.zalrilix.ajour.services.ForwardReadService
import com.zalrilix.ajour.services.ForwardV2Service
import com.zalrilix.ajour.services.ICompanyService
import com.zalrilix.ajour.services.IDescriptionService
import com.zalrilix.ajour.services.IUserService
import com.zalrilix.ajour.services.PermissionService
import com.zalrilix.ajour.services.RegistrationStatusService
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity
import com.zalrilix.ajour.ui.viewmodels.RecipientInformation
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel
import com.zalrilix.ajour.ui.viewmodels.UserAndCompanyName
import com.zalrilix.ajour.ui.viewmodels.UserModel
import com.zalrilix.ajour.util.LogHelper
import com.zalrilix.ajour.util.RegistrationPermissionHelper
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Also serves as a HierarchyInterface, turning hierarchy entities into display names by tag.
 */
class Lars : BasePresenter<IRegistrationActivity>(), IRegistrationPresenter, HierarchyInterface {

    // Fields
    private var model: RegistrationModel? = null
    /**
     * Its id keys the status, forward and authorization lookups, and its createdByUserId is the
     * sender reached by callSenderInvoked.
     */
    private var _registration: Registration? = null
    /**
     * Rebuilt from scratch on each updateModelRegistrationType, so types the user has lost
     * permission for drop out.
     */
    private var _registrationTypes: ArrayList<RegistrationTypeEnum>? = null
    /**
     * Holds the user picked by callUser while the dial confirmation with request code 4 is
     * pending.
     */
    private var _callUser: User? = null
    private var _registrationPermissionHelper: RegistrationPermissionHelper? = null
    private var _userService: IUserService? = null
    private var _companyService: ICompanyService? = null
    private var _forwardReadService: ForwardReadService? = null
    private var _forwardV2Service: ForwardV2Service? = null
    private var _aggrRegStatusService: AggrRegStatusService? = null
    private var _descriptionService: IDescriptionService? = null

    /**
     * Returns notAssigned for an invalid assignment without any lookup. When the company is
     * missing it shows a message and finishes before returning notAssigned. Unknown user ids are
     * skipped, so three ids with one unknown yield two UserModels.
     */
    private fun getRecipientInformation(assignment: Assignment) : RecipientInformation {
        val models = ArrayList<UserModel>()

        if (!assignment.isValid) return RecipientInformation.notAssigned

        val company = _companyService?.getCompanyById(assignment.companyId)
        if (company == null) {
            view?.showMessage(R.string.registration_assigned_company_not_found)
            finish()
            return RecipientInformation.notAssigned
        }

        for (userId:UUID in assignment.users) {
            val user = _userService?.getUserById(userId)
            if (user != null) {
                models.add(UserModel(user.id,
                    _userService?.getFullName(user),
                    user.jobTitle,
                    user.phoneNumber,
                    user.active))
            }
        }

        return RecipientInformation(company.name, models, true)
    }

    /**
     * Returns null after a message and finishActivity(0) when the user or the user's company is
     * missing, and also returns null, with no message, when the full name is null.
     */
    private fun getUserAndCompanyInformation(userId: UUID?): UserAndCompanyName? {
        val user = _userService?.getUserById(userId)
        if (user == null) {
            showMessage(R.string.registration_user_not_found)
            finishActivity(0)
            return null
        }

        val company = _companyService?.getCompanyById(user.companyId)
        if (company == null) {
            showMessage(R.string.registration_sender_company_not_found)
            finishActivity(0)
            return null
        }

        var userAndCompanyName: UserAndCompanyName? = null
        val userName = _userService?.getFullName(user)
        if (userName != null) {
            userAndCompanyName = UserAndCompanyName(userName, company.name)
        }

        return userAndCompanyName
    }

    private fun updateModelStatus() {

        // The status section is enabled even if the lookups below return null values.
        model?.statusEnabled = true

        // The boolean picks between the plain status (false) and the forward status (true) of the
        // same registration.
        val status = _aggrRegStatusService?.getCurrentRegistrationStatus(_registration?.id, false)
        val Fstatus = _aggrRegStatusService?.getCurrentRegistrationStatus(_registration?.id, true)

        model?.status = status
        model?.forwardStatus = Fstatus

        // The extended status supplies both the date descriptions and the per-role flags, so one
        // lookup fills all eight flag fields below.
        val extendedStatus: RegistrationStatusService.ExtendedRegistrationStatus? = _aggrRegStatusService?.getExtendedRegistrationStatus(_registration?.id)

        model?.senderStatusDate = extendedStatus?.SenderStatusDescription
        model?.recipientStatusDate = extendedStatus?.ReceiverStatusDescription

        // Logged at warning level, so it appears wherever warnings are kept.
        LogHelper.logWarning("""
    updateModelStatus, xs:,sa:${extendedStatus?.SenderApprove},sr:${extendedStatus?.SenderReject},rr:${extendedStatus?.ReceiverReject},rd:${extendedStatus?.ReceiverDone}
    ,s-desc:${extendedStatus?.SenderStatusDescription}
    ,r-desc:${extendedStatus?.ReceiverStatusDescription}
    """.trimIndent())

        model?.senderApprovedStatus = extendedStatus?.SenderApprove
        model?.senderRejectedStatus = extendedStatus?.SenderReject
        model?.receiverRejectedStatus = extendedStatus?.ReceiverReject
        model?.receiverCompleteStatus = extendedStatus?.ReceiverDone
        model?.forwardSenderApprovedStatus = extendedStatus?.ForwardSenderApprove
        model?.forwardSenderRejectedStatus = extendedStatus?.ForwardSenderReject
        model?.forwardRecipientCompleteStatus = extendedStatus?.ForwardReceiverDone
        model?.forwardRecipientRejectedStatus = extendedStatus?.ForwardReceiverReject

        // The elvis fallbacks disable editing when no permission helper is present.
        model?.senderStatusEnabled = _registrationPermissionHelper?.canEditSenderStatus ?: false
        model?.senderStatusApproveOnly = _registrationPermissionHelper?.canEditSenderApproveOnly ?: false
        model?.recipientStatusEnabled = _registrationPermissionHelper?.canEditRecipientStatus ?: false
        // Forward permissions are checked for the user returned by AjourApplication.getCurrentUser(),
        // not for the registration's creator.
        val authorization = _forwardV2Service?.authorize(_registration?.id, AjourApplication.getCurrentUser().id)
        // Comparing with true makes a null authorization or null permissions read as not allowed.
        model?.forwardSenderStatusEnabled = authorization?.permissions?.mayChangeSenderStatus == true
        model?.forwardRecipientStatusEnabled = authorization?.permissions?.mayChangeReceiverStatus == true
        model?.mayForwardRegistration = authorization?.permissions?.mayForward == true
        model?.mayDeleteForward = authorization?.permissions?.mayDeleteForward == true
        model?.mayReassignForward = authorization?.permissions?.mayReassignForward == true
        model?.forwardSenderStatusApproveOnly = _registrationPermissionHelper?.canEditSenderApproveOnly ?: false
    }

    private fun updateModelRegistrationType() {
        _registrationTypes = java.util.ArrayList()

        val projectLevelId = _registration?.customerPropertyId
        // A QA registration, or one without a customerPropertyId, leaves the list empty, so no
        // other type can be offered.
        if (_registration?.registrationType != RegistrationTypeEnum.QA && projectLevelId != null) { // QA registration can not be changed
            // The order of these checks fixes the menu order: Supervisory, Defect,
            // PreRegistration, Project.
            if (PermissionService.canCreateSupervisory(projectLevelId)) { _registrationTypes?.add(RegistrationTypeEnum.Supervisory)}
            if (PermissionService.canCreateDefect(projectLevelId)) { _registrationTypes?.add(RegistrationTypeEnum.Defect)}
            if (PermissionService.canCreatePreregistration(projectLevelId)) { _registrationTypes?.add(RegistrationTypeEnum.PreRegistration)}
            if (PermissionService.canCreateProject(projectLevelId)) { _registrationTypes?.add(RegistrationTypeEnum.Project)}
        }

        val typeNames = java.util.ArrayList<String>()
        // Suppose Defect and Project are allowed and the registration is a Project. The list
        // becomes [Defect, Project] and the index is set to 1. With no match the previous
        // selectedRegistrationTypeIndex is left unchanged. The index counts positions in
        // _registrationTypes, while types without a filterMenuName are left out of typeNames.
        for (i in _registrationTypes.orEmpty().indices) {
            val type = _registrationTypes?.get(i)

            if (type != null) {
                val typeName = type.filterMenuName
                if (typeName != null) {
                    typeNames.add(typeName)
                }
            }

            if (_registration?.registrationType == type) {
                model?.selectedRegistrationTypeIndex = i
            }
        }

        model?.registrationTypeNames = typeNames
        model?.registrationType = _registration?.registrationType
    }

    /**
     * Each recipient and sender handler passes forward=false. The mapping is recipient completed
     * to Completed, recipient rejected to Rejected, sender approved to Done and sender rejected to
     * NotApproved. isChecked is passed on unchanged.
     */
    override fun recipientCompletedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.Completed, isChecked, false)
        trackStatusChangeEvent(false, RegistrationStatus.Completed)
    }

    override fun recipientRejectedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.Rejected, isChecked, false)
        trackStatusChangeEvent(false, RegistrationStatus.Rejected)
    }

    override fun senderApprovedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.Done, isChecked, false)
        trackStatusChangeEvent(false, RegistrationStatus.Done)
    }

    override fun senderRejectedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.NotApproved, isChecked, false)
        trackStatusChangeEvent(false, RegistrationStatus.NotApproved)
    }


    /**
     * These forward handlers use the same four status mappings as the plain ones but pass
     * forward=true.
     */
    override fun forwardRecipientCompletedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.Completed, isChecked, true)
        trackStatusChangeEvent(true, RegistrationStatus.Completed)
    }

    override fun forwardRecipientRejectedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.Rejected, isChecked, true)
        trackStatusChangeEvent(true, RegistrationStatus.Rejected)
    }

    override fun forwardSenderApprovedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.Done, isChecked, true)
        trackStatusChangeEvent(true, RegistrationStatus.Done)
    }

    override fun forwardSenderRejectedInvoked(isChecked: Boolean) {
        addRegistrationStatus(RegistrationStatus.NotApproved, isChecked, true)
        trackStatusChangeEvent(true, RegistrationStatus.NotApproved)
    }


    /**
     * HashMap gives no fixed key order, so the two properties can appear in either order in the
     * log line.
     */
    private fun trackStatusChangeEvent(forward: Boolean, newStatus: RegistrationStatus) {
        val properties: MutableMap<String?, String> = HashMap()
        properties["Forward Status"] = java.lang.Boolean.toString(forward)
        properties["New status"] = newStatus.title()
        LogHelper.logInfo("Registration status changed$properties")
    }

    override fun viewReady() {
        updateView()
    }

    protected fun updateView() {
        // The model goes over as a whole, or as null if it was never set.
        view?.updateAll(model)
    }

    override fun backPressed() {
        close()
    }

    override fun callSenderInvoked() {
        callUser(_registration?.createdByUserId)
    }

    override fun callForwardSenderInvoked() {
        // Nothing happens without a registration id or a stored forward; otherwise the forward's
        // sender is dialled.
        val forward = _registration?.id?.let { _forwardReadService?.getForwardByRegistrationId(it) }
        if (forward != null) {
            callUser(forward.SenderUserId)
        }
    }

    /**
     * A null id does nothing. Otherwise the looked-up user is stored in _callUser and a
     * confirmation titled registration_dial opens with request code 4, its text formatted with the
     * user's full name.
     */
    private fun callUser(userId: UUID?) {
        val user = _userService?.getUserById(userId)
        var userName: String? = null
        if (userId != null) {
            userName = _userService?.getFullName(user)
        }
        if (userId != null) {
            _callUser = user
            confirm(R.string.registration_dial, getString(R.string.registration_dial_user, userName), 4)
        }
    }

    override fun callReceiverInvoked(user: UserModel) {
        callUser(user.userId)
    }

    override fun descriptionHistoryInvoked() {
        updateModelDescriptionHistories()
    }

    private fun updateModelDescriptionHistories() {
        // Whatever the service reports as latest, including null when no service is present, goes
        // straight to the view.
        val descriptions = _descriptionService?.latest
        view?.showDescriptionHistories(descriptions)
    }

    /**
     * Tag 0 reads the description of a ProjectLevel and tag 1 the name of a Category, and any
     * other tag returns an empty string. With tag 0 or 1, a child of another type or a null child
     * makes the cast throw.
     */
    override fun getNameForHierarchyEntity(child: HierarchyEntity?, tag: Int): String {
        var name = ""
        when (tag) {
            0 -> name = (child as ProjectLevel).description
            1 -> name = (child as Category).name
        }
        return name
    }
}
