/*
 * Saves an FmFilter into the current system's preference store and rebuilds it from there. save
 * writes seven fields under fixed keys and skips statusAll. restore reads each of them, using
 * defaults that match FmFilter() when a key is missing. It then replays the values through the
 * with methods, which recomputes statusAll. Both calls open Preferences.system() at the time they
 * run, so a filter saved under one system is not seen after switching to another.
 */
package com.zalrilix.ajour.util.fmfilter

import com.zalrilix.ajour.util.Preferences

class FmFilterPersistence {
    companion object {
        /*
        Persists FmFilter into local preferences i.e. keeps current state of filters and projects selected
        NOTE: value statusAll is ignored, its value depends on the other statuses.
         */
        fun FmFilter.save() {
            // Each put here commits on its own, so the seven values are written one after another,
            // not as a single atomic write.
            val p = Preferences.system()
            saveInt( FMFILTER_SELECTED_PROPERTY_ID, selectedPropertyId, p )
            saveBool( FMFILTER_STATUS_REJECTED, statusRejected, p )
            saveBool( FMFILTER_STATUS_ACTIVATED, statusActivated, p )
            saveBool( FMFILTER_STATUS_DONE, statusDone, p )
            saveBool( FMFILTER_STATUS_EXPIRED, statusExpired, p )
            saveBool( FMFILTER_STATUS_READY, statusReady, p )
            saveBool( FMFILTER_ALL_PROPERTIES, allProjects, p )
            // A null list writes nothing, so any list saved earlier under this key stays in place.
            saveList( FMFILTER_SELECTED_PROPERTIES_ID, selectedPropertiesIdsList, p )
        }

        fun restore(): FmFilter {
            val p = Preferences.system()
            val selectedPropertyId = p.getInt( FMFILTER_SELECTED_PROPERTY_ID, 0 )
            val allProjects = p.getBoolean( FMFILTER_ALL_PROPERTIES, false )
            val statusActivated = p.getBoolean( FMFILTER_STATUS_ACTIVATED, true )
            val statusReady = p.getBoolean( FMFILTER_STATUS_READY, true )
            val statusExpired = p.getBoolean( FMFILTER_STATUS_EXPIRED, true )
            val statusDone = p.getBoolean( FMFILTER_STATUS_DONE, true )
            val statusRejected = p.getBoolean( FMFILTER_STATUS_REJECTED, true )
            // Returns null when no list was ever stored or it cannot be decoded, so the restored
            // filter then holds null instead of the empty default list.
            val selectedPropertiesIds = p.getIntList( FMFILTER_SELECTED_PROPERTIES_ID )

            // Each status call recomputes statusAll, so after the last one it reflects all five
            // stored flags; for example, a stored done=false restores statusAll as false.
            return FmFilter()
                .withSelectedPropertyId( selectedPropertyId )
                .withStatusActive( statusActivated )
                .withStatusDone( statusDone )
                .withStatusExpired( statusExpired )
                .withStatusReady( statusReady )
                .withStatusRejected( statusRejected )
                .withAllProperties( allProjects )
                .withSelectedPropertiesIds( selectedPropertiesIds )
        }

        private fun saveBool(key: String, value: Boolean, p: Preferences ) {
            p.put( key, value)
        }

        private fun saveInt(key: String, value: Int, p: Preferences) {
            p.put( key, value)
        }

        private fun <T> saveList(key: String, list: List<T>?, p: Preferences) {
            if( list != null ) p.put( key, list )
        }

        /**
         * These strings are the stored keys; renaming one loses the value saved under the old
         * name.
         */
        private const val FMFILTER_SELECTED_PROPERTY_ID = "FmFilterSelectedPropertyId"
        private const val FMFILTER_ALL_PROPERTIES = "FmFilterAllProperties"
        private const val FMFILTER_STATUS_ACTIVATED = "FmFilterStatusActivated"
        private const val FMFILTER_STATUS_DONE = "FmFilterStatusDone"
        private const val FMFILTER_STATUS_EXPIRED = "FmFilterStatusExpired"
        private const val FMFILTER_STATUS_READY = "FmFilterStatusReady"
        private const val FMFILTER_STATUS_REJECTED = "FmFilterStatusRejected"
        private const val FMFILTER_SELECTED_PROPERTIES_ID = "FmFilterSelectedPropertiesIds"
    }
}
