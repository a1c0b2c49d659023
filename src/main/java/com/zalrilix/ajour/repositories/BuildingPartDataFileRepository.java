/*
 * Reads and writes rows that link a building-part data record to a file, keyed by
 * BuildingPartDataId and CustomerPropertyId, on top of the Id-based repository base. It adds a
 * lookup of all files for one record within one property, and a bulk delete by record.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.BuildingPartDataFile;
import com.zalrilix.ajour.dto.FileType;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.List;

public class BuildingPartDataFileRepository extends EntityIdRepository<BuildingPartDataFile, Integer> {

    private final String TABLE_NAME = "BuildingPartDataFile";

    private final String[] COLUMN_NAMES = new String[] {
            "_id",
            "BuildingPartDataId",
            "FileId",
            "CustomerPropertyId",
            "FileType"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(BuildingPartDataFile object) {

        // No _id is put, so the content holds only the four data columns and never sets the row
        // key.
        final ContentValues values = new ContentValues();
        values.put("BuildingPartDataId", object.getBuildingPartDataId());
        values.put("FileId", object.getFileId().toString());
        values.put("CustomerPropertyId", object.getCustomerPropertyId());
        // The enum is stored by name() and read back with FileType.valueOf, so renaming a FileType
        // constant makes existing rows with the old name unreadable.
        values.put("FileType", object.getFileType().name());


        return values;
    }

    @Override
    protected BuildingPartDataFile FetchObject(Cursor cursor, String... tables) {
        // The requested column list is ignored and all five columns are read by name, so the
        // cursor must include every one; FileType alone uses getColumnIndexOrThrow and fails at
        // once when that column is absent.
        return new BuildingPartDataFile(
                cursor.getInt(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("BuildingPartDataId")),
                UUIDHelper.fromString(cursor.getString(cursor.getColumnIndex("FileId"))),
                cursor.getInt(cursor.getColumnIndex("CustomerPropertyId")),
                FileType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("FileType")))
        );
    }

    /**
     * Both arguments must be non-null, since toString is called on each to build the bound
     * parameters.
     */
    public List<BuildingPartDataFile> getBuildingPartDataFiles(final Integer buildingPartDataId, final Integer customerPropertyId) throws Exception {
        final String where = "BuildingPartDataId = ? AND CustomerPropertyId = ?";
        final String[] params = new String[] {
                buildingPartDataId.toString(),
                customerPropertyId.toString()
        };
        return getWhere(where, params);
    }

    public void byBuildingPartDataId(final Integer id) {
        // Deletes every file row for that BuildingPartDataId, whatever its CustomerPropertyId.
        getDb().delete(GetTableName(), "BuildingPartDataId = ?", StringArray.create(id.toString()));
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
