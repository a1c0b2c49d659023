/*
 * Maps User objects to and from rows of the User table for the generic id-keyed repository base
 * class, which takes the table name and column list from here. Rows are read through FetchObject
 * and written from the ContentValues built by getObjectContent. The Id UUID and the Updated
 * timestamp are stored as text and parsed back on read. Active is read as an integer, where any
 * value above zero means true.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class UserRepository extends EntityIdRepository<User, UUID> implements IUserRepository 
{
	private static final String TABLE_NAME = "User";

	/**
	 * Column list handed to the base class; it holds both the integer row key _id and the UUID Id,
	 * and FetchObject has a branch for each name in it.
	 */
	private static final String[] COLUMN_NAMES = {
		"_id",
		"Id",
		"FirstName",
		"LastName",
		"JobTitle",
		"PhoneNumber",
		"CompanyId",
		"CustomerPropertyId",
		"Updated",
		"Active"
	};

	@Override
	public String[] getColumnNames() {
		return COLUMN_NAMES;
	}

	@Override
	public User FetchObject(Cursor cursor, String... columns) 
	{
		User user = new User();
		// Only the columns passed in are set, so a query over fewer columns yields a User whose
		// other fields keep their defaults; a name that matches no branch is skipped.
		for(String columnName : columns)
		{
			int currentColumn = cursor.getColumnIndex(columnName);
			if ("_id".equals(columnName))
				user.set_id(cursor.getInt(currentColumn));
			else if ("Id".equals(columnName))
				user.setId(UUIDHelper.fromString(cursor.getString(currentColumn)));
			else if("FirstName".equals(columnName))
				user.setFirstName(cursor.getString(currentColumn));
			else if("LastName".equals(columnName))
				user.setLastName(cursor.getString(currentColumn));
			else if("PhoneNumber".equals(columnName))
				user.setPhoneNumber(cursor.getString(currentColumn));
			else if("JobTitle".equals(columnName))
				user.setJobTitle(cursor.getString(currentColumn));
			else if ("CompanyId".equals(columnName))
				user.setCompanyId(cursor.getInt(currentColumn));
			else if ("CustomerPropertyId".equals(columnName))
				user.setCustomerPropertyId(cursor.getInt(currentColumn));
			else if ("Updated".equals(columnName))
				user.setUpdated(new DateTime(cursor.getString(currentColumn)));
			else if ("Active".equals(columnName))
				user.setActive(cursor.getInt(currentColumn)>0);
		}
		return user;
	}

	@Override
	public ContentValues getObjectContent(User itemToAdd) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", itemToAdd.get_id());
		contentValues.put("Id", itemToAdd.getId().toString());
		contentValues.put("FirstName", itemToAdd.getFirstName());
		contentValues.put("LastName", itemToAdd.getLastName());
		contentValues.put("JobTitle", itemToAdd.getJobTitle());
		contentValues.put("PhoneNumber", itemToAdd.getPhoneNumber());
		contentValues.put("CompanyId", itemToAdd.getCompanyId().toString());
		contentValues.put("CustomerPropertyId", itemToAdd.getCustomerPropertyId());
		// Stored as the DateTime's ISO text, the same form that FetchObject passes back to the
		// DateTime string constructor.
		contentValues.put("Updated", itemToAdd.getUpdated().toString());        
		contentValues.put("Active", itemToAdd.getActive());        

		return contentValues;
	}

	@Override
	public String GetTableName() {
		return TABLE_NAME;
	}
}
