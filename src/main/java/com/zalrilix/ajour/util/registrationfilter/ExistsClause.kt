/*
 * Builds an EXISTS subquery linking columnName to subColumnName and appends subClause with AND, so
 * the default EmptyClause adds (1=1); only subClause's arguments are carried.
 */
package com.zalrilix.ajour.util.registrationfilter

class ExistsClause @JvmOverloads constructor(columnName: String, subColumnName: String,
                   subTable: String, subClause: Clause = EmptyClause())
    : Clause("EXISTS (SELECT $subColumnName FROM $subTable WHERE ${Clause("$columnName=$subColumnName").clause}${if (subClause.clause.isNullOrEmpty()) "" else " AND (${subClause.clause})"})", subClause.arguments)
