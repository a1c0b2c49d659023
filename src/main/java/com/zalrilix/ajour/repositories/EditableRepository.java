/*
 * Adds sync-state queries for repositories whose entities carry a SyncState column, building on
 * the Id-based base.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Entity;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

abstract public class EditableRepository<T extends Entity<I>, I> extends EntityIdRepository<T, I> implements IEditableRepository<T, I> {

    protected List<T> getExistingForProperties(final List<Integer> filter) {
        // Selects distinct CustomerPropertyId, Id and Updated of synced rows. For example, filter
        // [3, 7] joins to 3','7, giving CustomerPropertyId IN ('3','7'); an empty list gives IN
        // (''), and null drops the property condition entirely.
        final String what[] = StringArray.create("CustomerPropertyId", "Id", "Updated");
        final String where;
        final String[] whereArgs = StringArray.create(SyncState.Synced);
        if (filter != null) {
            String filterString = StringUtils.join(filter, "','");
            where = String.format(Locale.getDefault(),
                    "SyncState = ? AND CustomerPropertyId IN ('%s')", filterString);
        } else {
            where = "SyncState = ?";
        }

        return getWhereDistinct(where, whereArgs, what);
    }

    @Override
    public List<T> getBySyncState(final SyncState syncState) {
        // Matches on name(), the text that the FetchObject implementations parse back with
        // SyncState.valueOf.
        return getWhere("SyncState = ?", new String[] { syncState.name() });
    }
}
