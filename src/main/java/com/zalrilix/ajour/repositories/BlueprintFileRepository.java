/*
 * Reads BlueprintFile rows from the BlueprintFile table. There is no write path and no _id column,
 * so each object is built only from the columns FetchObject is given.
 */
package com.zalrilix.ajour.repositories;

import android.database.Cursor;

import com.zalrilix.ajour.dto.BlueprintFile;
import com.zalrilix.ajour.util.UUIDHelper;

public class BlueprintFileRepository extends ReadOnlyRepository<BlueprintFile> {

    private static final String TABLE_NAME = "BlueprintFile";
    private static final String[] COLUMN_NAMES = new String[] {
            "ProjectLevelId",
            "CustomerPropertyId",
            "FileId",
            "Name",
            "Expired"
    };

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public BlueprintFile FetchObject(Cursor cursor, String... columns) {
        BlueprintFile blueprintFile = new BlueprintFile();
        for(String column : columns) {

            int index = cursor.getColumnIndex(column);

            if ("CustomerPropertyId".equals(column)) {
                blueprintFile.setCustomerPropertyId(cursor.getInt(index));
            } else
            if ("FileId".equals(column)) {
                // FileId and ProjectLevelId are stored as strings and parsed with
                // UUIDHelper.fromString.
                blueprintFile.setFileId(UUIDHelper.fromString(cursor.getString(index)));
            } else
            if ("ProjectLevelId".equals(column)) {
                blueprintFile.setProjectLevelId(UUIDHelper.fromString(cursor.getString(index)));
            } else
            if ("Name".equals(column)) {
                blueprintFile.setName(cursor.getString(index));
            } else
            if ("Expired".equals(column)) {
                // Expired is true for any positive integer; zero or a negative value gives false.
                blueprintFile.setExpired(cursor.getInt(index) > 0);
            }
        }
        return blueprintFile;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
