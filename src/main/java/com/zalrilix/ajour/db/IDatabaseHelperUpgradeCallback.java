package com.zalrilix.ajour.db;

/**
 * Notified, with the database tag, when patching starts, succeeds, fails and finishes opening.
 */
public interface IDatabaseHelperUpgradeCallback {
    void databaseWillUpgrade(int tag, boolean initial);
    void databaseDidUpgrade(int tag, boolean initial);
    void databaseUpgradeFailed(int tag, boolean initial);
    void databaseDidOpen(int tag);
}
