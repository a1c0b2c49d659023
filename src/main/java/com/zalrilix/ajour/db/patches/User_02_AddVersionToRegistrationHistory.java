/*
 * Rebuilds RegistrationHistory with an added Version column. It renames the old table, creates the
 * new one with its default query index, copies the old rows across, stamps every Updated value
 * with a fixed 1900 date, and finally drops the renamed table. The order matters because the copy
 * reads from the renamed table, so that table is dropped last.
 */
package com.zalrilix.ajour.db.patches;

import com.zalrilix.ajour.db.DBPatch;

import org.joda.time.DateTime;

/**
 * </p>
 * Adds a Version column to RegistrationHistory by recreating the table and copying the
 * existing rows into it.
 * </p>
 * The Updated column of all copied rows is set to 1/1-1900.
 *
 */
public class User_02_AddVersionToRegistrationHistory extends DBPatch {
    @Override
    protected void apply() {
        execSQL("ALTER TABLE RegistrationHistory RENAME TO RegistrationHistory_TMP");
        execSQL("create table RegistrationHistory(_id INTEGER not null primary key autoincrement, Id TEXT,RegistrationId TEXT,Created DATE,Deleted BOOLEAN,RegistrationHistoryType NVARCHAR(100),Content NVARCHAR(0),CreatedByUserId TEXT,CustomerPropertyId INTEGER,SyncState NVARCHAR(100),Updated DATE,Version INTEGER,unique (Id, CustomerPropertyId))");
        execSQL("create index IF NOT EXISTS RegistrationHistory_DefaultQueryIdx on RegistrationHistory (RegistrationId, RegistrationHistoryType)");
        // _id and Version are left out of the copy, so each row gets a fresh autoincrement _id and
        // a NULL Version.
        execSQL("INSERT INTO RegistrationHistory (Id, RegistrationId, Created, Deleted," +
                "RegistrationHistoryType, Content, CreatedByUserId, CustomerPropertyId, SyncState," +
                "Updated) SELECT Id, RegistrationId, Created, Deleted, RegistrationHistoryType," +
                "Content, CreatedByUserId, CustomerPropertyId, SyncState, Updated FROM " +
                "RegistrationHistory_TMP");

        DateTime dt = new DateTime();
        // withDate keeps the current time of day and zone, and the formatted value is DateTime's
        // ISO-8601 text, such as 1900-01-01T14:05:09.123 followed by the zone offset.
        dt = dt.withDate(1900, 1, 1);
        execSQL(String.format("UPDATE RegistrationHistory SET Updated = '%s' WHERE 1=1", dt));

        execSQL("DROP TABLE RegistrationHistory_TMP");
    }
}
