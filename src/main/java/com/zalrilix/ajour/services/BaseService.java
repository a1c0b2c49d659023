/*
 * Shared base for services: updateSyncState moves Synced entities to Updated, leaves other sync
 * states alone, and always refreshes the updated timestamp.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Entity;
import com.zalrilix.ajour.sync.SyncState;

public class BaseService implements IBaseService
{
	@Override
	public void updateSyncState(Entity entity) 
	{
	    if(entity.getSyncState() == SyncState.Synced) {
	        entity.setSyncState(SyncState.Updated);
	    }
	    
	    entity.setUpdated();
	}
}
