/*
 * Turns a RegistrationFilter into one SQL WHERE condition with positional ? arguments for
 * selecting Registration rows. all() asks each private builder for a piece, where an unset filter
 * field yields EmptyClause, and folds the pieces with AND, which drops the empty ones. Many pieces
 * are subqueries on related tables such as Forward, Category, ProjectLevel or RegistrationHistory.
 * The onlyForwards flag switches the sender, receiver and status pieces from the registration's
 * own columns to its Forward rows. Arguments stay in the same left-to-right order as their
 * placeholders in the text.
 */
package com.zalrilix.ajour.util.registrationfilter

class QueryBuilder(val filter: RegistrationFilter) {

    /**
     * The fold starts from EmptyClause, so the first real piece becomes the seed; NotDeletedClause
     * is not an EmptyClause, so Deleted = 0 is always present. AND nests to the left, e.g. with
     * only propertyId 5 set and every other piece empty, the result is (Deleted = 0 AND
     * CustomerPropertyId = ?) with arguments [5].
     */
    fun all(): Clause {
        return listOf(
                NotDeletedClause(),
                propertyClause(),
                singleRegistrationClause(),
                projectLevelClause(),
                registrationTypeClause(),
                drawingClause(),
                categoryClause(),
                receiverClause(),
                senderClause(),
                addDeadlineClause(),
                addStatusClause(),
                addForwardsClause()
        ).fold(EmptyClause() as Clause, { clause1, clause2 -> clause1 and clause2 })
    }

    private fun propertyClause(): Clause {
        return when (filter.propertyId) {
            null -> EmptyClause()
            else -> Clause("CustomerPropertyId = ?", listOf(filter.propertyId))
        }
    }

    private fun singleRegistrationClause(): Clause {
        return when (filter.registrationId) {
            null -> EmptyClause()
            else -> Clause("Id = ?", listOf(filter.registrationId))
        }
    }

    /**
     * Returns EmptyClause when includeProjectLevel is off; when it is on, a null projectLevelId
     * selects registrations without a level instead of skipping the filter.
     */
    private fun projectLevelClause(): Clause {

        return when {
            !filter.includeProjectLevel -> EmptyClause()
            filter.projectLevelId == null -> Clause("ProjectLevelId IS NULL")
            else -> if (filter.searchInProjectLevelRecursive) {

                // Recursive search covers the level, its children and its grandchildren, three
                // levels deep; the id is bound once per part, giving ((ProjectLevelId = ? OR ...)
                // OR ...) with arguments [id, id, id].
                val one = Clause("ProjectLevelId = ?", listOf(filter.projectLevelId))
                val two = Clause("ProjectLevelId IN (" +
                        "SELECT Id FROM ProjectLevel WHERE ParentId = ?" +
                        ")", listOf(filter.projectLevelId))
                val three = Clause("ProjectLevelId IN (" +
                        "SELECT Id FROM ProjectLevel WHERE ParentId IN (" +
                        "SELECT Id FROM ProjectLevel WHERE ParentId = ?" +
                        ")" +
                        ")", listOf(filter.projectLevelId))

                return one or two or three

            } else {
                return Clause("ProjectLevelId = ?", listOf(filter.projectLevelId))
            }
        }

    }

    private fun registrationTypeClause(): Clause {
        return when (filter.registrationType) {
            null -> EmptyClause()
            else -> Clause("RegistrationType = ?", listOf(filter.registrationType))
        }
    }

    private fun drawingClause(): Clause {
        return when (filter.onDrawing) {
            OnDrawingEnum.DO_NOT_CARE -> EmptyClause()
            // YES needs filter.fileId set, since !! throws otherwise, and matches registrations
            // with a non-deleted coordinate on that file.
            OnDrawingEnum.YES -> Clause(
                    "Id IN (" +
                            "SELECT RegistrationId " +
                            "FROM RegistrationCoordinate " +
                            "WHERE FileId = ? AND Deleted = 0" +
                            ")",
                    filter.fileId!!
            )
            // NO ignores fileId and excludes registrations that have a non-deleted coordinate on
            // any file.
            OnDrawingEnum.NO -> Clause(
                    "Id NOT IN (" +
                            "SELECT RegistrationId " +
                            "FROM RegistrationCoordinate " +
                            "WHERE Deleted = 0" +
                            ")"
            )
        }
    }

