/*
 * Always-true condition 1=1, which Clause.and and Clause.or treat specially.
 */
package com.zalrilix.ajour.util.registrationfilter

class EmptyClause : Clause("1=1")
