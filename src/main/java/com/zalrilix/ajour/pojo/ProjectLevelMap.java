/*
 * Groups one project level with a list of child project levels; both are stored and returned as
 * plain references, without copies or checks.
 */
package com.zalrilix.ajour.pojo;

import com.zalrilix.ajour.dto.ProjectLevel;

import java.util.List;

public class ProjectLevelMap
{
	private ProjectLevel projectLevel;
	private List<ProjectLevel> children;
	
	public List<ProjectLevel> getChildren()
	{
		return children;
	}
	
	public void setChildren(List<ProjectLevel> children)
	{
		this.children = children;
	}
	
	public ProjectLevel getProjectLevel()
	{
		return projectLevel;
	}
	
	public void setProjectLevel(ProjectLevel projectLevel)
	{
		this.projectLevel = projectLevel;
	}
}
