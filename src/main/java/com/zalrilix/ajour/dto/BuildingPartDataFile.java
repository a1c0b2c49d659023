/*
 * File link for building part data, storing the owning data id, a file UUID, a FileType and the
 * customer property id. Only FileId has a setter; the data id and type are fixed at construction.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class BuildingPartDataFile extends IntEntity {

	public BuildingPartDataFile(Integer id, Integer buildingPartDataId, UUID fileId,
			Integer customerPropertyId, FileType fileType) {
		super(id);

		BuildingPartDataId = buildingPartDataId;
		FileId = fileId;
		FileType = fileType;

		this.setCustomerPropertyId(customerPropertyId);
	}

	/**
	 * Takes the data id and customer property id from the given BuildingPartData, so that object
	 * must not be null.
	 */
	public BuildingPartDataFile(BuildingPartData buildingPartData, UUID fileId, FileType fileType) {
		BuildingPartDataId = buildingPartData.getId();
		FileId = fileId;
		FileType = fileType;

		this.setCustomerPropertyId(buildingPartData.getCustomerPropertyId());
	}

	private Integer BuildingPartDataId;

	private UUID FileId;

	private FileType FileType;

	public Integer getBuildingPartDataId() {
		return BuildingPartDataId;
	}

	public UUID getFileId() {
		return FileId;
	}

	public void setFileId(UUID value) {
		FileId = value;
	}

	public FileType getFileType() {
		return FileType;
	}
}
