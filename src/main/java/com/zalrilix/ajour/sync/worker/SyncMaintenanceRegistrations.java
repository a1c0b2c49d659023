/*
 * Uploads locally changed registrations that have a maintenance task, using the SyncEntity flow
 * with a RegistrationRepository; writeContent streams each matching row into an Items array of the
 * outgoing JSON.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationRepository;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.sync.SyncEntity;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.stream.JsonWriter;

import java.util.Locale;
import java.util.UUID;

public class SyncMaintenanceRegistrations extends SyncEntity<Registration, UUID> {

    private IRegistrationRepository _registrationRepository;

    /**
     * Default Ctor
     */
    public SyncMaintenanceRegistrations() {
        super(Registration.class);

        _registrationRepository = new RegistrationRepository();
    }

    /**
     * Returns the repository
     */
    @Override
    protected IEditableRepository<Registration, UUID> getEditableRepository() {
        return _registrationRepository;
    }

    /**
     * Writes registration content
     * @param writer JsonWriter
     * @throws Exception throws
     */
    @Override
    public void writeContent(JsonWriter writer) throws Exception {
        writer.name("Items");
        writer.beginArray();

        // Same rule as for maintenance file registrations, applied directly on MaintenanceTaskId:
        // created rows go only while not deleted, updated rows go even when deleted, and rows
        // without a maintenance task are left out.
        String whereClause = String.format(Locale.getDefault(),
            "%s AND CustomerPropertyId",
            "((SyncState = ? AND Deleted = 0) OR SyncState = ?) AND MaintenanceTaskId IS NOT NULL"
        );

        String[] whereArgs = StringArray.create(SyncState.Created,SyncState.Updated);

        // Each matching row is serialized straight into the open array, so endArray must come
        // after this call; an empty result still writes an empty Items array.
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
        return R.string.sync_desc_registrations;
    }
}
