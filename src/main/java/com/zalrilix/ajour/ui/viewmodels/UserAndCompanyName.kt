/*
 * Pairs a user's full name with a company name.
 */
package com.zalrilix.ajour.ui.viewmodels

data class UserAndCompanyName(val fullNameOfUser: String, val companyName: String)
