/*
 * Routes each command by its runtime type to the matching ForwardHandler overload, and returns
 * UnknownCommand for unmatched types. When the result is CommandHandled, the command and the
 * result's customer property id are mapped to a sync record and inserted into the repository.
 * Rejected and failed results are returned without anything being stored.
 */
package com.zalrilix.ajour.commandhandling

import com.zalrilix.ajour.commandhandling.handlers.ForwardHandler
import com.zalrilix.ajour.dto.DtoSyncCommand
import com.zalrilix.ajour.repositories.ForwardCmdRepository

class CommandDispatcher(private val forwardHandler: ForwardHandler) : ICommandDispatcher {
    /**
     * Each dispatcher instance creates its own repository.
     */
    val forwardCmdRepository: ForwardCmdRepository = ForwardCmdRepository()

    override fun handle(command: Command): CommandResult {
        // Smart casts in each branch let the compiler pick the matching handle overload.
        val result = when(command) {
            is CancelForwardReceiverStatus -> this.forwardHandler.handle(command)
            is ChangeForwardReceiverStatus -> this.forwardHandler.handle(command)
            is ChangeForwardSenderStatus -> this.forwardHandler.handle(command)
            is CancelForwardSenderStatus -> this.forwardHandler.handle(command)
            is DeleteForward -> this.forwardHandler.handle(command)
            is ForwardRegistration -> this.forwardHandler.handle(command)
            is ReassignForwardedUsersOnRegistration -> this.forwardHandler.handle(command)
            else -> UnknownCommand
        }

        // Only handled commands are persisted for syncing; this uses the customerPropertyId from
        // the handler.
        if (result is CommandHandled) {
            // Create entity for sync, map command to entity
            val syncCommand : DtoSyncCommand = DtoSyncCommand.MapFromCommand(command, result.customerPropertyId)

            // Insert sync command into the repository

            forwardCmdRepository.insert(syncCommand)
        }
        return result
	}
}
