package com.zalrilix.ajour.sync;

/**
 * In SyncTask, Construction and NewProject build the same list. Only Maintenance and All add
 * maintenance steps.
 */
public enum SyncType {
    Basic,
    Construction,
    Maintenance,
    Archive,
    All,
    NewProject
}
