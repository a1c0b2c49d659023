/*
 * Runs a command through a CommandDispatcher wired to a ForwardHandler and reports the outcome to
 * a listener. The listener is called synchronously, before handleCommand returns. Rejections and
 * failures are logged before the listener hears of them.
 */
package com.zalrilix.ajour.commandhandling

import com.zalrilix.ajour.commandhandling.handlers.ForwardHandler
import com.zalrilix.ajour.util.LogHelper

class AsyncCommandDispatcher {
    private var commandDispatcher: ICommandDispatcher = CommandDispatcher(ForwardHandler())

    fun handleCommand(cmd: Command, listener: CommandDispatcherResultListener) {
        val result = commandDispatcher.handle(cmd)

        // Only these three result types reach the listener; any other CommandResult calls no
        // listener method. Rejections pass on the localization key, not the type label.
        if (result is CommandHandled) {
            listener.onHandled()
        } else if (result is CommandResultRejected) {
            LogHelper.logError("Command rejected: " + result.rejectionType)
            listener.onRejected(result.localizableRejectionDescription)
        } else if (result is CommandResultFailed) {
            LogHelper.logError("Command failed: " + result.errorMessage)
            listener.onFailed(result.errorMessage)
        }
    }
}
