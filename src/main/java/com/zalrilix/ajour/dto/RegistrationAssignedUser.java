/*
 * Join record with its own UUID key that assigns one user to one registration through the UserId
 * and RegistrationId references.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class RegistrationAssignedUser extends UUIDEntity {
    private UUID UserId;
    private UUID RegistrationId;

    public UUID getUserId() {
        return UserId;
    }
    public void setUserId(UUID userId) {UserId = userId;}

    public UUID getRegistrationId() {
        return RegistrationId;
    }
    public void setRegistrationId(UUID registrationId) {
        RegistrationId = registrationId;
    }
}
