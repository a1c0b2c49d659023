/*
 * Generic base for DTOs whose id has type I, adding a deleted flag, a sync state and a customer
 * property id on top of BaseEntity. The no-argument constructor marks a new entity as not deleted
 * and SyncState.Created.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.sync.SyncState;

import org.joda.time.DateTime;

public class Entity<I> extends BaseEntity {

    private I Id; // Unique id, either int or UUID
    private Boolean Deleted; // True if Entity is deleted
    private SyncState _syncState; // Current syncstate when entity was last created/updated
    private Integer CustomerPropertyId;

    /**
     * Passes customerPropertyId only to BaseEntity; Deleted and _syncState stay null, and this
     * class's own CustomerPropertyId field is not written.
     */
    public Entity(Integer customerPropertyId) {
        super(customerPropertyId);
    }

    public Entity() {
        setDeleted(false);
        setSyncState(SyncState.Created);
    }

    /**
     * Uses the setters rather than direct field writes, so subclass overrides such as DummyUser's
     * take part.
     */
    public Entity(Integer i, Integer customerPropertyId, DateTime created, DateTime updated, Boolean deleted, SyncState syncState) {
        super(i, customerPropertyId, created, updated);
        setDeleted(deleted);
        setSyncState(syncState);
    }

    public I getId() {
        return Id;
    }

    public void setId(I id) {
        Id = id;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public SyncState getSyncState() {
        return _syncState;
    }

    public void setSyncState(SyncState syncState) {
        this._syncState = syncState;
    }

    public Integer getCustomerPropertyId() {
        return CustomerPropertyId;
    }

    public void setCustomerPropertyId(Integer customerPropertyId) {
        CustomerPropertyId = customerPropertyId;
    }
}
