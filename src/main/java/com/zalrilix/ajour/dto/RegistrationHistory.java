/*
 * Stores one history entry for a registration: its kind, its text content, the author's UUID and a
 * version number.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.dto.enums.RegistrationHistoryType;

import java.util.UUID;

public class RegistrationHistory extends UUIDEntity {
    /**
     * The field has the same name as its enum type. Where that simple name appears as an
     * expression, as in the setter, Java resolves it to this field and not to the type.
     */
    private RegistrationHistoryType RegistrationHistoryType;
    private String Content;
    private UUID RegistrationId;
    private UUID CreatedByUserId;
    /**
     * Version is a boxed Integer that starts null, unlike Registration's revision, which starts at
     * 0.
     */
    private Integer Version;

    public RegistrationHistory() {
        super();
    }

    public String getContent() {return Content;}

    public void setContent(String content) {
        Content = content;
    }

    public UUID getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(UUID registrationId) {RegistrationId = registrationId;}


    public RegistrationHistoryType getRegistrationHistoryType() {
        return RegistrationHistoryType;
    }
    public void setRegistrationHistoryType(RegistrationHistoryType registrationHistoryType) {
        RegistrationHistoryType = registrationHistoryType;
    }

    public UUID getCreatedByUserId() {return CreatedByUserId;}
    public void setCreatedByUserId(UUID createdByUserId) {CreatedByUserId = createdByUserId;}

    public Integer getVersion() {
        return Version;
    }

    public void setVersion(Integer version) {
        Version = version;
    }

}
