/*
 * Extends BuildingPartData with three lists of file ids, for documents, drawings and photos, each
 * readable through a getter.
 */
package com.zalrilix.ajour.sync.response.models;

import com.zalrilix.ajour.dto.BuildingPartData;

import java.util.List;
import java.util.UUID;

public class BuildingPartDataModel extends BuildingPartData {

	/**
	 * Nothing in this class assigns these lists, so they read as null unless filled from outside
	 * it.
	 */
	private List<UUID> FileDocumentIds;
	private List<UUID> FileDrawingIds;
	private List<UUID> FileFotoIds;
	
	
	
	public List<UUID> getFileDocumentIds() {
		return FileDocumentIds;
	}
	
	public List<UUID> getFileDrawingIds() {
		return FileDrawingIds;
	}
	
	public List<UUID> getFileFotoIds() {
		return FileFotoIds;
	}
	
	
}
