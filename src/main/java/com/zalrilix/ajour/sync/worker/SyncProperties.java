/*
 * Downloads properties, keyed by integer id, as read-only entities through
 * SyncReadOnlyIntegerEntity, which gets its store from getRepository and its label from
 * getDescriptionResourceId.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.sync.SyncReadOnlyIntegerEntity;

/**
 * Syncs Properties
 */
public class SyncProperties extends SyncReadOnlyIntegerEntity<Property> {

    private IPropertyRepository _propertyRepo;

    /**
     * Default CTOR
     */
    public SyncProperties() {
        super(Property.class);

        _propertyRepo = new PropertyRepository();
    }

    /**
     * Returns the repository for the class
     */
    @Override
    protected IEntityIdRepository<Property, Integer> getRepository() {
        return _propertyRepo;
    }

    /**
     * Prepares to sync
     **/
    @Override
    protected void prepare() {
        // Resets the property ids to null before syncing, so whatever list was set on this worker
        // beforehand is discarded rather than passed on to the read-only sync.
        setPropertyIds(null);
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_properties;
    }
}
