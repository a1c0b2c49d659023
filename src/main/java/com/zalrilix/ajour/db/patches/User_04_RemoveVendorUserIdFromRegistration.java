/*
 * Rebuilds the Registration table without its VendorUserId column. It renames the existing table
 * to Registration_tmp, creates the new table, and copies the kept columns across. It then drops
 * the temporary table and recreates the default query index.
 */
package com.zalrilix.ajour.db.patches;

import com.zalrilix.ajour.db.DBPatch;

/**
 * VendorUserId is removed from the Registration table.
 *
 */
public class User_04_RemoveVendorUserIdFromRegistration extends DBPatch {
	@Override
	protected void apply() {
		// The rename frees the Registration name for the new table while keeping the old rows
		// readable for the copy.
		execSQL("ALTER TABLE Registration RENAME TO Registration_tmp");

		String createVersion4 =
				"CREATE TABLE Registration(" +
						"    _id INTEGER not null" +
						"        primary key autoincrement," +
						"    Id TEXT," +
						"    Description NVARCHAR(300)," +
						"    CreatedByUserId UUID," +
						"    RegistrationType NVARCHAR(100)," +
						"    Longitude FLOAT," +
						"    Latitude FLOAT," +
						"    ProjectLevelId TEXT," +
						"    SerialNumber INTEGER," +
						"    SyncState NVARCHAR(20)," +
						"    CategoryId TEXT," +
						"    CustomerPropertyId INTEGER," +
						"    Created DATE," +
						"    Updated DATE," +
						"    SynchronizedDate TEXT," +
						"    AssignedCompanyId INTEGER," +
						"    ExecutionFrom DATE," +
						"    ExecutionTo DATE," +
						"    Deleted INTEGER," +
						"    CategoryGroupId INTEGER," +
						"    CreatedByCompanyId INTEGER," +
						"    Status NVARCHAR(100)," +
						"    Revision INTEGER," +
						"    unique (Id, CustomerPropertyId))";

		execSQL(createVersion4);

		// The column lists omit _id and VendorUserId, so copied rows get new autoincrement _id
		// values and VendorUserId data is discarded.
		String copyRecordsVersion3ToVersion4 =
				"INSERT INTO Registration(Id, Description, CreatedByUserId, RegistrationType," +
						" Longitude, Latitude, ProjectLevelId, SerialNumber, SyncState, CategoryId," +
						" CustomerPropertyId, Created, Updated, SynchronizedDate, AssignedCompanyId," +
						" ExecutionFrom, ExecutionTo, Deleted, CategoryGroupId, CreatedByCompanyId, Status," +
						" Revision) " +
						"SELECT Id, Description, CreatedByUserId, RegistrationType, Longitude, Latitude, " +
						"ProjectLevelId, SerialNumber, SyncState, CategoryId, CustomerPropertyId, Created, " +
						"Updated, SynchronizedDate, AssignedCompanyId, ExecutionFrom, ExecutionTo, Deleted," +
						" CategoryGroupId, CreatedByCompanyId, Status, Revision " +
						"FROM Registration_tmp";

		// The unique (Id, CustomerPropertyId) constraint on the new table makes this insert fail
		// if the old table holds duplicate pairs.
		execSQL(copyRecordsVersion3ToVersion4);

		execSQL("DROP TABLE Registration_tmp");

		// The index is created after Registration_tmp is dropped, so any index that went with the
		// old table is already gone when this name is used.
		String createTableDdlIndexesVersion4 =
				"CREATE INDEX Registration_DefaultQueryIdx on Registration " +
				"(CustomerPropertyId, ProjectLevelId, RegistrationType, AssignedCompanyId)";
		execSQL(createTableDdlIndexesVersion4);
    }
}
