/*
 * Holds a company with its users, a set of selected ints, two flags and an optional date range.
 */
package com.zalrilix.ajour.ui.viewmodels

import org.joda.time.LocalDate

data class CompanyUserMapModel @JvmOverloads constructor(
    var isChecked: Boolean = false,
    var isSelected: Boolean = false,
    var company: CompanyModel,
    var users: List<UserModel> = emptyList(),
    var selectedUsers: Set<Int> = emptySet(),
    var startDate: LocalDate? = null,
    var endDate: LocalDate? = null,
) {

    fun makeCopy(): CompanyUserMapModel {
        // Copies each user as well, because the data-class copy() alone would hand the same list
        // to both instances.
        val newUsers = users.map { it.copy() }
        return copy(users = newUsers)
    }

    val userCount: Int get() = users.size
}
