package com.zalrilix.ajour.db.patches;

import com.zalrilix.ajour.db.DBPatch;

import org.joda.time.DateTime;

/**
 * </p>
 * We need to set the version of all entries to negative a number, in order not to colide with
 * valid server values when fetching new registrations.
 * </p>
 * The Updated column of all entries is set to 1/1-1900.
 *
 */
public class User_03_SetVersionToNegativeValue extends DBPatch {
    @Override
    protected void apply() {
        // WHERE 1=1 applies the update to every row, so no existing entry keeps a non-negative
        // Version.
        execSQL("UPDATE RegistrationHistory SET Version = -1 WHERE 1=1");

        DateTime dt = new DateTime();
        // Only the date becomes 1900-01-01. The time of day from now is kept.
        dt = dt.withDate(1900, 1, 1);
        execSQL(String.format("UPDATE RegistrationHistory SET Updated = '%s' WHERE 1=1", dt));
    }
}
