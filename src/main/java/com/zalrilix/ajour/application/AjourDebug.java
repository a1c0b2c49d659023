/*
 * Groups compile-time boolean switches for debug behaviour; every one is false here, and the
 * master DEBUG flag is private.
 */
package com.zalrilix.ajour.application;

public class AjourDebug {
    private static final boolean DEBUG = false; // Master debug
    public static final boolean DELETE_DB_BACKUP = false;
    public static final boolean SKIP_FILE_REGISTRATION_FILES = false;
    public static final boolean SKIP_BUGSENSE = false;
    public static final boolean SHOW_ZOOM_LOGS = false;
}
