/*
 * Wraps per-company user maps with a date-display flag and derives counts once at construction.
 */
package com.zalrilix.ajour.ui.viewmodels

data class SelectedUsers(
    val companiesAndUsers: List<CompanyUserMapModel>,
    val showDates: Boolean
) {

    val numberOfCompanies = companiesAndUsers.size

    /**
     * Adds up the selected sets across companies; sets of 2 and 3 give 5.
     */
    val numberOfSelectedUsers = companiesAndUsers.flatMap { it.selectedUsers }.size

    fun getCompany(index: Int) = companiesAndUsers[index]

    /**
     * Returns the index of the first company flagged isSelected, or null if no company is flagged.
     */
    fun getSelectedCompanyIndex(): Int? {
        companiesAndUsers.forEachIndexed { index, model ->
            if (model.isSelected) return index
        }
        return null
    }

    companion object {
        @JvmField
        var empty = SelectedUsers(emptyList(), showDates = true)
    }
}
