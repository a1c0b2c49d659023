/*
 * Side of a forward that acts on its status: sender or receiver.
 */
package com.zalrilix.ajour.commandhandling.handlers

enum class Role {
    Receiver, Sender
}
