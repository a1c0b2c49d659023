/*
 * An immutable set of search criteria for registrations. Callers start from the empty constructor
 * and chain the fluent methods, and each call returns a new filter. A null id, list or date means
 * that criterion does not restrict the search. Some methods set several fields together: the
 * project-level methods set the project id and two flags, and onDrawing sets both the file and the
 * drawing mode.
 */
package com.zalrilix.ajour.util.registrationfilter

import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import org.joda.time.LocalDate
import java.util.UUID

/**
 * The primary constructor is private, so code outside the class starts a filter through the
 * no-argument constructor below.
 */
data class RegistrationFilter private constructor(
    internal val propertyId: Int? = null,
    val registrationId: UUID? = null,

    val projectLevelId: UUID? = null,
    val includeProjectLevel: Boolean = false,
    val searchInProjectLevelRecursive: Boolean = false,

    val fileId: UUID? = null,
    val registrationType: RegistrationTypeEnum? = null,

    val statuses: List<RegistrationStatus>? = null,

    val categoryGroupId: UUID? = null,
    val categoryId: UUID? = null,

    val receiverCompanyIds: List<Int>? = null,
    val senderCompanyIds: List<Int>? = null,
    val receiverUserIds: List<UUID>? = null,
    val senderUserIds: List<UUID>? = null,

    val receiverStartDate: LocalDate? = null,
    val receiverEndDate: LocalDate? = null,
    val senderStartDate: LocalDate? = null,
    val senderEndDate: LocalDate? = null,

    val onlyForwards: Boolean = false,
    val deadlineEndDate: LocalDate? = null,

    val onDrawing: OnDrawingEnum = OnDrawingEnum.DO_NOT_CARE,

    val forwardStatuses: List<RegistrationStatus>? = null
) {
    /**
     * Every field takes its default here: null, false or DO_NOT_CARE.
     */
    constructor() : this(propertyId = null)

    // Each of these returns a modified copy
    fun withId(registrationId: UUID) = copy(registrationId = registrationId)
    fun withRegistrationType(registrationType: RegistrationTypeEnum) =
        copy(registrationType = registrationType)
    /**
     * Limits the search to this project level only. includeProjectLevel becomes true even when
     * projectLevelId is null.
     */
    fun onProjectLevel(projectLevelId: UUID?) = copy(
        projectLevelId = projectLevelId,
        includeProjectLevel = true,
        searchInProjectLevelRecursive = false
    )

    /**
     * Same as onProjectLevel, but searchInProjectLevelRecursive is set to true, so child levels
     * are included.
     */
    fun onProjectLevelOrChildren(projectLevelId: UUID?) = copy(
        projectLevelId = projectLevelId,
        includeProjectLevel = true,
        searchInProjectLevelRecursive = true
    )

    /**
     * Only includeProjectLevel is cleared. projectLevelId and the recursive flag keep their
     * previous values.
     */
    fun onAnyProjectLevel() = copy(
        includeProjectLevel = false
    )

    fun deadline(deadlineEndDate: LocalDate) = copy(deadlineEndDate = deadlineEndDate)
    fun clearDeadline() = copy(deadlineEndDate = null)

    fun withOnlyForwards(only_forwards: Boolean) = copy(onlyForwards = only_forwards)

    fun createdBetween(senderStartDate: LocalDate?, senderEndDate: LocalDate?) = copy(
        senderStartDate = senderStartDate,
        senderEndDate = senderEndDate
    )

    fun receivedBetween(receiverStartDate: LocalDate?, receiverEndDate: LocalDate?) = copy(
        receiverStartDate = receiverStartDate,
        receiverEndDate = receiverEndDate
    )

    /**
     * If the new start falls after an existing end, the range collapses to that single day. For
     * example, with an end of day 5, receivedAfter(day 10) gives the range 10..10 rather than the
     * empty range 10..5.
     */
    fun receivedAfter(date: LocalDate) =
        if(receiverEndDate != null && date.isAfter(receiverEndDate))
            receivedBetween(date, date)
        else
            receivedBetween(date, receiverEndDate)

    /**
     * Mirror of receivedAfter. With a start of day 10, receivedBefore(day 5) gives the range 5..5.
     */
    fun receivedBefore(date: LocalDate) =
        if(receiverStartDate != null && date.isBefore(receiverStartDate))
            receivedBetween(date, date)
        else
            receivedBetween(receiverStartDate, date)


    /**
     * Same collapsing rule as receivedAfter, applied to the sender dates.
     */
    fun createdAfter(date: LocalDate) =
        if(senderEndDate != null && date.isAfter(senderEndDate))
            createdBetween(date, date)
        else
            createdBetween(date, senderEndDate)

    /**
     * Same collapsing rule as receivedBefore, applied to the sender dates.
     */
    fun createdBefore(date: LocalDate) =
        if(senderStartDate != null && date.isBefore(senderStartDate))
            createdBetween(date, date)
        else
            createdBetween(senderStartDate, date)

    fun createdByCompanies(companyIds: List<Int>) = copy(senderCompanyIds = companyIds)
    fun createdByAnyCompany() = copy(senderCompanyIds = null)
    fun createdByUsers(userIds: List<UUID>) = copy(senderUserIds = userIds)
    fun createdByAnyUser() = copy(senderUserIds = null)

    fun assignedToCompanies(companyIds: List<Int>) = copy(receiverCompanyIds = companyIds)
    fun assignedToAnyCompany() = copy(receiverCompanyIds = null)
    fun assignedToUsers(userIds: List<UUID>) = copy(receiverUserIds = userIds)
    fun assignedToAnyUser() = copy(receiverUserIds = null)

    fun withCategory(categoryId: UUID) = copy(categoryId = categoryId)
    fun allCategories() = copy(categoryId = null)
    fun allGroups() = copy(categoryGroupId = null)
    fun inGroup(categoryGroupId: UUID) = copy(categoryGroupId = categoryGroupId)

    fun resetDrawing() = copy(onDrawing = OnDrawingEnum.DO_NOT_CARE)
    /**
     * Only this method sets fileId. resetDrawing and withoutDrawing leave any earlier fileId in
     * place.
     */
    fun onDrawing(fileId: UUID) = copy(fileId = fileId, onDrawing = OnDrawingEnum.YES)
    fun withoutDrawing() = copy(onDrawing = OnDrawingEnum.NO)

    fun onlyStatuses(statuses: List<RegistrationStatus>) = copy(statuses = statuses)
    fun allStatuses() = copy(statuses = null)

    fun onProperty(propertyId: Int) = copy(propertyId = propertyId)

    fun withForwardStatuses(statuses: List<RegistrationStatus>) = copy(forwardStatuses = statuses)
    fun allForwardStatuses() = copy(forwardStatuses = null)

    /**
     * The check skips propertyId, the project-level fields, fileId, registrationType and
     * onDrawing. A filter that sets only those fields still counts as empty.
     */
    fun isEmpty(): Boolean {
        return registrationId == null &&
                statuses == null &&
                categoryGroupId == null &&
                categoryId == null &&
                receiverCompanyIds == null &&
                senderCompanyIds == null &&
                receiverUserIds == null &&
                senderUserIds == null &&
                receiverStartDate == null &&
                receiverEndDate == null &&
                senderStartDate == null &&
                senderEndDate == null &&
                deadlineEndDate == null &&
                !onlyForwards &&
                forwardStatuses == null
    }
}