    /**
     * Group and category conditions are joined with AND, and each is left out when its id is null.
     */
    private fun categoryClause(): Clause {

        val inCategoryGroup = when (filter.categoryGroupId) {
            null -> EmptyClause()
            else -> Clause("CategoryGroupId = ?", listOf(filter.categoryGroupId))
        }

        val inCategory = when (filter.categoryId) {
            null -> EmptyClause()
            else -> {

                // Matches the category and its descendants down to great-grandchildren, four
                // levels; the id is bound four times, so the arguments are [id, id, id, id].
                val one = Clause("CategoryId = ?", listOf(filter.categoryId))
                val two = Clause("CategoryId IN (" +
                        "SELECT Id FROM Category WHERE ParentId = ?" +
                        ")", listOf(filter.categoryId))
                val three = Clause("CategoryId IN (" +
                        "SELECT Id FROM Category WHERE ParentId IN (" +
                        "SELECT Id FROM Category WHERE ParentId = ?" +
                        ")" +
                        ")", listOf(filter.categoryId))
                val four = Clause("CategoryId IN (" +
                        "SELECT Id FROM Category WHERE ParentId IN (" +
                        "SELECT Id FROM Category WHERE ParentId IN (" +
                        "SELECT Id FROM Category WHERE ParentId = ?" +
                        ")" +
                        ")" +
                        ")", listOf(filter.categoryId))
                (one or two or three) or four
            }
        }

        return inCategoryGroup and inCategory
    }

    /**
     * With onlyForwards, recipients are matched through Forward rows instead of the registration's
     * own assignment.
     */
    private fun receiverClause(): Clause {
        return when {
            filter.onlyForwards -> forwardRecipientClause()
            else -> registrationRecipientClause()
        }
    }

    private fun senderClause(): Clause {
        return when {
            filter.onlyForwards -> forwardSenderClause()
            else -> registrationSenderClause()
        }
    }

    /**
     * The end date is inclusive: both sides are reduced to local calendar dates, so any
     * ExecutionTo time on the end day still matches. The date is bound as its toString() text.
     */
    private fun addDeadlineClause(): Clause {
        return when {
            filter.deadlineEndDate == null -> EmptyClause()
            else -> Clause("date(ExecutionTo, 'localtime') <= date(?, 'localtime')", listOf(filter.deadlineEndDate.toString()))
        }
    }

    private fun addStatusClause(): Clause {
        return when {
            filter.onlyForwards -> forwardStatusClause()
            else -> registrationStatusClause()
        }
    }

    /**
     * The correlated subquery refers to Registration.Id, so it relies on the outer query exposing
     * that name.
     */
    private fun addForwardsClause(): Clause {
        return when {
            filter.onlyForwards -> Clause(" exists ( select 1 from Forward where Forward.RegistrationId = Registration.Id ) ")
            else -> EmptyClause()
        }
    }

    private fun registrationSenderClause(): Clause {

        // The creation date filter applies only when both start and end are set; start is
        // inclusive and end exclusive.
        val createdDate = when {
            filter.senderStartDate == null || filter.senderEndDate == null -> EmptyClause()
            else -> Clause("date(Created, 'localtime') >= date(?, 'localtime')", listOf(filter.senderStartDate.toString()))
                    .and(Clause("date(Created, 'localtime') < date(?, 'localtime')", listOf(filter.senderEndDate.toString())))
        }

        // User ids take precedence over company ids when both are set; user ids are bound as
        // strings and company ids as given. Company matching goes through the CompanyId of the
        // User table.
        val sender = when {
            filter.senderUserIds != null -> {
                val ids = filter.senderUserIds.map { it.toString() }
                Clause("CreatedByUserId IN (${placeholders(ids)})", ids)
            }
            filter.senderCompanyIds != null -> {
                val ids = filter.senderCompanyIds.toList()
                Clause("CreatedByUserId IN (SELECT Id from User where CompanyId IN" +
                        "(${placeholders(ids)}))", ids)
            }
            else -> EmptyClause()
        }

        return createdDate and sender
    }

