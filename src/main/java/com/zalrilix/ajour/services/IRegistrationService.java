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

/**
 * Registration access, including files, comments, assigned users and revisions.
 */
public interface IRegistrationService extends IBaseService {

    List<FileRegistration> getImageFiles(UUID registrationId);

    List<Registration> getRegistrations(RegistrationFilter filter);

    int countRegistrations(RegistrationFilter filter);

    void updateRegistration(Registration registration);

    /**
     * Takes the registration id, the raw response body and a Registration together.
     */
    void newFileRegistration(UUID registrationId, String registrationResponseBody, Registration registration);

    List<RegistrationAssignedUser> getRegistrationAssignedUsers(UUID registrationId);

    List<FileRegistration> getFileRegistrationsByRegistration(UUID registrationId);

    /**
     * Resolves an id from blueprint, registration type and version number.
     */
    UUID getRegistrationId(int blueprintId, RegistrationTypeEnum registrationType, int versionNumber);

    void newFileCommentRegistration(RegistrationCommentFile file);

    RegistrationCommentFile getCommentImageFiles(UUID cmtId);

    void deleteFileRegistration(FileRegistration temp);

    List<RegistrationCommentFile> getAllCommentImageFiles(UUID parentId);

    /**
     * final on companyId does not bind implementations.
     */
    RegistrationComment addCommentToRegistration(Registration existingRegistration, final UUID companyId, String comment);

    Registration getRegistration(UUID registrationId);

    int getRegistrationCommentCount(UUID registrationId);

    List<RegistrationComment> getRegistrationComments(UUID registrationId);

    void deleteRegistration(Registration registration);

    Registration addDefaultAssignedUser(Registration registration);

    RegistrationComment getLastRegistrationComment(UUID registrationId);

    void updateRevision(UUID registrationId, int revision);

    void adjustRegistrationAssignedCompany(UUID registrationId, Integer myCompanyId);

    /**
     * originalUsers is a Set, so duplicate user ids collapse.
     */
    void adjustRegistrationUsers(UUID registrationId, Set<UUID> originalUsers, Integer myUserId, Integer originalId);

    /**
     * Takes a Registration, despite the parameter name, and returns a Registration.
     */
    Registration createRegistration(Registration cmd);
}
