/*
 * Recipient company name, users and assigned flag, plus a shared not-assigned instance with empty
 * values.
 */
package com.zalrilix.ajour.ui.viewmodels

data class RecipientInformation(
    val companyName: String,
    val users: List<UserModel>,
    val isAssigned: Boolean,
) {
    companion object {
        @JvmField
        var notAssigned = RecipientInformation("", emptyList(), false)
    }
}
