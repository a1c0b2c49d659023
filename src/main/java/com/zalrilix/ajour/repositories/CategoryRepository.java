/*
 * Maps hierarchical categories, each with a parent id, depth and sort order plus optional
 * checklist text fields, to and from the Category table. getObjectContent leaves out absent
 * optional values rather than writing nulls. FetchObject rebuilds a Category from whatever subset
 * of columns the caller requested. Lookups and deletes by the UUID Id come from the inherited
 * base.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Category;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class CategoryRepository extends EntityIdRepository<Category, UUID> implements ICategoryRepository {

    private static final String TABLE_NAME = "Category";

    /**
     * FetchObject matches these names by string, not by position, so reordering the list does not
     * change how rows are read.
     */
    private final String[] COLUMN_NAMES = new String[] {
            "_id",
            "Id",
            "CustomerPropertyId",
            "Name",
            "ParentId",
            "Depth",
            "SortOrder",
            "CategoryGroupId",
            "CheckList",
            "Updated",
            "AcceptCriteria",
            "ControlTime",
            "Method",
            "Documentation",
            "Scope",
            "Remarks",
            "Result"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(Category category) {

        final ContentValues values = new ContentValues();
        values.put("_id", category.get_id());
        // Id goes through plain toString, so it must be non-null, whereas ParentId is passed to
        // UUIDHelper.
        values.put("Id", category.getId().toString());
        values.put("Name", category.getName());
        values.put("ParentId", UUIDHelper.toString(category.getParentId()));
        values.put("Depth", category.getDepth());
        values.put("SortOrder", category.getSortOrder());
        // CategoryGroupId and the text fields from AcceptCriteria through Result are put only when
        // non-null, so a missing value leaves its key out of the content instead of mapping it to
        // null.
        if (category.getCategoryGroupId() != null) {
            values.put("CategoryGroupId", category.getCategoryGroupId().toString());
        }
        values.put("CustomerPropertyId", category.getCustomerPropertyId());
        values.put("CheckList", category.getCheckList());
        // Updated must be non-null; it is stored as ISO-8601 text and parsed back by the DateTime
        // constructor in FetchObject.
        values.put("Updated", category.getUpdated().toString());
        if (category.getAcceptCriteria() != null) {
            values.put("AcceptCriteria", category.getAcceptCriteria().toString());
        }
        if (category.getControlTime() != null) {
            values.put("ControlTime", category.getControlTime().toString());
        }
        if (category.getMethod() != null) {
            values.put("Method", category.getMethod().toString());
        }
        if (category.getDocumentation() != null) {
            values.put("Documentation", category.getDocumentation().toString());
        }
        if (category.getScope() != null) {
            values.put("Scope", category.getScope().toString());
        }
        if (category.getRemarks() != null) {
            values.put("Remarks", category.getRemarks().toString());
        }
        if (category.getResult() != null) {
            values.put("Result", category.getResult().toString());
        }

        return values;
    }

    @Override
    protected Category FetchObject(Cursor cursor, String... tables) {
        final Category category = new Category();

        // Only columns named in tables are set; for example, asking for just Id and Name yields a
        // Category whose depth, sort order and text fields keep their initial values.
        for (String column : tables) {
            final int idx = cursor.getColumnIndex(column);
            if (column.equals("_id")) {
                category.set_id(cursor.getInt(idx));
            } else if (column.equals("Id")) {
                category.setId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if (column.equals("Name")) {
                category.setName(cursor.getString(idx));
            } else if (column.equals("ParentId")) {
                category.setParentId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if (column.equals("Depth")) {
                category.setDepth(cursor.getInt(idx));
            } else if (column.equals("SortOrder")) {
                category.setSortOrder(cursor.getInt(idx));
            } else if (column.equals("CategoryGroupId")) {
                category.setCategoryGroupId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if (column.equals("CustomerPropertyId")) {
                category.setCustomerPropertyId(cursor.getInt(idx));
            } else if (column.equals("CheckList")) {
                // CheckList is read back as an integer where any nonzero value means true, so 1
                // and -1 both give true.
                category.setCheckList(cursor.getInt(idx) != 0);
            } else if (column.equals("Updated")) {
                category.setUpdated(new DateTime(cursor.getString(idx)));
            } else if (column.equals("AcceptCriteria")) {
                category.setAcceptCriteria(cursor.getString(idx));
            } else if (column.equals("ControlTime")) {
                category.setControlTime(cursor.getString(idx));
            } else if (column.equals("Method")) {
                category.setMethod(cursor.getString(idx));
            } else if (column.equals("Documentation")) {
                category.setDocumentation(cursor.getString(idx));
            } else if (column.equals("Scope")) {
                category.setScope(cursor.getString(idx));
            } else if (column.equals("Remarks")) {
                category.setRemarks(cursor.getString(idx));
            } else if (column.equals("Result")) {
                category.setResult(cursor.getString(idx));
            }
        }
        return category;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
