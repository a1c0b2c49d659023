/*
 * Holds one maintenance task's data as a Task subtype and fixes its date window from the inherited
 * execution date. The window opens fourteen days before execution and closes on the execution day
 * itself. Task.getExtendedStatus reads this window through getStartDate and getEndDate, so the
 * window decides whether a task without a recorded status counts as current, future or late. The
 * remaining members are plain accessors over boxed fields that read null until set.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

import org.joda.time.LocalDate;

public class MaintenanceTask extends Task {
    private String ActivityDescription;
    private Integer Amount;
    private Integer BuildingPartDataId;
    private String Description;
    private String ExecutionComment;
    private String Manufacture;
    private UUID PhotoFileId;
    private Integer SerialNumber;
    private String Type;
    private String Unit;
    private Boolean Warranty;

    // The task becomes current two weeks before its execution date
    @Override
    public LocalDate getStartDate() {
        // Example: an execution date of the 20th gives a start on the 6th. An execution date must
        // have been set, because getExecutionDate converts it without a null check.
        return this.getExecutionDate().minusDays(14);
    }

    @Override
    public LocalDate getEndDate() {
        // With the start above, the window spans fifteen calendar days inclusive, since Task
        // treats a today equal to either bound as inside it.
        return this.getExecutionDate();
    }

    public Integer getAmount() {
        return Amount;
    }
    public void setAmount(Integer amount) {
        Amount = amount;
    }

    public Integer getSerialNumber() {
        return SerialNumber;
    }
    public void setSerialNumber(Integer serialNumber) {
        SerialNumber = serialNumber;
    }

    public Boolean getWarranty() {
        return Warranty;
    }
    public void setWarranty(Boolean warranty) {
        Warranty = warranty;
    }

    public String getUnit() {
        return Unit;
    }
    public void setUnit(String unit) {
        Unit = unit;
    }

    public Integer getBuildingPartDataId() {
        return BuildingPartDataId;
    }
    public void setBuildingPartDataId(Integer buildingPartDataId) {
        BuildingPartDataId = buildingPartDataId;
    }

    public String getType() {
        return Type;
    }
    public void setType(String type) {
        Type = type;
    }

    public String getManufacture() {
        return Manufacture;
    }
    public void setManufacture(String manufacture) {
        Manufacture = manufacture;
    }

    public String getActivityDescription() {
        return ActivityDescription;
    }
    public void setActivityDescription(String activityDescription) {
        ActivityDescription = activityDescription;
    }

    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }

    public String getExecutionComment() {
        return ExecutionComment;
    }
    public void setExecutionComment(String executionComment) {
        ExecutionComment = executionComment;
    }

    public UUID getPhotoFileId() {
        return PhotoFileId;
    }
    public void setPhotoFileId(UUID photoFileId) {
        PhotoFileId = photoFileId;
    }
}
