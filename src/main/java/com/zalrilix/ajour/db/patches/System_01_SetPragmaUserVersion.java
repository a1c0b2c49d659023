/*
 * Reads every row of the User table and derives one per-user database file name from each row. It
 * then opens each of those databases read-write and sets the SQLite user version to 0 wherever it
 * is exactly 32. Each open passes a BackupOnCorruption handler built from the same directory and
 * file name.
 */
package com.zalrilix.ajour.db.patches;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.db.BackupOnCorruption;
import com.zalrilix.ajour.db.DBPatch;
import com.zalrilix.ajour.util.StringArray;

/**
 * </p>
 * Resets the pragma user version from 32 to 0 for every user database.
 * </p>
 *
 */
public class System_01_SetPragmaUserVersion extends DBPatch {
    @Override
    protected void apply() {
        Cursor cursor = rawQuery("SELECT Id, _id FROM User", StringArray.create());
        String[] userIds = new String[cursor.getCount()];

        if (cursor.moveToFirst()) {
            do {
                // The name is Id, an underscore and _id, so Id "abc" with _id 7 gives "abc_7"; the
                // cursor position is the array slot, and the array is sized to the row count.
                userIds[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex("Id")) + "_" + cursor.getInt(cursor.getColumnIndex("_id"));
            } while(cursor.moveToNext());
            for (String userId : userIds) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.zalrilix.ajour/databases/" + userId, null, SQLiteDatabase.OPEN_READWRITE, new BackupOnCorruption("/data/data/com.zalrilix.ajour/databases/", userId));
                if (db.getVersion() == 32) {
                    db.setVersion(0);
                }
                // Each database is closed before the next one is opened, so only one extra
                // database handle is held at a time.
                db.close();
            }
        }
        cursor.close();
    }
}
