package com.zalrilix.ajour.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/*
    Inherit this class to create new patches for creating or upgrading the database.
    Note that every patch should be created within the apply method:
        @Override
        protected void apply() throws SQLException {
            execSQL("CREATE TABLE IF NOT EXISTS xxx ...");
            ...
        }
 */
public abstract class DBPatch {

    /**
     * Set by apply(db) before the subclass's apply() runs; the helpers below rely on it.
     */
    private SQLiteDatabase _db;

    // Entry point
    public void apply(SQLiteDatabase db) throws SQLiteException {
        // Each patch runs in its own transaction. If apply() throws, setTransactionSuccessful is
        // skipped, so endTransaction rolls back everything the patch did, and the exception
        // reaches the caller.
        _db = db;

        // The "end transaction" will happen automatically if an exception is thrown
        _db.beginTransaction();
        try {
            apply();
            _db.setTransactionSuccessful();
        }
        finally {
            _db.endTransaction();
        }
    }

    // Abstract method to let derivatives execute database commands
    protected abstract void apply();

    // Helper method to provide the DB object
    protected SQLiteDatabase getDatabase() { return _db; }

    // For patch classes to get data from the DB.
    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        return _db.rawQuery(sql, selectionArgs);
    }

    // For patch classes to actually alter the database.
    protected void execSQL(String sql) {
        _db.execSQL(sql);
    }
}
