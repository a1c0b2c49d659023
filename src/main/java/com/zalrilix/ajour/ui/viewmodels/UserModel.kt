/*
 * Holds one user's id, name, job title, phone number and active flag.
 */
package com.zalrilix.ajour.ui.viewmodels

import java.util.UUID

data class UserModel(
    var userId: UUID,
    var fullName: String?,
    var jobTitle: String?,
    var phoneNumber: String?,
    var isActive: Boolean) {
}
