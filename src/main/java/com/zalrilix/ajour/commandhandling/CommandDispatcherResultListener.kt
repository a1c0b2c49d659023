/*
 * Outcome callback; only onHandled must be implemented, because the other two default to doing
 * nothing.
 */
package com.zalrilix.ajour.commandhandling

public interface CommandDispatcherResultListener {
    fun onHandled()
    fun onRejected(reason: String): Unit {

    }
    fun onFailed(errorMsg: String): Unit {

    }
}
