/*
 * Checks under Robolectric that a fresh install's first login fills the local database with the
 * stub server's rows for five entity tables and leaves the Blueprint table empty. The stub server
 * is reached through AppDriver and is stopped once, after all tests of the class.
 */
package com.zalrilix.ajour;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.application.AjourApplication;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FirstSyncTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    /** The first login's Basic sync stores the companies, projects, levels, users and category groups, and stops there. */
    @Test
    public void firstLoginsBasicSyncStoresTheProjectsAndTheirPeople() throws Exception {
        StubServer server = AppDriver.freshInstall();
        AppDriver.firstLogin("anna", "anna123");
        SQLiteDatabase db = AjourApplication.getInstance().getDB();
        for (String entity : new String[]{"Company", "Property", "ProjectLevel", "User", "ProjectCategoryGroup"}) {
            // The entity name is the assertion message, so a failure names the table whose row
            // count differs from the server's list.
            assertEquals(entity, server.items(entity).size(), DatabaseUtils.queryNumEntries(db, entity));
        }
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "Blueprint"));
    }
}
