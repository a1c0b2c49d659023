/*
 * Contract that maps any Command to a CommandResult through a single handle call.
 */
package com.zalrilix.ajour.commandhandling

public interface ICommandDispatcher {
    public fun handle(command: Command): CommandResult
}
