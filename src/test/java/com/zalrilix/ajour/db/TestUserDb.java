/*
 * Gives handler and dispatcher tests a user database. open points DatabaseHelper at the app's
 * database directory, selects system 1 with an empty AuthorizedUser and returns the application's
 * database. The add methods insert minimal User and Registration rows into it.
 */
package com.zalrilix.ajour.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.dto.ZalriLix;

import java.util.UUID;

/**
 * Opens a user database seeded from the built asset user.db, as after a login.
 */
public class TestUserDb {

    public static SQLiteDatabase open() {
        AjourApplication app = AjourApplication.getInstance();
        // Only the parent directory of the name x is kept, giving the database directory, with a
        // slash appended.
        DatabaseHelper._dbPath = app.getDatabasePath("x").getParent() + "/";
        ZalriLix system = new ZalriLix();
        system.set_id(1);
        app.setCurrentSystem(system);
        app.setUser(new AuthorizedUser());
        return app.getDB();
    }

    public static void addUser(SQLiteDatabase db, UUID id, int companyId, int propertyId) {
        ContentValues v = new ContentValues();
        v.put("Id", id.toString());
        v.put("FirstName", "F");
        v.put("LastName", "L");
        v.put("CompanyId", companyId);
        v.put("CustomerPropertyId", propertyId);
        v.put("Active", 1);
        // insertOrThrow throws instead of returning -1 when a row is rejected, so a bad seed fails
        // at the insert.
        db.insertOrThrow("User", null, v);
    }

    /**
     * The property id comes before the company id here, the other way round from addUser. The
     * company fills both AssignedCompanyId and CreatedByCompanyId, and the row is a published,
     * undeleted Defect in SyncState Created at revision 0.
     */
    public static void addRegistration(SQLiteDatabase db, UUID id, int propertyId, int companyId) {
        ContentValues v = new ContentValues();
        v.put("Id", id.toString());
        v.put("CustomerPropertyId", propertyId);
        v.put("RegistrationType", "Defect");
        v.put("SyncState", "Created");
        v.put("Created", "2024-01-02T03:04:05.000Z");
        v.put("Deleted", 0);
        v.put("Status", "Published");
        v.put("AssignedCompanyId", companyId);
        v.put("CreatedByCompanyId", companyId);
        v.put("Revision", 0);
        db.insertOrThrow("Registration", null, v);
    }
}
