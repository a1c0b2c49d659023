/*
 * Common base holding the row _id, a language id and Created/Updated timestamps. The constructors
 * chain: the three-argument form calls the _id form, which calls the no-argument form that stamps
 * both timestamps with the same current time.
 */
package com.zalrilix.ajour.dto;

import org.joda.time.DateTime;

public class BaseEntity {

	/**
	 * -1 marks a row _id that has not been assigned; the _id constructor also maps null to -1.
	 */
	private Integer _id = -1;

	private Integer LanguageId;

	private DateTime Created;

	private DateTime Updated;

	public BaseEntity() {
		super();

		DateTime now = DateTime.now();

		setCreated(now);
		setUpdated(now);
	}

	public BaseEntity(Integer _id) {
		this();

		if (_id == null ) {
			this._id = -1;
		} else {
			this._id = _id;
		}
	}

	/**
	 * The current-time stamps from this() are overwritten with the given created and updated
	 * values, even when those are null.
	 */
	public BaseEntity(Integer _id, Integer languageId, DateTime created, DateTime updated) {
		this(_id);

		setLanguageId(languageId);
		setCreated(created);
		setUpdated(updated);
	}

	public Integer get_id() {
		return this._id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	/**
	 * Auto-unboxing the Integer field throws NullPointerException when LanguageId was never set.
	 */
	public int getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(Integer languageId) {
		LanguageId = languageId;
	}

	public DateTime getCreated() {
		return Created;
	}

	public void setCreated(DateTime created) {
		Created = created;
	}

	public DateTime getUpdated() {
		return Updated;
	}

	public void setUpdated(DateTime updated) {
		Updated = updated;
	}
	
	/**
	 * Stamps Updated with the current time.
	 */
	public void setUpdated() {
		DateTime now = DateTime.now();
		setUpdated(now);
	}
}
