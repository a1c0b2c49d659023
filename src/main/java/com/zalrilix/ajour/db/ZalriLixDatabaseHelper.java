/*
 * Configures the shared DatabaseHelper for the system database: the file is named System, copied
 * from the system.db asset when missing, and tagged as the system database in callbacks. Eight
 * patches make version 8 the target.
 */
package com.zalrilix.ajour.db;

import android.content.Context;

import com.zalrilix.ajour.db.patches.System_00_Empty;
import com.zalrilix.ajour.db.patches.System_01_SetPragmaUserVersion;
import com.zalrilix.ajour.db.patches.System_02_StupidHackToFixMismatchBetweenSystemDbVersion;
import com.zalrilix.ajour.db.patches.System_03_StupidHack;
import com.zalrilix.ajour.db.patches.System_04_StupidHack;
import com.zalrilix.ajour.db.patches.System_05_StupidHack;
import com.zalrilix.ajour.db.patches.System_06_ConvertHustomrerneAndJortonBack;
import com.zalrilix.ajour.db.patches.System_07_ResetPragmaUserVersion;

public class ZalriLixDatabaseHelper extends DatabaseHelper {

    private static final String DB_NAME = "System";

    /**
     * Array index equals the version a patch upgrades from; with eight entries, a file at version
     * 3 receives patches 3 through 7 in order.
     */
    private static final DBPatch[] PATCHES = new DBPatch[] {
            new System_00_Empty(), // Placeholder patch
            new System_01_SetPragmaUserVersion(),
            new System_02_StupidHackToFixMismatchBetweenSystemDbVersion(),
            new System_03_StupidHack(),
            new System_04_StupidHack(),
            new System_05_StupidHack(),
            new System_06_ConvertHustomrerneAndJortonBack(),
            new System_07_ResetPragmaUserVersion()
    };

    public ZalriLixDatabaseHelper(Context context, IDatabaseHelperUpgradeCallback callback) {
        super(context, DB_NAME, "system.db", PATCHES.length, callback);
    }

    @Override
    protected DBPatch getPatch(int i) {
        return PATCHES[i];
    }

    @Override
    protected int getTag() {
        return DATABASE_TAG_SYSTEM;
    }
}
