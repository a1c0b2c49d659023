/*
 * Extends TaskGroup with extra display fields for a detailed view: company and name strings,
 * property names with a selected index, an extended status, and a separately held TaskGroup
 * reference. Every field is stored and read through plain accessors with no checks or copying.
 */
package com.zalrilix.ajour.ui.viewmodels;

import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.enums.TaskStatus;

import java.util.List;

public class TaskGroupDetailedModel extends TaskGroup
{
	private String _companyName;
	private String _name;

    /**
     * Holds the caller's list itself, so later changes to that list show through here.
     */
    private List<String> _propertyNames;

    /**
     * Not checked against the size of _propertyNames; it stays 0 until set, even when the list is
     * null or empty.
     */
    private int _selectedPropertyIndex;

    public TaskGroup getTaskGroup() {
        return taskGroup;
    }

    public void setTaskGroup(TaskGroup taskGroup) {
        this.taskGroup = taskGroup;
    }

    /**
     * A separate TaskGroup object, not this instance; the inherited fields are never synced with
     * it.
     */
    private TaskGroup taskGroup;

    public void setStatus(TaskStatus.TaskExtendedStatus status) {

        this.status = status;
    }

    public TaskStatus.TaskExtendedStatus getStatus() {
        return status;
    }

    private TaskStatus.TaskExtendedStatus status;

	public List<String> getPropertyNames() {
		return _propertyNames;
	}

    public void setPropertyNames(List<String> propertyNames)
	{
		this._propertyNames = propertyNames;
	}

	public void setSelectedPropertyIndex(int selectedPropertyIndex)
	{
		this._selectedPropertyIndex = selectedPropertyIndex;
	}
	public int getSelectedPropertyIndex()
	{
		return _selectedPropertyIndex;
	}
	
	public String getCompanyName()
	{
		return _companyName;
	}

	public void setCompanyName(String _companyName)
	{
		this._companyName = _companyName;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}
}
