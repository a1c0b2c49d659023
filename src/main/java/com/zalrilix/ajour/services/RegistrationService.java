/*
 * Manages registrations and the files, comments, comment files and assigned users that hang off
 * them, with one repository object per table. createRegistration inserts the row, then
 * addDefaultAssignedUser stamps it with the creator's company and a one-day execution window,
 * saves it again and assigns the creator. deleteRegistration marks rows Deleted instead of
 * removing them, and cascades to the registration's file rows. Synced entities pass through the
 * base class's updateSyncState before they are written. Queries are SQL where clauses with ?
 * parameters built by StringArray.create, and registration lists are filtered by a QueryBuilder
 * over a RegistrationFilter.
 */
package com.zalrilix.ajour.services;

import android.content.ContentValues;

import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationAssignedUser;
import com.zalrilix.ajour.dto.RegistrationComment;
import com.zalrilix.ajour.dto.RegistrationCommentFile;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.IFileRegistrationRepository;
import com.zalrilix.ajour.repositories.IRegistrationAssignedUserRepository;
import com.zalrilix.ajour.repositories.IRegistrationCommentRepository;
import com.zalrilix.ajour.repositories.IRegistrationRepository;
import com.zalrilix.ajour.repositories.RegistrationAssignedUserRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentFileRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentRepository;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.zalrilix.ajour.util.registrationfilter.QueryBuilder;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationService extends BaseService implements IRegistrationService {

    /**
     * Used only by adjustRegistrationUsers to look up each user's company; addDefaultAssignedUser
     * creates its own UserService instance.
     */
    private UserService _userService = new UserService();
    private IRegistrationRepository _registrationRepository = new RegistrationRepository();
    private IFileRegistrationRepository _fileRegistrationRepository = new FileRegistrationRepository();
    private IRegistrationCommentRepository _registrationCommentRepository = new RegistrationCommentRepository();
    private IRegistrationAssignedUserRepository _registrationAssignedUserRepository = new RegistrationAssignedUserRepository();
    private RegistrationCommentFileRepository _registrationCommentFileRepository = new RegistrationCommentFileRepository();

    public RegistrationService(){ }

    @Override
    public void updateRegistration(Registration registration) {
        // Sync state is adjusted before the write so that the persisted row includes it.
        updateSyncState(registration);
        _registrationRepository.updateObject(registration);
    }

    @Override
    public Registration createRegistration(Registration registration) {
        // The int returned by insertRegistration is ignored here; the next step updates the same
        // object again and assigns its creator.
        insertRegistration(registration);
        return addDefaultAssignedUser(registration);
    }

    /**
     * Returns the repository's generated id narrowed to int, or -1 when the insert yields null.
     */
    private int insertRegistration(Registration registration) {
        Long id = _registrationRepository.insert(registration);
        if(id!=null)
            return id.intValue();
        return -1;
    }

    @Override
    public void deleteRegistration(Registration registration)
    {
        // An already-deleted registration returns at once, so repeat calls neither change sync
        // state nor revisit its file rows.
        if(registration.getDeleted()) return;
        updateSyncState(registration);

        registration.setDeleted(true);
        _registrationRepository.updateObject(registration);

        // Each file attached to the registration is soft-deleted through the same path as a
        // single-file delete.
        for (FileRegistration file : _fileRegistrationRepository.GetByRegistrationId(registration.getId())) {
            deleteFileRegistration(file);
        }
    }

    @Override
    public void deleteFileRegistration(FileRegistration fileRegistration) {
        // Unlike updateRegistration, the Deleted flag is set before updateSyncState runs, so the
        // sync step sees the row already flagged.
        fileRegistration.setDeleted(true);
        updateSyncState(fileRegistration);
        _fileRegistrationRepository.updateObject(fileRegistration);
    }

    @Override
    public void newFileRegistration(UUID fileId, String mimeType, Registration registration) {
        // The file row takes the registration's id and customer property id; no other fields are
        // set before the insert.
        FileRegistration fileRegistration = new FileRegistration();
        fileRegistration.setFileId(fileId);
        fileRegistration.setRegistrationId(registration.getId());
        fileRegistration.setMimeType(mimeType);
        fileRegistration.setCustomerPropertyId(registration.getCustomerPropertyId());
        _fileRegistrationRepository.insert(fileRegistration);
    }

    @Override
    public void newFileCommentRegistration(RegistrationCommentFile fileComment) {
        _registrationCommentFileRepository.insert(fileComment);
    }

    /**
     * Joins the MIME types with ',' and wraps the result in quotes to form an SQL IN list, e.g.
     * image/png and application/pdf become ('image/png','application/pdf'). Only the registration
     * id is bound as a parameter; the types are placed in the clause text. Deleted rows are
     * excluded.
     */
    private List<FileRegistration> getFileRegistrationsByMimeType(UUID registrationId, String ... mimeTypes) {
        String mimeTypeList = org.apache.commons.lang3.StringUtils.join(mimeTypes, "','");

        return _fileRegistrationRepository.getWhere(
                "RegistrationId = ? AND MimeType IN ('" + mimeTypeList + "') AND Deleted = 0",
                StringArray.create(registrationId));
    }

    /**
     * Non-deleted file rows attached to one comment.
     */
    private List<RegistrationCommentFile> getFileComment(UUID registrationCommentId) {
        return _registrationCommentFileRepository.getWhere(
                "RegistrationCommentId = ? AND Deleted = 0",
                StringArray.create(registrationCommentId));
    }

    @Override
    public List<FileRegistration> getFileRegistrationsByRegistration(UUID registrationId) {
        // Unlike getImageFiles, this applies no Deleted or MIME filter, so soft-deleted file rows
        // come back too.
        return _fileRegistrationRepository.getWhere("RegistrationId = ?",
                StringArray.create(registrationId));
    }

    @Override
    public Registration getRegistration(UUID registrationId) {
        return _registrationRepository.getById(registrationId);
    }

    @Override
    public int countRegistrations(RegistrationFilter filter) {
        // Uses the same QueryBuilder clause as getRegistrations, so for one filter the count
        // agrees with the rows that list would return.
        Clause countClause = new QueryBuilder(filter).all();
        return _registrationRepository.countQuery("Id", countClause);
    }

    @Override
    public List<Registration> getRegistrations(RegistrationFilter filter) {
        Clause clause = new QueryBuilder(filter).all();

        // Rows without a SerialNumber rank as 1000000, so in descending order they come before any
        // smaller serial number, and ties go newest Created first; e.g. serials 5, null and 12
        // come out as null, 12, 5.
        String orderBy = "CASE WHEN SerialNumber IS NULL THEN " + 1000000 +
                " ELSE SerialNumber END DESC, CREATED DESC";

        return _registrationRepository.getWhereOrdered(clause, orderBy);
    }

    @Override
    public List<RegistrationComment> getRegistrationComments(UUID registrationId) {
        // Newest comment first; comments are not filtered on Deleted.
        return _registrationCommentRepository.getWhereOrdered(
                "RegistrationId = ?",
                new String[]{registrationId.toString()},"Created DESC");
    }


    @Override
    public RegistrationComment getLastRegistrationComment(UUID registrationId) {
        // Takes only the first row of the newest-first ordering, i.e. the latest comment of the
        // registration.
        return _registrationCommentRepository.getWhereOrderedSingle(
                "RegistrationId = ? ",
                new String[]{registrationId.toString()},"CREATED DESC");
    }

    @Override
    public int getRegistrationCommentCount(UUID registrationId) {
        // Counts comment Ids with no Deleted filter, the same rows getRegistrationComments
        // returns.
        return _registrationCommentRepository.countQuery("Id", "RegistrationId = ?",
                StringArray.create(registrationId));
    }

    @Override
    public RegistrationComment addCommentToRegistration(Registration registration, UUID userId, String message) {
        // Only message, author, registration and customer property are set; the same object that
        // was inserted is returned.
        RegistrationComment comment = new RegistrationComment();
        comment.setComment(message);
        comment.setCreatedByUserId(userId);
        comment.setRegistrationId(registration.getId());
        comment.setCustomerPropertyId(registration.getCustomerPropertyId());

        _registrationCommentRepository.insert(comment);
        return comment;
    }

    @Override
    public List<RegistrationAssignedUser> getRegistrationAssignedUsers(UUID registrationId) {
        return _registrationAssignedUserRepository.getWhere("RegistrationId = ? AND Deleted = 0",
                StringArray.create(registrationId));
    }

    @Override
    public void adjustRegistrationUsers(UUID registrationId, Set<UUID> userIds, Integer customerPropertyId, Integer companyId) {

        // Every requested user must belong to companyId; if any does not, the method returns
        // before any assignment is changed.
        for (UUID userId: userIds) {
            User user = _userService.getUserById(userId);
            if (!user.getCompanyId().equals(companyId)) {
                return;
            }
        }

        // Builds an SQL IN list, e.g. users a and b give ('a', 'b'); an empty set gives ('').
        String list = "('" + org.apache.commons.lang3.StringUtils.join(userIds, "', '") + "')";

        // Assignments still in SyncState Created for users outside the new set are physically
        // deleted; the rest of those users' rows are soft-deleted by the next step.
        _registrationAssignedUserRepository.deleteWhere(
                "RegistrationId = ? AND SyncState = 'Created' AND UserId NOT IN " + list,
                StringArray.create(registrationId));

        ContentValues values = new ContentValues();
        values.put("Deleted", 1);
        values.put("SyncState", SyncState.Updated.name());

        // Every remaining assignment outside the set is flagged Deleted and marked SyncState
        // Updated, including rows already deleted.
        _registrationAssignedUserRepository.updateWhere(values,
                "RegistrationId = ? AND UserId NOT IN " + list,
                StringArray.create(registrationId));

        // Active assignments left after the removals, used to find who is already assigned.
        List<RegistrationAssignedUser> assignedUsers = _registrationAssignedUserRepository.getWhere("RegistrationId = ? AND Deleted = 0",
                StringArray.create(registrationId),"UserId");

        List<UUID> existingUserIds = new ArrayList<UUID>();
        for (RegistrationAssignedUser user: assignedUsers) {
            existingUserIds.add(user.getUserId());
        }

        List<RegistrationAssignedUser> newAssignedUsers = new ArrayList<RegistrationAssignedUser>();

        // Only users without an active assignment get a new row; e.g. existing {a} and requested
        // {a, b} insert just b, and repeating the call inserts nothing.
        for (UUID userId: userIds) {
            if (!existingUserIds.contains(userId)) {

                RegistrationAssignedUser newAssignedUser = new RegistrationAssignedUser();
                newAssignedUser.setUserId(userId);
                newAssignedUser.setRegistrationId(registrationId);
                newAssignedUser.setCustomerPropertyId(customerPropertyId);
                newAssignedUsers.add(newAssignedUser);
            }
        }

        // Inserted as one list, which is empty when every requested user already has an
        // assignment.
        _registrationAssignedUserRepository.insert(newAssignedUsers);

    }

    @Override
    public void adjustRegistrationAssignedCompany(UUID registrationId, Integer assignedCompanyId) {
        ContentValues values = new ContentValues();
        // Writes the company and a fresh Updated timestamp straight to the row; unlike
        // updateRegistration, updateSyncState is not called.
        values.put("AssignedCompanyId", assignedCompanyId);
        values.put("Updated", DateTime.now().toString());
        _registrationRepository.updateWhere(values, "Id = ?", StringArray.create(registrationId.toString()));
    }

    /**
     * Soft-deletes every assignment of the registration, including never-synced ones that
     * adjustRegistrationUsers would physically remove.
     */
    public void removeRegistrationUsers(UUID registrationId) {
        ContentValues values = new ContentValues();
        values.put("Deleted", 1);
        values.put("SyncState", SyncState.Updated.name());

        _registrationAssignedUserRepository.updateWhere(values,
                "RegistrationId = ? ",
                StringArray.create(registrationId));
    }

    @Override
    public Registration addDefaultAssignedUser(Registration registration){

        UserService userService = new UserService();
        // The creator's user record supplies both the assigned company and the default assigned
        // user.
        User currentUser = userService.getUserById(registration.getCreatedByUserId());

        registration.setAssignedCompanyId(currentUser.getCompanyId());
        // Both ends of the execution window default to the start of today, giving a one-day
        // window.
        registration.setExecutionFrom(DateTime.now().withTimeAtStartOfDay());
        registration.setExecutionTo(DateTime.now().withTimeAtStartOfDay());
        updateSyncState(registration);
        registration.setUpdated();

        _registrationRepository.updateObject(registration);

        RegistrationAssignedUser regassiggnedUser = new RegistrationAssignedUser();
        regassiggnedUser.setUserId(currentUser.getId());
        regassiggnedUser.setRegistrationId(registration.getId());
        regassiggnedUser.setCustomerPropertyId(registration.getCustomerPropertyId());

        _registrationAssignedUserRepository.insert(regassiggnedUser);

        return registration;
    }

    @Override
    public List<FileRegistration> getImageFiles(UUID registrationId) {
        // PDFs are matched together with JPEG and PNG, and both image/jpg and image/jpeg spellings
        // are accepted.
        return getFileRegistrationsByMimeType(registrationId,
                "image/jpg",
                "image/jpeg",
                "image/png",
                "application/pdf");
    }
    @Override
    public RegistrationCommentFile getCommentImageFiles(UUID registrationCommentId) {
        // Returns the first non-deleted file of the comment, or null when it has none.
        List <RegistrationCommentFile> result = getFileComment(registrationCommentId);
        if (result != null && result.size() > 0)
            return getFileComment(registrationCommentId).get(0);
        return null;
    }

    @Override
    public List<RegistrationCommentFile> getAllCommentImageFiles(UUID registrationCommentId) {
        return getFileComment(registrationCommentId);
    }
    /**
     * Returns every comment-file row, whatever its comment or Deleted flag.
     */
    public List<RegistrationCommentFile> getAllCommentImageFiles() {
        return _registrationCommentFileRepository.get();
    }

    @Override
    public UUID getRegistrationId(int serialnumber, RegistrationTypeEnum registrationType, int customerPropertyId) {
        // Looks the registration up by serial number, registration type and customer property
        // together, reading only Id; returns null when no row matches.
        String[] values = StringArray.create(serialnumber, registrationType, customerPropertyId);
        Registration registration = _registrationRepository.getWhereSingle("SerialNumber = ? AND RegistrationType = ? AND CustomerPropertyId = ?",
                values, "Id");
        return registration != null ? registration.getId() : null;
    }

    @Override
    public void updateRevision(UUID registrationId, int forwardRevision) {
        ContentValues values = new ContentValues();
        values.put("Revision", forwardRevision);

        // Only the Revision column is written; SyncState and Updated stay as they were.
        _registrationRepository.updateWhere(values, "Id = ?", StringArray.create(registrationId));
    }

    public Integer getSerialNumber(UUID registrationId){
        // Reads only the SerialNumber column of the matching row, so the returned Integer is null
        // when that column is empty.
        Registration registration = _registrationRepository.getWhereSingle("Id = ?",
                StringArray.create(registrationId),"SerialNumber");

        return registration.getSerialNumber();

    }
}
