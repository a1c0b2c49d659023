/*
 * Reads every row of the User table and opens each user's database, named from Id and _id as
 * "Id_id". Each database is checked inside its own transaction. If its RegistrationHistory table
 * already has a Version column, the database is skipped. Otherwise a user version above 10 and
 * below 33 is reset to 0. The transaction is marked successful only when table_info returned rows
 * and no Version column was found.
 */
package com.zalrilix.ajour.db.patches;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.db.BackupOnCorruption;
import com.zalrilix.ajour.db.DBPatch;
import com.zalrilix.ajour.util.StringArray;

/**
 * </p>
 * Resets the pragma user version to 0 for user databases whose RegistrationHistory table
 * has no Version column yet and whose version lies between 10 and 33.
 *
 */
public class System_07_ResetPragmaUserVersion extends DBPatch {
    @Override
    protected void apply() {
        Cursor cursor = rawQuery("SELECT Id, _id FROM User", StringArray.create());
        String[] userIds = new String[cursor.getCount()];

        if (cursor.moveToFirst()) {
            do {
                userIds[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex("Id")) + "_" + cursor.getInt(cursor.getColumnIndex("_id"));
            } while(cursor.moveToNext());
            users:
            for (String userId : userIds) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.zalrilix.ajour/databases/" + userId, null, SQLiteDatabase.OPEN_READWRITE, new BackupOnCorruption("/data/data/com.zalrilix.ajour/databases/", userId));
                db.beginTransaction();
                // table_info yields one row per column of RegistrationHistory and no rows if that
                // table does not exist.
                Cursor cur = db.rawQuery("pragma table_info ('RegistrationHistory')", StringArray.create());
                // With no rows, the version is left untouched, and the transaction ends without
                // being marked successful.
                if (cur.moveToFirst()) {
                    do {
                        // Column index 1 of a table_info row is the column name; matches() needs
                        // the whole lower-cased name to be "version", so "Version" matches and
                        // "VersionNo" does not.
                        String columnName = cur.getString(1);
                        // A match skips only this database; the next user database is checked.
                        if (columnName.toLowerCase().matches("version")) {
                            // Everything opened for this database is released before continuing,
                            // and the transaction ends uncommitted because
                            // setTransactionSuccessful was not reached.
                            cur.close();
                            db.endTransaction();
                            db.close();
                            continue users;
                        }
                    } while (cur.moveToNext());
                    // Both bounds are exclusive: versions 11 through 32 become 0, while 10 and 33
                    // stay as they are.
                    if (db.getVersion() > 10 && db.getVersion() < 33)
                        db.setVersion(0);
                    db.setTransactionSuccessful();
                }
                cur.close();
                db.endTransaction();
                db.close();
            }
        }
        cursor.close();
    }
}
