/*
 * Serializable holder of three identifiers: a file UUID, a project level UUID and a boxed Integer
 * property id, each of which stays null until set.
 */
package com.zalrilix.ajour.pojo;

import java.io.Serializable;
import java.util.UUID;

public class ProjectHierarchy implements Serializable
{
	private UUID _fileId;
	private UUID _projectLevelId;
	private Integer _propertyId;
	
	public Integer getPropertyId()
	{
		return _propertyId;
	}
	
	public void setPropertyId(Integer value)
	{
		_propertyId = value;
	}
	
	public UUID getProjectLevelId()
	{
		return _projectLevelId;
	}
	
	public void setProjectLevelId(UUID value)
	{
		this._projectLevelId = value;
	}
	
	public UUID getFileId()
	{
		return _fileId;
	}
	
	public void setFileId(UUID value)
	{
		this._fileId = value;
	}
}
