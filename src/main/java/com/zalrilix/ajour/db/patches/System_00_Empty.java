/*
 * Patch step whose apply has an empty body, so running it changes nothing.
 */
package com.zalrilix.ajour.db.patches;

import com.zalrilix.ajour.db.DBPatch;

public class System_00_Empty extends DBPatch {

    @Override
    protected void apply() {

    }
}
