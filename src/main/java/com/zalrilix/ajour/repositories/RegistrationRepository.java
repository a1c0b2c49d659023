/*
 * Maps Registration objects to and from the Registration table, driven by the ColumnNames enum.
 * The same enum gives the column list, the write order in getObjectContent and the names matched
 * in FetchObject. When writing, every column value is turned into a string with toString, and null
 * values are written as SQL NULL. When reading, the requested fields are parsed back into UUIDs,
 * enums, DateTimes and numbers, and most nullable columns are checked with isNull first. Adding a
 * column means adding an enum constant, a switch case and a read branch together.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationRepository extends EditableRepository<Registration, UUID> implements IRegistrationRepository {

    private static String TABLE_NAME = "Registration";

    /**
     * Declaration order decides the column order and the order of keys in getObjectContent. Each
     * constant name is used directly as the SQL column name, so renaming a constant renames the
     * column.
     */
    private enum ColumnNames {
        _id, Id, Description, CreatedByUserId, CategoryId, CategoryGroupId, RegistrationType, AssignedCompanyId, ExecutionFrom, ExecutionTo, ProjectLevelId, SerialNumber, Latitude, Longitude, SyncState, CustomerPropertyId, Created, Updated, Deleted, SynchronizedDate, CreatedByCompanyId, Status, Revision };

    @Override
    protected String[] getColumnNames() {
        // Built fresh on each call from the enum names, so the array has one entry for each
        // ColumnNames constant, in declaration order.
        ColumnNames[] vals = ColumnNames.values();
        String[] result = new String[vals.length];

        for (int i = 0; i < vals.length; i++)
            result[i] = vals[i].name();

        return result;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }

    @Override
    protected ContentValues getObjectContent(Registration registration) {
        final ContentValues result = new ContentValues();

        // Visits every enum constant, so the result holds a key for every column, even when the
        // value is null.
        for (ColumnNames column : ColumnNames.values()) {

            Object o = null;
            switch (column) {
                case _id:
                    o = registration.get_id();
                    break;
                case Id:
                    o = registration.getId();
                    break;
                case AssignedCompanyId:
                    o = registration.getAssignedCompanyId();
                    break;
                case CategoryGroupId:
                    o = registration.getCategoryGroupId();
                    break;
                case CategoryId:
                    o = registration.getCategoryId();
                    break;
                case CreatedByUserId:
                    o = registration.getCreatedByUserId();
                    break;
                case CustomerPropertyId:
                    o = registration.getCustomerPropertyId();
                    break;
                case Description:
                    o = registration.getDescription();
                    break;
                case ExecutionFrom:
                    o = registration.getExecutionFrom();
                    break;
                case ExecutionTo:
                    o = registration.getExecutionTo();
                    break;
                case SerialNumber:
                    o = registration.getSerialNumber();
                    break;
                case ProjectLevelId:
                    o = registration.getProjectLevelId();
                    break;
                case Latitude:
                    o = registration.getLatitude();
                    break;
                case Longitude:
                    o = registration.getLongitude();
                    break;
                case RegistrationType:
                    o = registration.getRegistrationType();
                    break;
                case SyncState:
                    o = registration.getSyncState();
                    break;
                case Created:
                    o = registration.getCreated();
                    break;
                case Updated:
                    o = registration.getUpdated();
                    break;
                case Deleted:
                    // Turned into an int before the shared toString step, so true is stored as "1"
                    // and false as "0". FetchObject later treats any nonzero value as deleted.
                    o = registration.getDeleted() ? 1 : 0;
                    break;
                case SynchronizedDate:
                    o = registration.getSynchronizedDate();
                    break;
                case CreatedByCompanyId:
                    o = registration.getCreatedByCompanyId();
                    break;
                case Status:
                    o = registration.getStatus();
                    break;
                case Revision:
                    o = registration.getRevision();
                    break;
            }

            // Every non-null value is stored as text, including UUIDs, DateTimes, enums and
            // numbers. For example, a Latitude of 59.9 becomes "59.9", while a null Latitude
            // becomes SQL NULL, and FetchObject's isNull check turns that back into null.
            if (o != null)
                result.put(column.name(), o.toString());
            else
                result.putNull(column.name());
        }

        return result;
    }

    @Override
    protected Registration FetchObject(Cursor c, String... fields) {
        Registration result = new Registration();

        for (String field : fields) {

            int columnIndex = c.getColumnIndex(field);
            // Computed once for each field and used by the branches whose properties can be null.
            // Branches that don't check it read the column directly.
            boolean isNull = c.isNull(columnIndex);

            if (field.equals(ColumnNames._id.name()))
                result.set_id(c.getInt(columnIndex));
            else if (field.equals(ColumnNames.Description.name()))
                result.setDescription(c.getString(columnIndex));
            else if (field.equals(ColumnNames.CreatedByUserId.name())) {
                // A NULL CreatedByUserId leaves the property unset instead of passing null to
                // UUIDHelper.
                String value = c.getString(columnIndex);
                if (value != null)
                    result.setCreatedByUserId(UUIDHelper.fromString(value));
            } else if (field.equals(ColumnNames.Id.name())) {
                result.setId(UUIDHelper.fromString(c.getString(columnIndex)));
            } else if (field.equals(ColumnNames.CategoryId.name())) {
                // Uses UUID.fromString directly, so a non-null value must be a well-formed UUID or
                // an IllegalArgumentException is thrown. A NULL value sets the property to null
                // explicitly.
                String categoryId = c.getString(columnIndex);
                if (categoryId != null)
                    result.setCategoryId(UUID.fromString(categoryId));
                else
                    result.setCategoryId(null);
            } else if (field.equals(ColumnNames.CategoryGroupId.name())) {
                String categoryGroupId = c.getString(columnIndex);
                if (categoryGroupId != null)
                    result.setCategoryGroupId(UUID.fromString(categoryGroupId));
                else
                    result.setCategoryGroupId(null);
            } else if (field.equals(ColumnNames.AssignedCompanyId.name()))
                result.setAssignedCompanyId(isNull ? null : c.getInt(columnIndex));
            else if (field.equals(ColumnNames.ExecutionFrom.name()))
                result.setExecutionFrom(isNull ? null : new DateTime(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.ExecutionTo.name()))
                result.setExecutionTo(isNull ? null : new DateTime(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.SyncState.name()))
                result.setSyncState(SyncState.valueOf(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.CustomerPropertyId.name()))
                result.setCustomerPropertyId(c.getInt(columnIndex));
            else if (field.equals(ColumnNames.RegistrationType.name()))
                result.setRegistrationType(RegistrationTypeEnum.valueOf(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.SerialNumber.name()))
                result.setSerialNumber(isNull ? null : c.getInt(columnIndex));
            else if (field.equals(ColumnNames.ProjectLevelId.name()))
                result.setProjectLevelId(isNull ? null : UUIDHelper.fromString(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.Created.name()))
                result.setCreated(new DateTime(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.Updated.name()))
                result.setUpdated(isNull ? null : new DateTime(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.Deleted.name()))
                result.setDeleted(c.getInt(columnIndex) == 0 ? false : true);
            else if (field.equals(ColumnNames.SynchronizedDate.name()))
                result.setSynchronizedDate(isNull ? null : new DateTime(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.Latitude.name()))
                result.setLatitude(isNull ? null : c.getDouble(columnIndex));
            else if (field.equals(ColumnNames.Longitude.name()))
                result.setLongitude(isNull ? null : c.getDouble(columnIndex));
            else if (field.equals(ColumnNames.CreatedByCompanyId.name()))
                result.setCreatedByCompanyId(isNull ? null : c.getInt(columnIndex));
            else if (field.equals(ColumnNames.Status.name()))
                result.setStatus(RegistrationStatus.Companion.fromString(c.getString(columnIndex)));
            else if (field.equals(ColumnNames.Revision.name()))
                result.setRevision(c.getInt(columnIndex));
        }

        return result;
    }

}
