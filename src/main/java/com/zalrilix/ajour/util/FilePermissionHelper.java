/*
 * Decides whether the current user may edit a file or a folder by choosing one PermissionService
 * check for the folder and the file's customer property. For a file, the check depends on who
 * created it: the current user, a colleague in the same company, or someone from another company.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.Folder;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.UserService;

import java.util.UUID;

public class FilePermissionHelper {

    public FilePermissionHelper(){

    }

    public boolean CanEditFile(File file,Folder folder){
        boolean canEditRegistration = false;

        boolean isCreatedByMe = file.getCreatedByUserId().equals(AjourApplication.getCurrentUser().getId());

        if(!isCreatedByMe){
            IUserService userService = new UserService();

            UUID currentUserId = AjourApplication.getCurrentUser().getId();
            User currentUser = userService.getUserById(currentUserId);
            User creatingUser = userService.getUserById(file.getCreatedByUserId());

            // Reached only for files made by someone else. A creator from the same company returns
            // the colleague permission at once, so the later else branch only covers files made by
            // another company's users.
            boolean creatingByMyCompany = currentUser.getCompanyId().equals(creatingUser.getCompanyId());
            if(creatingByMyCompany){
                return PermissionService.canEditColleagueFiles(folder, file.getCustomerPropertyId());
            }
        }

        if(isCreatedByMe) {
            canEditRegistration = PermissionService.canEditOwnFiles(folder,file.getCustomerPropertyId());
        }
        else{
            canEditRegistration = PermissionService.canEditOthersFiles(folder,file.getCustomerPropertyId());
        }

        return canEditRegistration;
    }

    public boolean CanEditFolder(Folder folder){
        return PermissionService.canEditFolder(folder,folder.getCustomerPropertyId());
    }
}
