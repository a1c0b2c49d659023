/*
 * Forwarding state carrying the forwarding sender, the forward recipient and the selected users.
 */
package com.zalrilix.ajour.ui.viewmodels

class HasForwardInformation(
    val forwardSender: UserAndCompanyName,
    val forwardRecipient: RecipientInformation,
    selectedUsers: SelectedUsers
) : ForwardInformation(selectedUsers)
