/*
 * Stores DtoSyncCommand records, each a typed command with a text body tied to a registration
 * UUID, in the Command table and reads them back. FetchObject fills a command from the named
 * columns of the current row, and getObjectContent produces the values to write. Beyond the column
 * list, FetchObject also understands Updated, Deleted and SyncState if a caller names them, but
 * those three are never written here.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.DtoSyncCommand;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class ForwardCmdRepository extends EditableRepository<DtoSyncCommand, UUID> {
    private final static String TABLE_NAME = "Command";
    private final String _id = "_id";
    private final String Id = "Id";
    private final String CustomerPropertyId = "CustomerPropertyId";
    private final String RegistrationId = "RegistrationId";
    private final String CommandType = "CommandType";
    private final String CommandBody = "CommandBody";
    private final String Created = "Created";
    private final String Updated = "Updated";
    private final String Deleted = "Deleted";
    private final String SyncState = "SyncState";
    private final String[] COLUMN_NAMES = { _id, Id, CustomerPropertyId, RegistrationId, CommandType, CommandBody, Created};

    @Override
    protected String[] getColumnNames() { return COLUMN_NAMES; }

    @Override
    protected DtoSyncCommand FetchObject(Cursor cursor, String... columns) {
        DtoSyncCommand command = new DtoSyncCommand();

        // Deleted reads as true only for positive integers, e.g. 1 gives true while 0 and -1 give
        // false, unlike the != 0 tests in the other repositories.
        for (String column : columns) {
            int columnIndex = cursor.getColumnIndex(column);
            if (column.equals(_id))
                command.set_id(cursor.getInt(columnIndex));
            else if (column.equals(Id))
                command.setId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (column.equals(CustomerPropertyId))
                command.setCustomerPropertyId(cursor.getInt(columnIndex));
            else if (column.equals(RegistrationId))
                command.RegistrationId = UUIDHelper.fromString(cursor.getString(columnIndex));
            else if (column.equals(CommandType))
                command.setType(cursor.getString(columnIndex));
            else if (column.equals(CommandBody))
                command.setBody(cursor.getString(columnIndex));
            else if (column.equals(Updated))
                command.setUpdated(new DateTime(cursor.getString(columnIndex)));
            else if (column.equals(Created))
                command.setCreated(new DateTime(cursor.getString(columnIndex)));
            else if (column.equals(Deleted))
                command.setDeleted(cursor.getInt(columnIndex) > 0);
            else if (SyncState.equals(column))
                command.setSyncState(com.zalrilix.ajour.sync.SyncState.valueOf(cursor.getString(columnIndex)));
        }

        return command;
    }

    @Override
    protected ContentValues getObjectContent(DtoSyncCommand object) {
        ContentValues values = new ContentValues();

        values.put(_id, object.get_id());
        values.put(Id, object.getId().toString());
        values.put(CustomerPropertyId, object.getCustomerPropertyId());
        // RegistrationId, Id and Created must be non-null here. The command type and body are
        // stored as given, and no Updated, Deleted or SyncState value is written.
        values.put(RegistrationId, object.RegistrationId.toString());
        values.put(CommandType, object.CommandType);
        values.put(CommandBody, object.CommandBody);
        values.put(Created, object.getCreated().toString());

        return values;
    }

    @Override
    protected String GetTableName() { return TABLE_NAME; }
}
