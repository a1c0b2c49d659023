/*
 * Records whether one category was checked for one registration, with an optional note and the
 * UUID of the user who created the record.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class RegistrationCategoryCheck extends UUIDEntity {
    private UUID CategoryId;
    /**
     * A boxed Boolean has three states: true, false, or null when never set.
     */
    private Boolean Checked;
    private UUID CreatedByUserId;
    private UUID RegistrationId;
    /**
     * Stored exactly as given, with no length or emptiness rule.
     */
    private String Note;

    public UUID getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(UUID registrationId) {
        RegistrationId = registrationId;
    }

    public UUID getCategoryId() {
        return CategoryId;
    }
    public void setCategoryId(UUID categoryId) {CategoryId = categoryId;}

    public UUID getCreatedByUserId() {
        return CreatedByUserId;
    }
    public void setCreatedByUserId(UUID createdByUserId) {CreatedByUserId = createdByUserId;}

    public Boolean getChecked() {
        return Checked;
    }
    public void setChecked(Boolean checked) {Checked = checked;}

    public String getNote() {
        return Note;
    }
    public void setNote(String note) {
        Note = note;
    }
}
