/*
 * Contract for registrations and their related records. It covers filtered listing and counting,
 * lookup by id or serial number, creation, update and deletion. It also handles file and
 * comment-image links, comments, assigned users and company, and revisions. Extending IBaseService
 * adds sync-state updates.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationAssignedUser;
import com.zalrilix.ajour.dto.RegistrationComment;
import com.zalrilix.ajour.dto.RegistrationCommentFile;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public interface IRegistrationService extends IBaseService {

    List<FileRegistration> getImageFiles(UUID registrationId);

    List<Registration> getRegistrations(RegistrationFilter filter);

    /**
     * Takes the same filter type as getRegistrations, so a count and a listing can share one
     * filter.
     */
    int countRegistrations(RegistrationFilter filter);

    void updateRegistration(Registration registration);

    /**
     * Links the file, of the given mime type, to the registration.
     */
    void newFileRegistration(UUID fileId, String mimeType, Registration registration);

    List<RegistrationAssignedUser> getRegistrationAssignedUsers(UUID registrationId);

    List<FileRegistration> getFileRegistrationsByRegistration(UUID registrationId);

    /**
     * Resolves an id from serial number, registration type and customer property.
     */
    UUID getRegistrationId(int serialNumber, RegistrationTypeEnum registrationType, int customerPropertyId);

    void newFileCommentRegistration(RegistrationCommentFile file);

    /**
     * Returns a single comment file, while getAllCommentImageFiles returns all of them for the
     * comment.
     */
    RegistrationCommentFile getCommentImageFiles(UUID registrationCommentId);

    void deleteFileRegistration(FileRegistration fileRegistration);

    List<RegistrationCommentFile> getAllCommentImageFiles(UUID registrationCommentId);

    /**
     * final on userId does not bind implementations.
     */
    RegistrationComment addCommentToRegistration(Registration registration, final UUID userId, String message);

    Registration getRegistration(UUID registrationId);

    int getRegistrationCommentCount(UUID registrationId);

    List<RegistrationComment> getRegistrationComments(UUID registrationId);

    void deleteRegistration(Registration registration);

    /**
     * Returns a Registration, so callers can use the returned object after the default user is
     * added.
     */
    Registration addDefaultAssignedUser(Registration registration);

    RegistrationComment getLastRegistrationComment(UUID registrationId);

    void updateRevision(UUID registrationId, int revision);

    /**
     * assignedCompanyId is an Integer, so callers can pass null.
     */
    void adjustRegistrationAssignedCompany(UUID registrationId, Integer assignedCompanyId);

    /**
     * userIds is a Set, so duplicate user ids collapse.
     */
    void adjustRegistrationUsers(UUID registrationId, Set<UUID> userIds, Integer customerPropertyId, Integer companyId);

    /**
     * Returns a Registration rather than void, so callers can use the returned object after
     * creation.
     */
    Registration createRegistration(Registration registration);
}
