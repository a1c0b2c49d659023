/*
 * Stores SyncLog records of synchronisation runs and finds where the next sync should start. Each
 * row keeps start and finish times as ISO strings, a completed flag and an error message.
 * getLastSyncDate looks up completed runs ordered by finish time and returns the start time of the
 * newest one. If there is no completed run, it falls back to a date far in the past.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.SyncLog;

import org.joda.time.DateTime;

public class SyncLogRepository extends EntityIdRepository<SyncLog, Integer> {

    private static final String TABLE_NAME = "SyncLog";
    private final String[] COLUMN_NAMES = new String[] {"_id", "Errormessage", "SyncStarted", "SyncFinished", "SyncCompleted"};

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public ContentValues getObjectContent(SyncLog syncLog) {
        ContentValues result = new ContentValues();

        result.put("_id", syncLog.get_id());
        result.put("Errormessage", syncLog.getErrormessage());
        result.put("SyncStarted", syncLog.getSyncStarted().toString());
        result.put("SyncFinished", syncLog.getSyncFinished().toString());
        result.put("SyncCompleted", syncLog.getSyncCompleted());

        return result;
    }

    @Override
    public SyncLog FetchObject(Cursor c, String... fields) {
        // Ignores fields and always reads all five columns. getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is missing from the cursor.
        return new SyncLog(
            c.getInt(c.getColumnIndex("_id")),
            DateTime.parse(c.getString(c.getColumnIndexOrThrow("SyncStarted"))),
            DateTime.parse(c.getString(c.getColumnIndexOrThrow("SyncFinished"))),
            c.getInt(c.getColumnIndexOrThrow("SyncCompleted")) != 0,
            c.getString(c.getColumnIndexOrThrow("Errormessage"))
        );
    }

    public DateTime getLastSyncDate() {
        // Forty years before now acts as "never synced", so a first sync covers any realistic data
        // age.
        DateTime defaultDate = DateTime.now().minusYears(40);

        // Matches rows where SyncCompleted equals 1 and takes the newest by SyncFinished. The
        // result is that run's start time, not its finish time.
        SyncLog latestSync = getWhereOrderedSingle("SyncCompleted = ? ", new String[] { "1" }, "SyncFinished DESC");
        if(latestSync != null)
            return latestSync.getSyncStarted();

        return defaultDate;
    }
}
