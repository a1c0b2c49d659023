/*
 * UUID entity tying a file to a project level, with an Expired flag held as a Boolean, so it can
 * also be null.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class Blueprint extends UUIDEntity {

	private UUID FileId;

	private UUID ProjectLevelId;

	private Boolean Expired;

	public Blueprint() {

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

	public Boolean getExpired() {
		return Expired;
	}

	public void setExpired(Boolean expired) {
		this.Expired = expired;
	}
}
