/*
 * Stores AuthorizedUser records in the User table of the application's system database, which
 * getDb selects by override, and looks a user up by exact username, password and system id.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class AuthorizedUserRepository extends EntityIdRepository<AuthorizedUser, UUID> {
    private final String TABLE_NAME = "User";
    private final String[] COLUMN_NAMES = new String[] {"_id", "Id", "Username",
            "Password", "SystemId", "LastLogin"};

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(AuthorizedUser t) {
        ContentValues values = new ContentValues();
        values.put("_id", t.get_id());
        values.put("Id", t.getId().toString());
        values.put("SystemId", t.getSystemId());
        values.put("Username", t.getUsername());
        values.put("Password", t.getPassword());
        // LastLogin is only written when it is set, so an update with a null LastLogin leaves the
        // stored value unchanged.
        if (t.getLastLogin() != null) {
            values.put("LastLogin", t.getLastLogin().toString());
        }
        return values;
    }

    public AuthorizedUser getUser (String username, String password, Integer systemId) {
        // systemId is converted with toString, so it must not be null; all three values are bound
        // as query arguments.
        return getWhereSingle("Username = ? AND Password = ? AND SystemId = ?", new String[] {username, password,
                systemId.toString()}, COLUMN_NAMES);
    }

    @Override
    protected AuthorizedUser FetchObject(Cursor cursor, String... columnNames) {
        // Any failure reading or parsing LastLogin, a null column included, leaves lastLogin null
        // instead of failing the fetch.
        DateTime lastLogin = null;
        try {
            lastLogin = DateTime.parse(cursor.getString(cursor.getColumnIndexOrThrow("LastLogin")));
        }
        catch (Exception ignored){

        }

        // Columns are read by name whatever columnNames holds, so the cursor must contain Id,
        // Username and Password or getColumnIndexOrThrow throws.
        return new AuthorizedUser(cursor.getInt(cursor.getColumnIndex("_id")),
           UUIDHelper.fromString(cursor.getString(cursor.getColumnIndexOrThrow("Id"))),
                cursor.getString(cursor.getColumnIndexOrThrow("Username")),
                cursor.getString(cursor.getColumnIndexOrThrow("Password")),
                cursor.getInt(cursor.getColumnIndex("SystemId")),
                lastLogin
                );
    }

    @Override
    public SQLiteDatabase getDb() {
        return AjourApplication.getInstance().getSystemDB();
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
