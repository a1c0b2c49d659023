package com.zalrilix.ajour.commandhandling

/**
 * Rejected commands are those that are deemed not fit for application in the backend
 * User should get feedback about why it was not acceptable
 */
sealed class CommandResultRejected(
        var rejectionType: String,
        var localizableRejectionDescription: String, @Suppress("UNUSED_PARAMETER") constraintViolation: String? = null) : CommandResult() {

    /**
     * rejectionType is only logged, and the localizable description is what listeners get. This
     * string includes both.
     */
    override fun toString(): String {
        return "CommandResultRejected. RejectionType: " + rejectionType + ". LocalizableRejectionDescription: " + localizableRejectionDescription
    }
}
