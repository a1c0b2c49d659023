/*
 * Uploads locally changed file registrations that belong to maintenance registrations, using the
 * SyncEntity flow with a FileRegistrationRepository; writeContent overrides the outgoing JSON so
 * that only rows linked to a registration with a MaintenanceTaskId are streamed into an Items
 * array.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IFileRegistrationRepository;
import com.zalrilix.ajour.sync.SyncEntity;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.stream.JsonWriter;

import java.util.Locale;
import java.util.UUID;

/**
 * Syncs the file registrations of maintenance registrations
 */
public class SyncMaintenanceFileRegistrations extends SyncEntity<FileRegistration, UUID>{

    private IFileRegistrationRepository _fileRegistrationRepository;

    /**
     * Default Ctor
     */
    public SyncMaintenanceFileRegistrations() {
        super(FileRegistration.class);

        _fileRegistrationRepository = new FileRegistrationRepository();
    }

    /**
     * Returns the repository
     */
    @Override
    protected IEditableRepository<FileRegistration, UUID> getEditableRepository() {
        return _fileRegistrationRepository;
    }

    /**
     * Writes file registration content
     * @param writer JsonWriter
     * @throws Exception throws
     */
    @Override
    public void writeContent(JsonWriter writer) throws Exception {
        writer.name("Items");
        writer.beginArray();

        // Rows qualify if Created and not deleted, or Updated regardless of Deleted; e.g. a file
        // registration created and then deleted locally before any sync is never sent. The %s is
        // filled with a plain string, so the default locale has no effect on the result.
        String whereClause = String.format(Locale.getDefault(),
            "%s AND CustomerPropertyId",
            "((SyncState = ? AND Deleted = 0) OR SyncState = ?) AND RegistrationId IN (select id FROM Registration WHERE MaintenanceTaskId IS NOT NULL)"
        );

        // Order must match the two ? placeholders: Created fills the first, Updated the second.
        String[] whereArgs = StringArray.create(SyncState.Created,SyncState.Updated);

        getEditableRepository().forEachWhere(whereClause, whereArgs, false, null, item -> serialize(item, writer));

        writer.endArray();
    }


    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_fileregistrations;
    }
}
