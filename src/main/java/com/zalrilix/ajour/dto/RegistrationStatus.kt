/*
 * Lists the states a registration can be in and converts them to and from string codes, integer
 * ordinals and history entries. It also maps each state to a role, an outcome type and localized
 * title and color text. Lookups by string or by number fall back to Bad for unknown input, while
 * the history mapping falls back to Published.
 */
package com.zalrilix.ajour.dto

import com.zalrilix.ajour.R
import com.zalrilix.ajour.dto.enums.RegistrationHistoryType
import com.zalrilix.ajour.util.I18N

enum class RegistrationStatus {
    Published,
    Completed,
    NotApproved,
    Rejected,
    Done,
    Neutral,
    None,
    Bad;

    /**
     * Tells which side a status belongs to: Completed and Rejected give RECEIVER (1), NotApproved
     * and Done give SENDER (0), and every other status gives NO_ROLE (2).
     */
    fun role(): Int {
        when(this)
        {
            Completed -> return RECEIVER
            NotApproved -> return SENDER
            Done -> return SENDER
            Rejected -> return RECEIVER
            Bad -> return NO_ROLE
            None -> return NO_ROLE
            Neutral -> return NO_ROLE
            Published -> return NO_ROLE
            else -> return NO_ROLE
        }
    }

    /**
     * Classifies the outcome: Completed and Done give ACCEPTED (3), NotApproved and Rejected give
     * REJECTED (4), and the rest give NO_TYPE (5); these codes do not overlap with the role codes.
     */
    fun type(): Int {
        when(this)
        {
            Completed -> return ACCEPTED
            NotApproved -> return REJECTED
            Done -> return ACCEPTED
            Rejected -> return REJECTED
            Bad -> return NO_TYPE
            None -> return NO_TYPE
            Neutral -> return NO_TYPE
            Published -> return NO_TYPE
            else -> return NO_TYPE
        }
    }

    /**
     * Looks up the localized title through I18N; Bad shows the same neutral text as Neutral.
     */
    fun title(): String
    {
        when(this)
        {
            Completed -> return I18N.getString(R.string.status_completed)
            NotApproved -> return I18N.getString(R.string.status_rejectedsender)
            Done -> return I18N.getString(R.string.status_approved)
            Rejected -> return I18N.getString(R.string.status_rejectedrecipient)
            Bad -> return I18N.getString(R.string.status_neutral)
            None -> return I18N.getString(R.string.status_none)
            Neutral -> return I18N.getString(R.string.status_neutral)
            Published -> return I18N.getString(R.string.status_published)
            else -> return I18N.getString(R.string.status_neutral)
        }
    }

    /**
     * Returns a localized color string; None uses the published color and Bad the neutral one.
     */
    fun color(): String
    {
        when(this)
        {
            Completed -> return I18N.getString(R.string.color_completed)
            NotApproved -> return I18N.getString(R.string.color_rejectedsender)
            Done -> return I18N.getString(R.string.color_approved)
            Rejected -> return I18N.getString(R.string.color_rejectedrecipient)
            Bad -> return I18N.getString(R.string.color_neutral)
            None -> return I18N.getString(R.string.color_published)
            Neutral -> return I18N.getString(R.string.color_neutral)
            Published -> return I18N.getString(R.string.color_published)
            else -> return I18N.getString(R.string.color_neutral)
        }
    }

    companion object {
        /**
         * The init block below fills this with every constant keyed by its ordinal, so reordering
         * the constants changes which number maps to which status.
         */
        val map = hashMapOf<Int, RegistrationStatus>()

        fun fromString(txt: String): RegistrationStatus
        {
            // Matching ignores case and accepts several aliases per status; "neutral" maps to
            // None, so this never returns Neutral, and any unrecognized text gives Bad.
            when(txt.lowercase())
            {
                "completed" -> return Completed
                "rejectedsender" -> return NotApproved
                "notaccepted" -> return NotApproved
                "notapproved" -> return NotApproved
                "done" -> return Done
                "approved" -> return Done
                "rejected" -> return Rejected
                "rejectedreceiver" -> return Rejected
                "published" -> return Published
                "neutral" -> return None
                "none" -> return None
                else -> return Bad
            }
        }
        fun getLabel(status: RegistrationStatus): String {
            var label = status.title()
            val color = status.color()
            if(color.isNotEmpty())
            {
                // For example, a title "Approved" with color text "green" becomes "Approved
                // (green)"; an empty color leaves the title unchanged.
                label = String.format("%s (%s)", label, color)
            }
            return label
        }

        init {
            // Statuses are keyed by their position in the declaration
            for (type in values()) {
                map.put(type.ordinal, type)
            }
        }

        /**
         * Reverses the ordinal, so from(0) is Published and from(7) is Bad; any number with no
         * constant, such as -1 or 8, also falls back to Bad.
         */
        fun from(value: Int): RegistrationStatus {
            return map[value] ?: Bad
        }

        @JvmStatic
        public fun mapFromHistoryStatus(statusHistory: RegistrationHistoryType?): RegistrationStatus {
            // A null history type, or any type other than the four listed, maps to Published.
            when(statusHistory) {
                RegistrationHistoryType.ReceiverCompleted -> return Completed
                RegistrationHistoryType.SenderApproved -> return Done
                RegistrationHistoryType.ReceiverRejected -> return Rejected
                RegistrationHistoryType.SenderRejected -> return NotApproved
                else -> return Published
            }
        }

        const val RECEIVER: Int = 1
        const val SENDER: Int = 0
        const val NO_ROLE: Int = 2
        const val ACCEPTED: Int = 3
        const val REJECTED: Int = 4
        const val NO_TYPE: Int = 5
    }
}
