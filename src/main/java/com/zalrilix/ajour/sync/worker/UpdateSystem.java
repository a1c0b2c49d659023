/*
 * Synchronises the app's single system record through the read-only integer-entity flow at
 * /System/UpdateSystem. The request describes the current system object held by AjourApplication,
 * and a received entity is merged into that same object and saved through a SystemRepository.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.ZalriLix;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.repositories.ISystemRepository;
import com.zalrilix.ajour.repositories.SystemRepository;
import com.zalrilix.ajour.sync.SyncInfo;
import com.zalrilix.ajour.sync.SyncReadOnlyIntegerEntity;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UpdateSystem extends SyncReadOnlyIntegerEntity<ZalriLix> {

    private ISystemRepository _systemRepository;

    public UpdateSystem() {
        super(ZalriLix.class);
        _systemRepository = new SystemRepository();
    }

    /**
     * Merges a received system entity: name, address, phone, both logos and Updated are copied
     * onto the current system object, every other field keeps its local value, and the merged
     * object is then written back.
     */
    @Override
    protected void handleEntity(ZalriLix entity) {

        // First we load current system object.
        ZalriLix model = AjourApplication.getCurrentSystem();

        // Copy in the update values.
        model.setName(entity.getName());
        model.setAddress(entity.getAddress());
        model.setPhone(entity.getPhone());
        model.setSmallLogo(entity.getSmallLogo());
        model.setLargeLogo(entity.getLargeLogo());
        model.setUpdated(entity.getUpdated());

        // And replace.
        new SystemRepository().updateObject(model);
    }

    @Override
    protected void writeExistingData(JsonWriter writer) throws IOException {

        // Exactly one SyncInfo is written, built from the current system; its Id is also used as
        // the CustomerPropertyId.
        ZalriLix target = AjourApplication.getCurrentSystem();
        SyncInfo info = new SyncInfo();
        info.setId(target.getId());
        info.setCustomerPropertyId(target.getId());
        info.setUpdated(target.getUpdated());
        serialize(info, writer);
    }

    @Override
    protected IEntityIdRepository<ZalriLix, Integer> getRepository() {
        return _systemRepository;
    }

    @Override
    protected String GetUrl() {
        return "/System/UpdateSystem";
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_system;
    }
}
