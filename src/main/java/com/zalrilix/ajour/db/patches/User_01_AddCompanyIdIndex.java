/*
 * Adds a composite index on User(CompanyId, CustomerPropertyId); without IF NOT EXISTS the
 * statement errors if an index of that name already exists.
 */
package com.zalrilix.ajour.db.patches;

import com.zalrilix.ajour.db.DBPatch;

public class User_01_AddCompanyIdIndex extends DBPatch {
	@Override
	protected void apply() {
		final String of = "CREATE INDEX index_company_customerpropertyId ON User(CompanyId, CustomerPropertyId)";
		execSQL(of);
	}
}
