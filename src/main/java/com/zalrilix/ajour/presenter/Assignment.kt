/*
 * Holds an immutable set of users assigned within one company, where companyId -1 with no users is
 * the empty assignment that isValid rejects.
 */
package com.zalrilix.ajour.presenter

import java.util.UUID

data class Assignment(val users: Set<UUID>, val companyId: Int) {

    constructor(user: UUID, companyId: Int) : this(setOf(user), companyId) { }

    public fun withoutUser(userId: UUID): Assignment{
        val users = this.users.minus(userId)
        // Removing the last user collapses the assignment to empty(), which drops the company too;
        // for example, removing the only user from company 7 yields companyId -1.
        if(users.isEmpty()){
            return empty()
        }
        return Assignment(users, this.companyId)
    }

    public fun withUser(userId: UUID): Assignment{
        return Assignment(this.users.plus(userId), this.companyId)
    }

    fun isValid(): Boolean{
        return this.companyId != -1 && this.users.isNotEmpty()
    }

    companion object {
        @JvmStatic public fun empty(): Assignment{
            return Assignment(emptySet(), -1)
        }

        @JvmStatic public fun toUser(userId: UUID, companyId: Int): Assignment{
            return Assignment(userId, companyId)
        }
    }

}
