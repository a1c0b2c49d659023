/*
 * Base for the forwarding states, caching the selection's user count once at construction.
 */
package com.zalrilix.ajour.ui.viewmodels

abstract class ForwardInformation(val selectedUsers: SelectedUsers) {
    val numberOfSelectedUsers = selectedUsers.numberOfSelectedUsers
}
