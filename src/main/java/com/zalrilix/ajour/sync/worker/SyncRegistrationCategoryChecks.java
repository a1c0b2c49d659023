/*
 * Synchronises registration category checks through the generic SyncEntity flow with UUID keys,
 * supplying the entity class, the repository and the description text. Its upload body extends the
 * base content with an Items array holding every local check whose SyncState is not Synced and
 * that is not marked deleted, so only pending, live changes are sent.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationCategoryCheck;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationCategoryCheckRepository;
import com.zalrilix.ajour.repositories.RegistrationCategoryCheckRepository;
import com.zalrilix.ajour.sync.SyncEntity;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.stream.JsonWriter;

import java.util.UUID;

public class SyncRegistrationCategoryChecks extends SyncEntity<RegistrationCategoryCheck, UUID> {

    /**
     * Returned by getEditableRepository and also queried by writeContent, so the base class and
     * the upload query work on the same repository instance.
     */
    private IRegistrationCategoryCheckRepository _registrationCategoryCheckRepository = new RegistrationCategoryCheckRepository();

    public SyncRegistrationCategoryChecks() {
        super(RegistrationCategoryCheck.class);
    }

    @Override
    protected IEditableRepository<RegistrationCategoryCheck, UUID> getEditableRepository() {
        return _registrationCategoryCheckRepository;
    }

    @Override
    public void writeContent(JsonWriter writer) throws Exception {
        // The base content goes out first and the Items array is then appended to the same open
        // JSON object, so the base fields come before Items.
        super.writeContent(writer);
        writer.name("Items");
        writer.beginArray();

        // The bound argument is SyncState.Synced, so rows already marked Synced and rows with
        // Deleted set are both left out; each remaining row is serialized straight into the open
        // array.
        _registrationCategoryCheckRepository.forEachWhere("SyncState != ? AND Deleted = 0",
                StringArray.create(SyncState.Synced), false, null, it -> {
            serialize(it, writer);
        });

        writer.endArray();
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_category_checks;
    }
}
