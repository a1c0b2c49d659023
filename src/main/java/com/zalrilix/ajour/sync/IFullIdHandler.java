/*
 * Handles FullIds one by one, and says whether to wrap them in a transaction.
 */
package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.util.FullId;

public interface IFullIdHandler {
    void handleFullId(FullId fullId);
    boolean inTransaction();
}
