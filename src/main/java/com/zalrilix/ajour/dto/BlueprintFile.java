/*
 * Plain holder for a blueprint file's file id, project level, name, customer property id and
 * expired flag; it extends no entity base.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class BlueprintFile {

	private UUID FileId;

	private UUID ProjectLevelId;

	private String Name;

	private Integer CustomerPropertyId;

	private Boolean Expired;

	public BlueprintFile() {

	}

	public UUID getFileId() {
		return FileId;
	}

	public void setFileId(UUID fileId) {
		this.FileId = fileId;
	}

	public UUID getProjectLevelId() {
		return ProjectLevelId;
	}

	public void setProjectLevelId(UUID projectLevelId) {
		this.ProjectLevelId = projectLevelId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public Integer getCustomerPropertyId() {
		return CustomerPropertyId;
	}

	public void setCustomerPropertyId(Integer customerPropertyId) {
		this.CustomerPropertyId = customerPropertyId;
	}

	/**
	 * Returns the boxed Boolean as stored, so the result is null until setExpired is called.
	 */
	public Boolean isExpired() {
		return Expired;
	}

	public void setExpired(Boolean expired) {
		this.Expired = expired;
	}
}