    /**
     * Matches a registration if any of its Forward rows was sent by one of the users or companies;
     * user ids win over company ids.
     */
    private fun forwardSenderClause(): Clause {
        return when {
            filter.senderUserIds != null -> {
                val ids = filter.senderUserIds.map { it.toString() }
                Clause("Id IN (SELECT RegistrationId FROM Forward WHERE SenderUserId IN (${placeholders(ids)}))", ids)
            }
            filter.senderCompanyIds != null -> {
                val ids = filter.senderCompanyIds.toList()
                Clause("Id IN (SELECT RegistrationId FROM Forward WHERE SenderCompanyId IN" +
                        "(${placeholders(ids)}))", ids)
            }
            else -> EmptyClause()
        }
    }

    private fun registrationRecipientClause(): Clause {

        // Needs both dates. The inner subquery picks the newest synced, non-deleted Published
        // history entry of the current registration, and the outer one keeps the registration only
        // if that entry's Created date lies within start..end, both inclusive; an older Published
        // entry inside the window does not count.
        val published = when {
            filter.receiverStartDate == null || filter.receiverEndDate == null -> EmptyClause()
            else -> Clause("Id IN (" +
                    "SELECT RegistrationId " +
                    "FROM RegistrationHistory " +
                    "WHERE " +
                    "date(Created, 'localtime') >= date(?, 'localtime') " +
                    "AND date(Created, 'localtime') <= date(?, 'localtime') " +
                    "AND Id IN (" +
                    "SELECT Id " +
                    "FROM RegistrationHistory " +
                    "WHERE RegistrationId = Registration.Id " +
                    "AND RegistrationHistoryType = 'Published' " +
                    "AND SyncState = 'Synced' " +
                    "AND Deleted = 0 " +
                    "ORDER BY Created DESC " +
                    "LIMIT 1" +
                    ") " +
                    "ORDER BY Created DESC" +
                    ")", listOf(filter.receiverStartDate.toString(), filter.receiverEndDate.toString()))
        }

        // User ids match through non-deleted RegistrationAssignedUser rows, and company ids
        // through the registration's own AssignedCompanyId; user ids take precedence.
        val recipient = when {
            filter.receiverUserIds != null -> {
                val ids = filter.receiverUserIds.map { it.toString() }
                Clause("Id IN (" +
                        "SELECT RegistrationId " +
                        "FROM RegistrationAssignedUser " +
                        "WHERE Deleted = 0 AND UserId IN (${placeholders(ids)})" +
                        ")", ids)
            }
            filter.receiverCompanyIds != null -> {
                val ids = filter.receiverCompanyIds.toList()
                Clause("AssignedCompanyId IN (${placeholders(ids)})", ids)
            }
            else -> EmptyClause()
        }


        return published and recipient
    }

    /**
     * A registration matches if any of its forwards has a ForwardUser row with one of the user
     * ids, or a ReceiverCompanyId in the company list.
     */
    private fun forwardRecipientClause(): Clause {
        return when {
            filter.receiverUserIds != null -> {
                val ids = filter.receiverUserIds.map { it.toString() }
                Clause("Id IN (SELECT RegistrationId FROM Forward WHERE Id IN (SELECT ForwardId FROM ForwardUser WHERE UserId IN (${placeholders(ids)})))", ids)
            }
            filter.receiverCompanyIds != null -> {
                val ids = filter.receiverCompanyIds.toList()
                Clause("Id IN (SELECT RegistrationId FROM Forward WHERE ReceiverCompanyId IN (${placeholders(ids)}))", ids)
            }
            else -> EmptyClause()
        }
    }

    /**
     * Statuses are compared with the Status column as their toString() text.
     */
    private fun registrationStatusClause(): Clause {
        return when {
            filter.statuses == null -> EmptyClause()
            else -> {
                val values = filter.statuses.map { it.toString() }
                Clause("Status IN (${placeholders(values)})", values)
            }
        }
    }

    /**
     * Matches when any Forward of the registration has one of the given CurrentStatus values, not
     * only its latest forward.
     */
    private fun forwardStatusClause(): Clause {
        return when {
            filter.forwardStatuses == null -> EmptyClause()
            else -> {
                val values = filter.forwardStatuses.map { it.toString() }
                Clause("Id IN (SELECT RegistrationId FROM Forward where CurrentStatus IN (${placeholders(values)}))", values)
            }
        }
    }

    /**
     * Produces one ? per value joined by commas, e.g. three ids give ?,?,?; an empty list gives an
     * empty string.
     */
    private fun placeholders(values: List<Any>): String {
        return values.joinToString(",") { "?" }
    }
}
