/*
 * Rewrites two System.Url values, matching the stored value case-insensitively through lower() and
 * writing the replacement exactly as given.
 */
package com.zalrilix.ajour.db.patches;

import com.zalrilix.ajour.db.DBPatch;

public class System_06_ConvertHustomrerneAndJortonBack extends DBPatch {

	@Override
	public void apply() {
		execSQL("UPDATE [System] SET Url = 'tenant-one.host.example' WHERE lower(Url) = 'app.tenant-one.example'");
		execSQL("UPDATE [System] SET Url = 'tenant-two.host.example' WHERE lower(Url) = 'app.tenant-two.example'");
	}

}
