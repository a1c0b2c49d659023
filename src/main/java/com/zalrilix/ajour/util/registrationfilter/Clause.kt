/*
 * Builds SQL WHERE fragments with their positional arguments and joins them with and/or into
 * parenthesized text whose argument lists are concatenated left then right. EmptyClause acts as
 * always-true: and ignores it, and or returns it.
 */
package com.zalrilix.ajour.util.registrationfilter

open class Clause constructor(val clause: String, val arguments: List<Any> = emptyList()) {

    constructor(clause: String, argument: Any) : this(clause, listOf(argument))

    open infix fun and(clause: Clause): Clause {
        return when {
            this is EmptyClause -> clause
            clause is EmptyClause -> this
            else -> Clause("(${this.clause} AND ${clause.clause})", arguments + clause.arguments)
        }
    }

    open infix fun or(clause: Clause): Clause {
        return when {
            this is EmptyClause -> this
            clause is EmptyClause -> clause
            else -> Clause("(${this.clause} OR ${clause.clause})", arguments + clause.arguments)
        }
    }

}
