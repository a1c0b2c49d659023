/*
 * Holds one text comment on a registration, linked by RegistrationId, along with the UUID of the
 * user who created it.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class RegistrationComment extends UUIDEntity {
    private UUID RegistrationId;
    /**
     * Stored as given, with no rule on length or emptiness.
     */
    private String Comment;
    private UUID CreatedByUserId;

    public UUID getCreatedByUserId() {
        return CreatedByUserId;
    }
    public void setCreatedByUserId(UUID createdByUserId) {CreatedByUserId = createdByUserId;}

    public UUID getRegistrationId() {
        return RegistrationId;
    }
    public void setRegistrationId(UUID registrationId) {
        RegistrationId = registrationId;
    }

    public String getComment() {
        return Comment;
    }
    public void setComment(String comment) {Comment = comment;}
}
