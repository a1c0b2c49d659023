package com.zalrilix.ajour.commandhandling

sealed class CommandResultFailed(var errorMessage: String) : CommandResult() {
    /**
     * Gives only the message, so logged failures show no type name.
     */
    override fun toString(): String {
        return errorMessage
    }
}
