/*
 * Uploads one editable entity type. The request carries the superclass's "Existing" list, then an
 * "Items" array of local rows whose sync state is Created or Updated, limited to the given
 * property ids when there are any. Rows go to the SendUpdates URL. Server deletions remove only
 * rows that are already Synced, so local changes still waiting to upload survive them.
 * getRepository returns getEditableRepository, so a subclass supplies a single repository that
 * serves both reading and writing.
 */
package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.dto.Entity;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.util.FullId;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.stream.JsonWriter;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class SyncEntity<P extends Entity<ID>, ID> extends SyncReadOnlyEntity<P, ID> {

    private final Class<P> _entityType;

    public SyncEntity(Class<P> elementType) {
        super(elementType);
        _entityType = elementType;
    }

    @Override
    public void writeContent(JsonWriter jsonWriter) throws Exception {
        super.writeContent(jsonWriter);
        jsonWriter.name("Items");
        jsonWriter.beginArray();
        List<Integer> propertyIds = getPropertyIds();
        // A Created row is sent only while not deleted, while an Updated row is sent even when
        // Deleted is set, so deletions of rows the server already knows still go out.
        String filter = "((SyncState = ? AND Deleted = 0) OR SyncState = ?)";

        if (propertyIds != null) {
            String joinedIds = StringUtils.join(getPropertyIds(), "','");
            // Ids are quoted inside the SQL. For example, [3, 7] gives "... AND CustomerPropertyId
            // IN ('3','7')".
            filter = String.format(Locale.getDefault(), "%s AND CustomerPropertyId IN ('%s')", filter, joinedIds);
        }

        String[] filterArgs = StringArray.create(SyncState.Created, SyncState.Updated);

        // Rows are serialized one at a time straight into the open array, rather than collected
        // first.
        getEditableRepository().forEachWhere(filter, filterArgs, false, null, t -> serialize(t, jsonWriter));
        jsonWriter.endArray();
    }

    @Override
    protected IFullIdHandler getDeletedHandler() {
        return new IFullIdHandler() {
            @Override
            public void handleFullId(FullId fullId) {
                // The SyncState = Synced condition keeps locally created or edited rows from being
                // removed.
                getRepository()
                        .deleteWhere("Id = ? AND CustomerPropertyId = ? AND SyncState = ?"
                                , StringArray.create(fullId.getId(), fullId.getCustomerPropertyId(), SyncState.Synced));
            }

            @Override
            public boolean inTransaction() {
                return true;
            }
        };
    }

    @Override
    protected String GetUrl() {
        // The entity's simple class name forms the path. For example, a class named Task gives
        // "/Task/SendUpdates".
        return String.format("/%s/SendUpdates", _entityType.getSimpleName());
    }

    @Override
    protected IEntityIdRepository<P, ID> getRepository() {
        return getEditableRepository();
    }

    protected abstract IEditableRepository<P, ID> getEditableRepository();
}
