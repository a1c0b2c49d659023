/*
 * Singleton failure result holding the message "Company does not exist" and a null second
 * argument.
 */
package com.zalrilix.ajour.commandhandling

public object CompanyDoesNotExist : CommandResultFailed("Company does not exist", null)
