/*
 * Carries one registration: its category and group, type, status, description, an execution
 * period, optional coordinates, the project level, and the companies and user tied to it. It
 * extends UUIDEntity, so the registration itself is keyed by UUID, while company references are
 * integers. Assigned users, category checks, comments, coordinates and history entries refer back
 * to it through their RegistrationId fields. Every member is an accessor, with no validation or
 * rules that span fields.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;

import java.util.UUID;

import org.joda.time.DateTime;

public class Registration extends UUIDEntity {
    private UUID CategoryGroupId;
    private String Description;
    private RegistrationTypeEnum RegistrationType;
    /**
     * ExecutionFrom and ExecutionTo bound the period as full DateTime values that include time of
     * day, and neither setter checks that From comes before To.
     */
    private DateTime ExecutionTo;
    private DateTime ExecutionFrom;
    /**
     * Company references are Integer ids, while user, category and level references are UUIDs.
     */
    private Integer AssignedCompanyId;
    private Integer CreatedByCompanyId;
    /**
     * Latitude and Longitude are boxed, so a registration without a position keeps both null
     * rather than 0.0, which is a real location.
     */
    private Double Latitude;
    private Double Longitude;
    private UUID ProjectLevelId;
    /**
     * Stays null until set, and no other setter here changes it.
     */
    private DateTime SynchronizedDate;
    private UUID CategoryId;
    private Integer SerialNumber;
    private UUID CreatedByUserId;
    private RegistrationStatus Status;
    /**
     * Unlike the other boxed fields, revision starts at 0 rather than null, so a new registration
     * reads 0 until a caller sets a revision.
     */
    private Integer revision = 0;

    public Registration() {
        super();
    }

    public Integer getRevision() {
        return revision;
    }

    /**
     * Accepts null, which replaces the initial 0.
     */
    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public UUID getCreatedByUserId() {return CreatedByUserId;}
    public void setCreatedByUserId(UUID createdByUserId) {CreatedByUserId = createdByUserId;}

    public RegistrationTypeEnum getRegistrationType() {
        return RegistrationType;
    }
    public void setRegistrationType(RegistrationTypeEnum registrationType) {
        RegistrationType = registrationType;
    }

    public Integer getSerialNumber() {return SerialNumber;}
    public void setSerialNumber(Integer serialNumber) {SerialNumber = serialNumber;}

    public UUID getCategoryId() {return CategoryId;}
    public void setCategoryId(UUID categoryId) {CategoryId = categoryId;}

    public UUID getProjectLevelId() {return ProjectLevelId;}
    public void setProjectLevelId(UUID projectLevelId) {ProjectLevelId = projectLevelId;}

    public DateTime getSynchronizedDate() {
        return SynchronizedDate;
    }
    public void setSynchronizedDate(DateTime synchronizedDate) {SynchronizedDate = synchronizedDate;}

    public void setLatitude(Double latitude) {
        this.Latitude = latitude;
    }
    public Double getLatitude() {
        return Latitude;
    }

    public void setLongitude(Double longitude) {
        this.Longitude = longitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public Integer getAssignedCompanyId() {
        return AssignedCompanyId;
    }
    public void setAssignedCompanyId(Integer assignedCompanyId) {
        AssignedCompanyId = assignedCompanyId;
    }

    public Integer getCreatedByCompanyId() {
        return CreatedByCompanyId;
    }
    public void setCreatedByCompanyId(Integer createdByCompanyId) {
        CreatedByCompanyId = createdByCompanyId;
    }

    public DateTime getExecutionTo() {
        return ExecutionTo;
    }

    public void setExecutionTo(DateTime executionTo) {
        ExecutionTo = executionTo;
    }

    public DateTime getExecutionFrom() {
        return ExecutionFrom;
    }

    public void setExecutionFrom(DateTime executionFrom) {
        ExecutionFrom = executionFrom;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public UUID getCategoryGroupId() {
        return CategoryGroupId;
    }

    public void setCategoryGroupId(UUID categoryGroupId) {
        CategoryGroupId = categoryGroupId;
    }

    public RegistrationStatus getStatus() {return Status;}

    public void setStatus(RegistrationStatus status) {
        Status = status;
    }
}
