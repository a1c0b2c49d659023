/*
 * Downloads one entity type from the server. The request lists every local row's id, property and
 * Updated time under "Existing", and posts it to the GetUpdates URL. SyncBase.handleData passes
 * each response field to handleJsonName. "Items" replaces rows locally as Synced, "Accepted" marks
 * rows Synced, "Deleted" removes rows and "Failed" is skipped. Array handling runs inside
 * repository transactions that are cancelled on any exception. Subclasses supply the repository,
 * and may swap the handlers or the per-entity step.
 */
package com.zalrilix.ajour.sync;

import android.content.ContentValues;

import com.zalrilix.ajour.dto.Entity;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.FullId;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public abstract class SyncReadOnlyEntity<P extends Entity<ID>, ID> extends SyncBase
{
    private final Class<P> _entityType;

    public SyncReadOnlyEntity(Class<P> elementType) {
        _entityType = elementType;
    }

    @Override
    public void writeContent(JsonWriter jsonWriter) throws Exception {
        writeExisting(jsonWriter);
    }

    private void writeExisting(JsonWriter jsonWriter) throws Exception{
        jsonWriter.name("Existing");
        jsonWriter.beginArray();
        writeExistingData(jsonWriter);
        jsonWriter.endArray();
    }

    protected void writeExistingData(JsonWriter jsonWriter) throws Exception
    {
        // With no property ids the filter stays null, so every local row is listed.
        String filter = null;

        if (getPropertyIds() != null) {
            String joinedIds = StringUtils.join(getPropertyIds(), "','");
            // For example, ids [3, 7] give "CustomerPropertyId IN ('3','7')", with the values
            // quoted in the SQL itself.
            filter = String.format(Locale.getDefault(), "CustomerPropertyId IN ('%s')", joinedIds);
        }

        String[] filterArgs = null;
        String[] columns = StringArray.create("CustomerPropertyId", "Id", "Updated");

        // Only these three columns are loaded, and the callback reads only them into the SyncInfo
        // it writes.
        getRepository().forEachWhere(filter, filterArgs, true, columns, t -> {
            SyncInfo<ID> syncInfo = new SyncInfo<>();
            syncInfo.setUpdated(t.getUpdated());
            syncInfo.setId(t.getId());
            syncInfo.setCustomerPropertyId(t.getCustomerPropertyId());
            serialize(syncInfo, jsonWriter);
        });
    }

    @Override
    protected boolean handleJsonName(String jsonName, JsonReader jsonReader) throws IOException {

        LogHelper.logInfo(new String(new StringBuilder(jsonReader.toString())));
        switch (jsonName) {
            case "Items":
                handleItemArray(jsonReader);
                break;
            case "Accepted":
                handleAccepted(jsonReader);
                break;
            case "Failed":
                // skipValue consumes the whole Failed value, so the reader stays aligned for the
                // next name.
                jsonReader.skipValue();
                break;
            case "Deleted":
                handleDeleted(jsonReader);
                break;
            default:
                // Returning false makes SyncBase fail the response with a deserialize exception.
                return false;
        }
        return true;
    }

    protected void handleAccepted(JsonReader jsonReader) throws IOException {
        handleFullIdArray(jsonReader, getAcceptedHandler());
    }

    protected void handleDeleted(JsonReader jsonReader) throws IOException {
        handleFullIdArray(jsonReader, getDeletedHandler());
    }

    protected IFullIdHandler getDeletedHandler() {
        return new IFullIdHandler() {
            @Override
            public void handleFullId(FullId fullId) {
                getRepository()
                        .deleteWhere("Id = ? AND CustomerPropertyId = ?"
                                , StringArray.create(fullId.getId(), fullId.getCustomerPropertyId()));
            }

            @Override
            public boolean inTransaction() {
                return true;
            }
        };
    }

    protected IFullIdHandler getAcceptedHandler() {
        return new IFullIdHandler() {
            @Override
            public void handleFullId(FullId fullId) {
                ContentValues values = new ContentValues();
                // The state is stored as the enum's name string.
                values.put("SyncState", SyncState.Synced.name());

                // The arguments follow the placeholder order: property id first, then row id.
                getRepository()
                        .updateWhere(values, "CustomerPropertyId = ? AND Id = ?", StringArray.create(fullId.getCustomerPropertyId(), fullId.getId()));
            }

            @Override
            public boolean inTransaction() {
                return true;
            }
        };
    }

    /**
     * Applies the handler to each FullId in a JSON array. An empty array opens no transaction.
     * Otherwise a transaction is started if the handler asks for one. On any exception it is
     * cancelled and the exception rethrown, and it is ended only after every element succeeded.
     * endArray is reached only on success.
     */
    protected void handleFullIdArray(JsonReader jsonReader, IFullIdHandler handler) throws IOException {
        Gson gson = Ason.getInstance();
        jsonReader.beginArray();
        if (jsonReader.hasNext()) {
            IEntityIdRepository<P, ID> repository = getRepository();

            if (handler.inTransaction()) {
                repository.beginTransaction();
            }

            try {
                while (jsonReader.hasNext()) {
                    // Each element is read through the shared Gson from Ason straight off the
                    // stream, without buffering the array.
                    FullId fullId = gson.fromJson(jsonReader, FullId.class);
                    handler.handleFullId(fullId);
                }
            } catch (Exception e) {
                if (handler.inTransaction()) {
                    repository.cancelTransaction();
                }
                // Rethrown after the rollback, so SyncBase can wrap I/O errors and the whole
                // response fails.
                throw e;
            }

            if (handler.inTransaction()) {
                repository.endTransaction();
            }
        }
        jsonReader.endArray();
    }

    protected void handleItemArray(JsonReader jsonReader) throws IOException{
        Gson gson = Ason.getInstance();
        jsonReader.beginArray();
        if (jsonReader.hasNext()) {
            IEntityIdRepository<P, ID> repository = getRepository();

            // The whole Items array is written in one transaction. One bad element rolls back
            // every item from this array.
            repository.beginTransaction();
            try {
                while (jsonReader.hasNext()) {
                    // Elements are read as the concrete entity class given to the constructor.
                    P item = gson.fromJson(jsonReader, _entityType);

                    handleEntity(item);
                }
            } catch (Exception e) {
                repository.cancelTransaction();
                throw e;
            }
            repository.endTransaction();
        }
        jsonReader.endArray();
    }

    protected void handleEntity(P entity) {
        // Stored as Synced, so a downloaded row does not match SyncEntity's Created/Updated filter
        // and is not sent back.
        entity.setSyncState(SyncState.Synced);
        getRepository().replace(entity);
    }

    @Override
    protected String GetUrl() {
        // For example, a class named Task gives "/Task/GetUpdates". SyncEntity replaces this with
        // SendUpdates.
        return String.format("/%s/GetUpdates", _entityType.getSimpleName());
    }

    protected abstract IEntityIdRepository<P, ID> getRepository();
}
