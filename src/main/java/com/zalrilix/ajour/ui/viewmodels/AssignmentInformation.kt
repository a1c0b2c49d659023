/*
 * Groups a sender, recipient details and a user selection, and caches the selection's user count.
 */
package com.zalrilix.ajour.ui.viewmodels

data class AssignmentInformation(
    val sender: UserAndCompanyName,
    val recipientInformation: RecipientInformation,
    val selectedUsers: SelectedUsers,
){
    val numberOfSelectedUsers = selectedUsers.numberOfSelectedUsers
}
