package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.RegistrationHistory;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationHistoryType;

import java.util.UUID;

/**
 * Status history per registration and party.
 */
public interface IRegistrationStatusService extends IBaseService {
    /**
     * This overload takes a status and whether it is set or cancelled. The other overload takes only a
     * history type.
     */
    void addRegistrationStatus(UUID registrationId, Integer customerPropertyId, RegistrationStatus status, boolean checked);

    void addRegistrationStatus(UUID registrationId, Integer customerPropertyId, RegistrationHistoryType historyType);

    RegistrationHistory getRegistrationStatusByParty(UUID registrationId, int partyId);

    /**
     * The boxed return type permits null.
     */
    Integer getRegistrationStatusVersionByParty(UUID registrationId, int partyId);

    RegistrationStatus getCurrentRegistrationStatus(UUID registrationId);

    /**
     * Returns a type nested in RegistrationStatusService, tying this interface to that class.
     */
    RegistrationStatusService.ExtendedRegistrationStatus getExtendedRegistrationStatus(UUID registrationId);

    void deleteRegistrationHistories(UUID regId);
}
