/*
 * Always-false condition 1=0; and/or treat it like any other clause.
 */
package com.zalrilix.ajour.util.registrationfilter

class NeverClause : Clause("1=0")
