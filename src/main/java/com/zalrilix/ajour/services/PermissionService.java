/*
 * Answers permission questions by checking whether a Permission row with a given name exists,
 * either for one property (CustomerPropertyId) or for any property. Each public check hands a
 * fixed name to one of two private lookups. Registration-type checks build that name from a prefix
 * plus the enum case. Folder checks choose names from the folder's Assigned and AdminOnly flags.
 * Each lookup creates its own repository and runs a fresh query, so no state is shared between
 * calls, while whereConstructionIsAvailable only builds a clause object and queries nothing.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Folder;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.repositories.PermissionRepository;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.zalrilix.ajour.util.registrationfilter.ExistsClause;

public class PermissionService extends BaseService {
    /**
     *
     * @param permissionName the permission we are checking for
     * @param propertyId property to check for
     * @return true or false
     */
    private static boolean hasPermissionOnProperty(String permissionName, int propertyId){
        // A new repository is made per call. The result is true as soon as at least one row
        // matches, so duplicate grants still just give true.
        PermissionRepository repo = new PermissionRepository();
        return repo.getWhere("name = ? AND CustomerPropertyId = ?",
                StringArray.create(permissionName, propertyId)).size() > 0;
    }

    /**
     *
     * @param permissionName the permission we are checking for
     * @return true or false
     */
    private static boolean hasPermissionOnAnyProperty(String permissionName){
        PermissionRepository repo = new PermissionRepository();
        // There is no property filter here, so a grant on any single property is enough to return
        // true.
        return repo.getWhere("name = ?", StringArray.create(permissionName)).size() > 0;
    }


    /**
     *
     * @return true or false
     */
    public static boolean canCreateSupervisory(int propertyId) {
        return canCreateRegistration(propertyId, RegistrationTypeEnum.Supervisory);
    }

    /**
     *
     * @return true or false
     */
    public static boolean canCreateProject(int propertyId) {
        return canCreateRegistration(propertyId, RegistrationTypeEnum.Project);
    }

    /**
     *
     * @return true or false
     */
    public static boolean canCreateDefect(int propertyId) {
        return canCreateRegistration(propertyId, RegistrationTypeEnum.Defect);
    }

    /**
     *
     * @return true or false
     */
    public static boolean canCreatePreregistration(int propertyId) {
        return canCreateRegistration(propertyId, RegistrationTypeEnum.PreRegistration);
    }

    /**
     * Maps the registration type to its permission name by appending the case to a common prefix,
     * e.g. Defect gives "ConstructionRegistrationTypesDefect". Any enum value not listed falls to
     * default and gets an empty string.
     */
    private static String RegistrationTypeToString(RegistrationTypeEnum registrationType){
        String whereParameter = "ConstructionRegistrationTypes";
        switch (registrationType) {
            case Defect:
                whereParameter += "Defect";
                break;
            case PreRegistration:
                whereParameter += "PreRegistration";
                break;
            case Project:
                whereParameter += "Project";
                break;
            case QA:
                whereParameter += "QA";
                break;
            case Supervisory:
                whereParameter += "Supervisory";
                break;
            default:
                return "";
        }
        return whereParameter;
    }

    public static boolean canCreateRegistration(int propertyId, RegistrationTypeEnum registrationType) {
        String whereParameter = RegistrationTypeToString(registrationType);
        // An empty name marks a type with no mapped permission, so the answer is false and no
        // query is run.
        if(whereParameter.equals("")) {
            return false;
        }

        return hasPermissionOnProperty(whereParameter, propertyId);
    }


    /**
     * Edit, status and delete rights are split by scope (own, own company, others), each under its
     * own permission name. These methods check one name each and never combine scopes, so callers
     * must ask for every scope they need.
     */
    public static boolean canEditCreatedOwnRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsEditCreatedOwn", propertyId);
    }

    public static boolean canEditCreatedOwnCompanyRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsEditCreatedOwnCompany", propertyId);

    }

    public static boolean canEditCreatedOthersRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsEditCreatedOthers", propertyId);

    }

    public static boolean canSetStatusAssignedOwnRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsStatusAssignedOwn", propertyId);
    }

    public static boolean canSetStatusAssignedOwnCompanyRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsStatusAssignedOwnCompany", propertyId);

    }

    public static boolean canSetStatusAssignedOthersRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsStatusAssignedOthers", propertyId);

    }

    public static boolean canSetStatusCreatedOwnRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsStatusCreatedOwn", propertyId);
    }

    public static boolean canSetStatusCreatedOwnCompanyRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsStatusCreatedOwnCompany", propertyId);

    }

    public static boolean canSetStatusCreatedOthersRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsStatusCreatedOthers", propertyId);

    }

    public static boolean canDeleteCreatedOwnRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsDeleteCreatedOwn", propertyId);

    }

    public static boolean canDeleteCreatedOwnCompanyRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsDeleteCreatedOwnCompany", propertyId);

    }

    public static boolean canDeleteCreatedOthersRegistrations(int propertyId) {
        return hasPermissionOnProperty("ConstructionRegistrationsDeleteCreatedOthers", propertyId);

    }

    /**
     *
     * @return true or false
     */
    public static boolean constructionModuleAvailable() {
        // A grant on any one property makes the whole module count as available.
        return hasPermissionOnAnyProperty("ConstructionPDA");
    }

    /**
     *
     * @return true or false
     */
    public static boolean maintenanceModuleAvailable() {
        return hasPermissionOnAnyProperty("ORMPDA");
    }

    public static boolean canCreatePhotoDrawing(int propertyId) {
        return hasPermissionOnProperty("AjourBoxProjectFolderEditRegistrationDrawings", propertyId);
    }

    public static boolean canCreateProperty(){
        return hasPermissionOnAnyProperty("PropertyCreate");
    }

    /**
     * Builds a filter clause for callers to add to their own query instead of running one here.
     * Its meaning rests on ExistsClause, which is given the key column, "CustomerPropertyId" and
     * "Permission".
     */
    public Clause whereConstructionIsAvailable(String keyColumn) {
        return new ExistsClause(keyColumn, "CustomerPropertyId", "Permission");
    }


    /**
     * Picks the permission from the two folder flags. Assigned only uses the Assigned name, and
     * admin-only only uses the Closed name. When both flags are set, both names are required, e.g.
     * assigned=true and adminOnly=true needs Closed and Assigned. When neither is set, the Public
     * name is tried and then a general fallback. The three later folder methods follow the same
     * four cases with their own names.
     */
    public static boolean canEditOwnFiles(Folder folder, int propertyId) {
        if(folder.getAssigned() && !folder.getAdminOnly())
            return hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFileOwn", propertyId);
        if(folder.getAdminOnly() && !folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFileOwn", propertyId);
        // The && short-circuits, so the second query is skipped when the Closed permission is
        // missing.
        if(folder.getAdminOnly() && folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFileOwn", propertyId) && hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFileOwn", propertyId);
        else {
            // Reached only when neither flag is set. A Public-folder grant wins at once; otherwise
            // the general permission decides.
            if (hasPermissionOnProperty("AjourBoxProjectPublicFolderEditFileOwn", propertyId))
                return true;
            return hasPermissionOnProperty("FileEditOwn", propertyId);
        }
    }

    public static boolean canEditColleagueFiles(Folder folder, int propertyId) {
        if(folder.getAssigned() && !folder.getAdminOnly())
            return hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFileOwnCompany", propertyId);
        if(folder.getAdminOnly() && !folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFileOwnCompany", propertyId);
        if(folder.getAdminOnly() && folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFileOwnCompany", propertyId) && hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFileOwnCompany", propertyId);
        else {
            if (hasPermissionOnProperty("AjourBoxProjectPublicFolderEditFileOwnCompany", propertyId))
                return true;
            return hasPermissionOnProperty("FileEditOthers", propertyId);
        }
    }

    public static boolean canEditOthersFiles(Folder folder, int propertyId) {
        if(folder.getAssigned() && !folder.getAdminOnly())
            return hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFileOthers", propertyId);
        if(folder.getAdminOnly() && !folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFileOthers", propertyId);
        if(folder.getAdminOnly() && folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFileOthers", propertyId) && hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFileOthers", propertyId);
        else {
            if (hasPermissionOnProperty("AjourBoxProjectPublicFolderEditFileOthers", propertyId))
                return true;
            return hasPermissionOnProperty("FileEditOthers", propertyId);
        }
    }

    /**
     * Same four-case layout as the file checks. With neither flag set, the fallback here is the
     * general folder-edit permission.
     */
    public static boolean canEditFolder(Folder folder, int propertyId) {
        if(folder.getAssigned() && !folder.getAdminOnly())
            return hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFolder", propertyId);
        if(folder.getAdminOnly() && !folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFolder", propertyId);
        if(folder.getAdminOnly() && folder.getAssigned())
            return hasPermissionOnProperty("AjourBoxProjectClosedFolderEditFolder", propertyId) && hasPermissionOnProperty("AjourBoxProjectAssignedFolderEditFolder", propertyId);
        else {
            if (hasPermissionOnProperty("AjourBoxProjectPublicFolderEditFolder", propertyId))
                return true;
            return hasPermissionOnProperty("AjourBoxProjectFolderEdit", propertyId);
        }
    }
}
