package com.zalrilix.ajour.sync;

import java.util.List;

/**
 * What SyncService hands to SyncTask: the sync type and the property ids to sync.
 */
public class SyncTaskProperties {

    private SyncType _syncType;
    private List<Integer> _propertyIds;

    public SyncType getSyncType() {
        return _syncType;
    }

    public void setSyncType(SyncType syncType) {
        _syncType = syncType;
    }

    public List<Integer> getPropertyIds() {
        return _propertyIds;
    }

    public void setPropertyIds(List<Integer> propertyIds) {
        _propertyIds = propertyIds;
    }
}
