/*
 * Non-forwarded state, which defaults to the shared empty selection.
 */
package com.zalrilix.ajour.ui.viewmodels

class IsNotForwarded(selectedUsers: SelectedUsers = SelectedUsers.empty) :
    ForwardInformation(selectedUsers)
