/*
 * Plain data holder for one task group's row: title, location, planned time span, status image id,
 * end and first possible completion dates, id, planned flag, identification, company, name, and
 * property names with a selected index. Setters store values exactly as given, with no validation
 * or copying, so each getter returns the last value set or the Java default (null, 0 or false).
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class TaskGroupModel
{
	private String _title;
	/**
	 * Typed as CharSequence rather than String, so any text sequence passed in is kept as that
	 * object.
	 */
	private CharSequence _location;
	/**
	 * The planned span uses DateTime and keeps a time of day, while the end and completion dates
	 * below are date-only LocalDate values.
	 */
	private DateTime _plannedDateFrom;
	private DateTime _plannedDateTo;
	/**
	 * Stays 0 until setStatusImageId is called.
	 */
	private int _statusImageId;
	private LocalDate _endDate;
	private LocalDate _firstPossibleCompletionDate;
	private int _id;
    /**
     * The caller's list is kept by reference, not copied.
     */
    private List<String> _propertyNames;
    /**
     * Not checked against _propertyNames, so it can point past the end of the list or into a null
     * list.
     */
    private int _selectedPropertyIndex;
	private boolean _isPlanned;
	private String _identification;
	private String _companyName;
	private String _name;


	public boolean isPlanned() {
		return _isPlanned;
	}

	public void setPlanned(boolean value) {
		_isPlanned = value;
	}

    public String getIdentification() {
        return _identification;
    }

    public void setIdentification(String value) {
        _identification = value;
    }

	public String getTitle()
	{
		return _title;
	}
	
	public void setTitle(String title)
	{
		this._title = title;
	}
	public CharSequence getLocation()
	{
		return _location;
	}
	public void setLocation(CharSequence location)
	{
		this._location = location;
	}
	public DateTime getPlannedDateFrom()
	{
		return _plannedDateFrom;
	}
	public void setPlannedDateFrom(DateTime plannedDateFrom)
	{
		this._plannedDateFrom = plannedDateFrom;
	}
	public DateTime getPlannedDateTo()
	{
		return _plannedDateTo;
	}
	public void setPlannedDateTo(DateTime plannedDateTo)
	{
		this._plannedDateTo = plannedDateTo;
	}
	
	public int getStatusImageId()
	{
		return _statusImageId;
	}
	
	public void setStatusImageId(int statusImageId)
	{
		this._statusImageId = statusImageId;
	}

    public LocalDate getEndDate() {
        return _endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this._endDate = endDate;
    }

	public LocalDate getFirstPossibleCompletionDate()
	{
		return _firstPossibleCompletionDate;
	}

	public void setFirstPossibleCompletionDate(LocalDate firstPossibleCompletionDate)
	{
		this._firstPossibleCompletionDate = firstPossibleCompletionDate;
	}

	/**
	 * Exposed as get_id and set_id, so callers must use these names and not getId or setId.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public List<String> getPropertyNames()
	{
		return _propertyNames;
	}
	
	public void setPropertyNames(List<String> propertyNames)
	{
		this._propertyNames = propertyNames;
	}
	
	public void setSelectedPropertyIndex(int index)
	{
		this._selectedPropertyIndex = index;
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
