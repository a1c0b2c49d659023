/*
 * Reads and writes the single kind of system record, ZalriLix, in the System table. It supplies
 * the column list, the two conversions and a getDb override that points the inherited queries at
 * the system database. Updated is written as an ISO string and parsed back with the
 * DateTime(Object) constructor, and the other values are stored as they are.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.ZalriLix;

import org.joda.time.DateTime;

/**
 * Maps ZalriLix to the System table. All values except _id go in and out as plain strings.
 */
public class SystemRepository extends EntityIdRepository<ZalriLix, Integer> implements ISystemRepository {

    private static final String TABLE_NAME = "System";
    private final String[] COLUMN_NAMES = new String[] { "_id", "Name", "Url", "Address", "Phone", "SmallLogo", "LargeLogo", "Updated" };

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public ContentValues getObjectContent(ZalriLix zalriLix) {
        final ContentValues result = new ContentValues();

        result.put("_id", zalriLix.get_id());
        result.put("Name", zalriLix.getName());
        result.put("Url", zalriLix.getUrl());
        result.put("Address", zalriLix.getAddress());
        result.put("Phone", zalriLix.getPhone());
        result.put("SmallLogo", zalriLix.getSmallLogo());
        result.put("LargeLogo", zalriLix.getLargeLogo());
        // Updated must be non-null, because its toString result is what FetchObject later parses
        // back.
        result.put("Updated", zalriLix.getUpdated().toString());

        return result;
    }

    @Override
    public ZalriLix FetchObject(Cursor c, String... fields) {
        // Ignores fields and builds the object from all eight columns in constructor order.
        // Updated uses getColumnIndex, unlike the others, so a missing column gives index -1, not
        // the IllegalArgumentException thrown by getColumnIndexOrThrow.
        return new ZalriLix(
                c.getInt(c.getColumnIndex("_id")),
                c.getString(c.getColumnIndexOrThrow("Name")),
                c.getString(c.getColumnIndexOrThrow("Url")),
                c.getString(c.getColumnIndexOrThrow("Address")),
                c.getString(c.getColumnIndexOrThrow("Phone")),
                c.getString(c.getColumnIndexOrThrow("SmallLogo")),
                c.getString(c.getColumnIndexOrThrow("LargeLogo")),
                new DateTime(c.getString(c.getColumnIndex("Updated")))
        );
    }

    // System data lives in its own database, not the default one
    @Override
    public SQLiteDatabase getDb() {
        return AjourApplication.getInstance().getSystemDB();
    }
}
