/*
 * A FullId plus its Updated timestamp. SyncReadOnlyEntity serializes one per local row to describe
 * what the device holds.
 */
package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.util.FullId;

import org.joda.time.DateTime;

public class SyncInfo<I> extends FullId<I> {

    private DateTime Updated;

    public DateTime getUpdated() {
        return Updated;
    }

    public void setUpdated(DateTime updated) {
        Updated = updated;
    }

}
