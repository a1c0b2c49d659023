/*
 * Stores a reusable description text tied to a project level by UUID, with a Joda DateTime
 * recording when it was last used. Plain accessors only.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

import org.joda.time.DateTime;

public class Description extends UUIDEntity {

    private UUID ProjectLevelId; // Project level identifier
    private String Description; // Description text
    /**
     * Joda DateTime rather than java.util.Date; it stays null until set.
     */
    private DateTime LastUse; // Last use of description

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public UUID getProjectLevelId() {
        return ProjectLevelId;
    }

    public void setProjectLevelId(UUID projectLevelId) {
        ProjectLevelId = projectLevelId;
    }

    public DateTime getLastUse() {
        return LastUse;
    }

    public void setLastUse(DateTime lastUse) {
        LastUse = lastUse;
    }
}
