/*
 * Holds the filter state for a list of items: five status flags, a combined statusAll flag, a
 * selected property id, an all-projects flag and a list of selected property ids. The public
 * no-argument constructor gives the defaults, and the with methods each return a changed copy.
 * Setting any single status through its with method recomputes statusAll as the AND of all five
 * flags, while withStatusAll sets all six at once.
 */
package com.zalrilix.ajour.util.fmfilter

/*
All statuses are true by default.
*/

data class FmFilter private constructor(
    var statusExpired: Boolean,
    var statusReady: Boolean,
    var statusDone: Boolean,
    var statusActivated: Boolean,
    var statusRejected: Boolean,
    val statusAll: Boolean,
    var selectedPropertyId: Int,
    var allProjects: Boolean,
    val selectedPropertiesIdsList: List<Int>?
) {
    /**
     * The defaults restore() in FmFilterPersistence falls back to when nothing is stored must
     * match these values.
     */
    constructor() : this(
        statusExpired = true,
        statusReady = true,
        statusDone = true,
        statusActivated = true,
        statusRejected = true,
        statusAll = true,
        selectedPropertyId = 0,
        allProjects = false,
        selectedPropertiesIdsList = mutableListOf()
    )

    fun withStatusActive( status_activated: Boolean ): FmFilter {
        // Example: starting from all true, withStatusActive(false) gives statusAll false, and
        // withStatusActive(true) brings it back to true.
        return copy( statusActivated = status_activated ).withAllStatusAdjusted();
    }

    fun withStatusExpired( status_expired: Boolean): FmFilter {
        return copy( statusExpired = status_expired ).withAllStatusAdjusted();
    }

    fun withStatusReady( status_ready: Boolean): FmFilter {
        return copy( statusReady = status_ready ).withAllStatusAdjusted();
    }

    fun withStatusDone( status_done: Boolean): FmFilter {
        return copy( statusDone = status_done ).withAllStatusAdjusted();
    }

    fun withStatusRejected( status_rejected: Boolean): FmFilter {
        return copy( statusRejected = status_rejected ).withAllStatusAdjusted();
    }

    /**
     * Sets all five flags and statusAll together, so no recompute is needed.
     */
    fun withStatusAll( status_all: Boolean): FmFilter {
        return copy(
            statusActivated = status_all,
            statusRejected = status_all,
            statusDone = status_all,
            statusReady = status_all,
            statusExpired = status_all,
            statusAll = status_all
        );
    }

    fun withSelectedPropertyId( selectedPropertyId: Int ): FmFilter {
        return copy( selectedPropertyId = selectedPropertyId );
    }

    fun withAllProperties( all_properties: Boolean ): FmFilter {
        return copy( allProjects = all_properties );
    }

    fun withSelectedPropertiesIds( all_properties: List<Int>? ): FmFilter {
        return copy( selectedPropertiesIdsList = all_properties );
    }

    /**
     * statusAll only stays equal to this AND when changes go through the with methods; assigning a
     * var status field directly does not update it.
     */
    private fun withAllStatusAdjusted(): FmFilter {
        return copy( statusAll = statusActivated && statusRejected && statusDone && statusReady && statusExpired );
    }
}
