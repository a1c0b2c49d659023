package com.zalrilix.ajour.commandhandling

/**
 * Superclass for command execution result
 */
sealed class CommandResult {}
