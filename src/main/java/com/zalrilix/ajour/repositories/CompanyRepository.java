/*
 * Maps company contact records (name, address, zip code, city, email, phone, contact person and
 * type) to and from the Company table, with integer Ids handled by the inherited Id-based base.
 * FetchObject fills only the requested columns, while getObjectContent writes every column
 * including _id.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.util.UUIDHelper;

import org.joda.time.DateTime;

public class CompanyRepository extends EntityIdRepository<Company, Integer> implements ICompanyRepository {

    private static final String TABLE_NAME = "Company";

    /**
     * FetchObject matches these names by string, so the order here does not affect reading and its
     * branches need not follow it.
     */
    private static final String[] COLUMN_NAMES = new String[] {
            "_id",
            "Id",
            "Name",
            "Address",
            "ZipCode",
            "City",
            "Email",
            "ContactPersonId",
            "PhoneNumber",
            "CompanyType",
            "CustomerPropertyId",
            "Updated",
            "AggregateId"
    };

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public Company FetchObject(Cursor cursor, String... tables) {

        final Company company = new Company();
        for (String column : tables) {
            final int idx = cursor.getColumnIndex(column);
            if ("_id".equals(column)) {
                company.set_id(cursor.getInt(idx));
            } else if ("Id".equals(column)) {
                company.setId(cursor.getInt(idx));
            } else if ("Name".equals(column)) {
                company.setName(cursor.getString(idx));
            } else if ("Address".equals(column)) {
                company.setAddress(cursor.getString(idx));
            } else if ("PhoneNumber".equals(column)) {
                // PhoneNumber is read with getInt, like ZipCode below, so both come back as
                // numbers rather than as text.
                company.setPhoneNumber(cursor.getInt(idx));
            } else if ("City".equals(column)) {
                company.setCity(cursor.getString(idx));
            } else if ("Email".equals(column)) {
                company.setEmail(cursor.getString(idx));
            } else if ("ZipCode".equals(column)) {
                company.setZipCode(cursor.getInt(idx));
            } else if ("ContactPersonId".equals(column)) {
                // ContactPersonId and AggregateId are UUIDs kept as text and converted through
                // UUIDHelper in both directions.
                company.setContactPersonId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("CompanyType".equals(column)) {
                company.setCompanyType(cursor.getString(idx));
            } else if ("CustomerPropertyId".equals(column)) {
                company.setCustomerPropertyId(cursor.getInt(idx));
            } else if ("Updated".equals(column)) {
                company.setUpdated(new DateTime(cursor.getString(idx)));
            } else if ("AggregateId".equals(column)) {
                company.setAggregateId(UUIDHelper.fromString(cursor.getString(idx)));
            }
        }
        return company;
    }

    @Override
    public ContentValues getObjectContent(Company company) {
        final ContentValues values = new ContentValues();
        values.put("_id", company.get_id());
        values.put("Id", company.getId());
        values.put("Name", company.getName());
        values.put("Address", company.getAddress());
        values.put("ZipCode", company.getZipCode());
        values.put("City", company.getCity());
        values.put("Email", company.getEmail());
        values.put("ContactPersonId", UUIDHelper.toString(company.getContactPersonId()));
        values.put("PhoneNumber", company.getPhoneNumber());
        values.put("CompanyType", company.getCompanyType());
        values.put("CustomerPropertyId", company.getCustomerPropertyId());
        // Updated must be non-null here; its ISO-8601 text is parsed back by the DateTime
        // constructor in FetchObject.
        values.put("Updated", company.getUpdated().toString());
        values.put("AggregateId", UUIDHelper.toString(company.getAggregateId()));

        return values;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
