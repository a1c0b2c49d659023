/*
 * Base for failure results; only errorMessage is kept and returned by toString, and the violation
 * argument is discarded.
 */
package com.zalrilix.ajour.commandhandling

sealed class CommandResultFailed(var errorMessage: String, @Suppress("UNUSED_PARAMETER") constraintViolation: String? = null) : CommandResult() {
    override fun toString(): String {
        return errorMessage
    }
}
