/*
 * Keeps only rows whose Deleted column is 0, with no arguments.
 */
package com.zalrilix.ajour.util.registrationfilter

class NotDeletedClause : Clause("Deleted = 0")
