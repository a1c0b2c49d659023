/*
 * Configures the shared DatabaseHelper for the user database: the asset file to copy from, the
 * ordered patch list and the user tag passed to the upgrade callback. The patch count becomes the
 * target schema version.
 */
package com.zalrilix.ajour.db;

import android.content.Context;

import com.zalrilix.ajour.db.patches.User_00_Empty;
import com.zalrilix.ajour.db.patches.User_01_AddCompanyIdIndex;
import com.zalrilix.ajour.db.patches.User_02_AddVersionToRegistrationHistory;
import com.zalrilix.ajour.db.patches.User_03_SetVersionToNegativeValue;
import com.zalrilix.ajour.db.patches.User_04_RemoveVendorUserIdFromRegistration;

public class AjourUserDatabaseHelper extends DatabaseHelper {

    private final static String TEMP_DB_NAME = "user.db"; // This file must be copied into the assets-folder before execution!

    /**
     * Array index equals the schema version a patch upgrades from, so order matters; appending one
     * patch raises the target version by one (five entries give version 5).
     */
    private static final DBPatch[] PATCHES = new DBPatch[] {
            new User_00_Empty(), // Placeholder patch
            new User_01_AddCompanyIdIndex(),
            new User_02_AddVersionToRegistrationHistory(),
            new User_03_SetVersionToNegativeValue(),
            new User_04_RemoveVendorUserIdFromRegistration()
    };

    public AjourUserDatabaseHelper(Context context, String databaseName, IDatabaseHelperUpgradeCallback callback){
        super(context, databaseName, TEMP_DB_NAME, PATCHES.length, callback);
    }

    @Override
    protected DBPatch getPatch(int i) {
        return PATCHES[i];
    }

    @Override
    protected int getTag() {
        return DATABASE_TAG_USER;
    }
}
