/*
 * Works out which actions the current user may take on one registration and caches them as seven
 * flags read through the getters. refresh combines the current user and company, the
 * registration's assigned users, the forward-rule authorization and PermissionService grants for
 * the registration's customer property. It sets each flag according to who created the
 * registration and who it is assigned to. A Done status then withdraws the edit flags, and each
 * call to refresh recomputes all seven.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationAssignedUser;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.DefaultForwardRules;
import com.zalrilix.ajour.services.ForwardAuthorization;
import com.zalrilix.ajour.services.ICompanyService;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.IRegistrationStatusService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.services.RegistrationStatusService;
import com.zalrilix.ajour.services.UserService;

import java.util.UUID;

public class RegistrationPermissionHelper {

    /**
     * refresh reads this object's current getter values each time it runs, so changes made to the
     * same object show up after another refresh.
     */
    private Registration _registration;

    private boolean canCreateRegistration;
    private boolean canEditRegistration;
    private boolean canEditSenderApproveOnly;
    private boolean canDeleteRegistration;
    private boolean canEditSenderStatus;
    private boolean canEditRecipientStatus;
    private boolean canCreateComment;

    public boolean getCanEditRegistration(){
        return canEditRegistration;
    }

    public boolean getCanDeleteRegistration(){
        return canDeleteRegistration;
    }

    public boolean getCanCreateRegistration(){
        return canCreateRegistration;
    }

    public boolean getCanEditSenderStatus(){
        return canEditSenderStatus;
    }

    public boolean getCanEditSenderApproveOnly(){
        return canEditSenderApproveOnly;
    }

    public boolean getCanEditRecipientStatus(){
        return canEditRecipientStatus;
    }

    public boolean getCanCreateComment(){
        return canCreateComment;
    }

    /**
     * Flags are ready as soon as construction returns, because refresh runs here and fails on a
     * null registration.
     */
    public RegistrationPermissionHelper(Registration registration){
        this._registration = registration;

        refresh();
    }

    public void refresh(){
        // Only the receiver and sender status permissions of this authorization are used, and only
        // for the comment flag below.
        ForwardAuthorization forwardAuthorization = DefaultForwardRules.build().AuthorizeForwardCases(AjourApplication.getCurrentUser().getId(),_registration.getId());

        IUserService userService = new UserService();
        ICompanyService companyService = new CompanyService();
        IRegistrationService registrationService = new RegistrationService();
        IRegistrationStatusService registrationStatusService = new RegistrationStatusService();

        UUID currentUserId = AjourApplication.getCurrentUser().getId();

        User currentUser = userService.getUserById(currentUserId);
        // This company's id is the reference for every "my company" test, compared with the
        // registration's created-by and assigned company ids.
        Company currentUserCompany = companyService.getCompanyById(currentUser.getCompanyId());

        RegistrationTypeEnum type = _registration.getRegistrationType();

        // Assignment and Maintenance registrations may always be created; every other type asks
        // PermissionService for the grant on the customer property.
        if(type == RegistrationTypeEnum.Assignment || type == RegistrationTypeEnum.Maintenance) {
            this.canCreateRegistration = true;
        }
        else{
            this.canCreateRegistration = PermissionService.canCreateRegistration(_registration.getCustomerPropertyId(),type);
        }

        boolean isAssignedToMe = false;
        // Scans every assigned user without stopping early. Any match, repeated or not, only sets
        // the flag to true, and an empty list leaves it false.
        for(RegistrationAssignedUser assignedUser : registrationService.getRegistrationAssignedUsers(_registration.getId())){
            if(currentUserId.equals(assignedUser.getUserId())){
                isAssignedToMe = true;
            }
        }

        // Compared from the company side, so a registration with no assigned company counts as not
        // assigned to my company.
        boolean isAssignedToMyCompany = currentUserCompany.getId().equals(_registration.getAssignedCompanyId());

        boolean isCreatedByMe = currentUserId.equals(_registration.getCreatedByUserId());
        boolean isCreatedByMyCompany = currentUserCompany.getId().equals(_registration.getCreatedByCompanyId());

        boolean canEditOwnRegistration = PermissionService.canEditCreatedOwnRegistrations(_registration.getCustomerPropertyId());
        boolean canEditOwnCompanyRegistration = PermissionService.canEditCreatedOwnCompanyRegistrations(_registration.getCustomerPropertyId());
        boolean canEditOthersRegistration = PermissionService.canEditCreatedOthersRegistrations(_registration.getCustomerPropertyId());

        boolean canDeleteOwnRegistration = PermissionService.canDeleteCreatedOwnRegistrations(_registration.getCustomerPropertyId());
        boolean canDeleteOwnCompanyRegistration = PermissionService.canDeleteCreatedOwnCompanyRegistrations(_registration.getCustomerPropertyId());
        boolean canDeleteOthersRegistration = PermissionService.canDeleteCreatedOthersRegistrations(_registration.getCustomerPropertyId());

        boolean senderCanSetStatusCreatedOwn = PermissionService.canSetStatusCreatedOwnRegistrations(_registration.getCustomerPropertyId());
        boolean senderCanSetStatusCreatedOwnCompany = PermissionService.canSetStatusCreatedOwnCompanyRegistrations(_registration.getCustomerPropertyId());
        boolean senderCanSetStatusCreatedOthers = PermissionService.canSetStatusCreatedOthersRegistrations(_registration.getCustomerPropertyId());

        boolean recipientCanSetStatusAssignedOwn = PermissionService.canSetStatusAssignedOwnRegistrations(_registration.getCustomerPropertyId());
        boolean recipientCanSetStatusAssignedOwnCompany = PermissionService.canSetStatusAssignedOwnCompanyRegistrations(_registration.getCustomerPropertyId());
        boolean recipientCanSetStatusAssignedOthers = PermissionService.canSetStatusAssignedOthersRegistrations(_registration.getCustomerPropertyId());

        //recipient
        this.canEditRecipientStatus = isAssignedToMe && recipientCanSetStatusAssignedOwn;
        this.canEditRecipientStatus |= isAssignedToMyCompany && recipientCanSetStatusAssignedOwnCompany;
        this.canEditRecipientStatus |= !isAssignedToMyCompany && recipientCanSetStatusAssignedOthers;

        //sender
        this.canEditSenderStatus = isCreatedByMe && senderCanSetStatusCreatedOwn;
        // Sender status follows the same pattern by creator, with the others grant counting only
        // when another company created it.
        this.canEditSenderStatus |= isCreatedByMyCompany && senderCanSetStatusCreatedOwnCompany;
        this.canEditSenderStatus |= !isCreatedByMyCompany && senderCanSetStatusCreatedOthers;

        // Set for QA registrations regardless of the other flags, and forced to true later when
        // the registration is Done.
        this.canEditSenderApproveOnly = (_registration.getRegistrationType() == RegistrationTypeEnum.QA);

        // Unlike the status flags, the "others" edit grant needs both not-me and not-my-company.
        // For example, a registration made by a colleague in my company gives false when only the
        // others grant is held.
        this.canEditRegistration = isCreatedByMe && canEditOwnRegistration;
        this.canEditRegistration |= isCreatedByMyCompany && canEditOwnCompanyRegistration;
        this.canEditRegistration |= !isCreatedByMe && !isCreatedByMyCompany && canEditOthersRegistration;

        // Delete uses the same three-way rule as edit, with the delete grants, and the Done check
        // leaves it untouched.
        this.canDeleteRegistration = isCreatedByMe && canDeleteOwnRegistration;
        this.canDeleteRegistration |= isCreatedByMyCompany && canDeleteOwnCompanyRegistration;
        this.canDeleteRegistration |= !isCreatedByMe && !isCreatedByMyCompany && canDeleteOthersRegistration;

        boolean mayChangeStatus = false;
        if(forwardAuthorization.getPermissions().getMayChangeReceiverStatus()
            || forwardAuthorization.getPermissions().getMayChangeSenderStatus()){
            mayChangeStatus = true;
        }

        // Computed before the Done check, so comment rights keep the edit and status grants even
        // after those flags are cleared.
        this.canCreateComment = canEditRegistration
                || canEditSenderStatus
                || canEditRecipientStatus
                || mayChangeStatus;

        // The status is looked up only when editing, recipient status or sender status was granted.
        // Otherwise none of these flags is set, so the Done lock has nothing to clear.
        if(this.canEditRecipientStatus || this.canEditRegistration || this.canEditSenderStatus){
            RegistrationStatus status = registrationStatusService.getCurrentRegistrationStatus(_registration.getId());
            // A Done registration loses editing and both status changes, leaving approve-only; the
            // delete and comment flags keep their earlier values.
            if(status == RegistrationStatus.Done){
                this.canEditRecipientStatus = false;
                this.canEditRegistration = false;
                this.canEditSenderStatus = false;
                this.canEditSenderApproveOnly = true;
            }
        }
    }
}
