/*
 * Stores a RegistrationFilter in a Preferences store scoped by property id and registration type,
 * and rebuilds one from it. save clears all fifteen keys, then writes only the non-null ids, lists
 * and dates, plus the boolean, so a null field ends up absent from the store. restore reads each
 * key back; a null read selects the filter's catch-all builder (all groups, any company, cleared
 * deadline, and so on) instead of a specific value. The key constants are the only link between
 * writing and reading, so a key must match across save, restore and clearSavedValues.
 * isAppInForwardOnlyMode goes through restore to reach the stored flag for the property kept in
 * system preferences.
 */
package com.zalrilix.ajour.util.registrationfilter

import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import com.zalrilix.ajour.util.Preferences
import com.zalrilix.ajour.util.RegistrationTypeHelper
import java.util.UUID
import org.joda.time.LocalDate

class RegistrationFilterPersistence {

    companion object {

        /**
         * save writes, restore reads and clearSavedValues removes each of these fifteen keys
         * inside the store returned by Preferences.registrationType.
         */
        val REGISTRATION_FILTER_REGISTRATION_ID = "RegistrationFilterRegistrationId"
        val REGISTRATION_FILTER_STATUSES = "RegistrationFilterStatuses"
        val REGISTRATION_FILTER_CATEGORY_GROUP = "RegistrationFilterCategoryGroupId"
        val REGISTRATION_FILTER_CATEGORY_ID = "RegistrationFilterCategoryId"
        val REGISTRATION_FILTER_RECEIVER_COMPANY_IDS = "RegistrationFilterReceiverCompanyIds"
        val REGISTRATION_FILTER_RECEIVER_USER_IDS = "RegistrationFilterReceiverUserIds"
        val REGISTRATION_FILTER_SENDER_COMPANY_IDS = "RegistrationFilterSenderCompanyIds"
        val REGISTRATION_FILTER_SENDER_USER_IDS = "RegistrationFilterSenderUserIds"
        val REGISTRATION_FILTER_RECEIVER_INTERVAL_START = "RegistrationFilterReceiverIntervalStart"
        val REGISTRATION_FILTER_RECEIVER_INTERVAL_END = "RegistrationFilterReceiverIntervalEnd"
        val REGISTRATION_FILTER_SENDER_INTERVAL_START = "RegistrationFilterSenderIntervalStart"
        val REGISTRATION_FILTER_SENDER_INTERVAL_END = "RegistrationFilterSenderIntervalEnd"
        val REGISTRATION_FILTER_FORWARDS = "RegistrationFilterForwards"
        val REGISTRATION_FILTER_FORWARD_STATUSES = "RegistrationFilterForwardStatuses"
        val REGISTRATION_FILTER_DEADLINE_END = "RegistrationFilterDeadlineEnd"

        fun RegistrationFilter.save(propertyId: Int, registrationType: RegistrationTypeEnum) {
            val p = Preferences.registrationType(propertyId, registrationType)
            // Clearing must come first because the helpers skip nulls instead of writing them. For
            // example, if one save stores category X and a later save has a null categoryId, the
            // clear removes X, and restore then falls back to allCategories. Without the clear, X
            // would return.
            clearSavedValues(p)

            saveId(REGISTRATION_FILTER_REGISTRATION_ID, registrationId, p)
            saveId(REGISTRATION_FILTER_CATEGORY_GROUP, categoryGroupId, p)
            saveId(REGISTRATION_FILTER_CATEGORY_ID, categoryId, p)
            // restore reads statuses and user ids with getList and an element class, but company
            // ids with getIntList, so the element types written here have to match those reads.
            saveList(REGISTRATION_FILTER_STATUSES, statuses, p)
            saveList(REGISTRATION_FILTER_RECEIVER_COMPANY_IDS, receiverCompanyIds, p)
            saveList(REGISTRATION_FILTER_RECEIVER_USER_IDS, receiverUserIds, p)
            saveList(REGISTRATION_FILTER_SENDER_COMPANY_IDS, senderCompanyIds, p)
            saveList(REGISTRATION_FILTER_SENDER_USER_IDS, senderUserIds, p)
            saveList(REGISTRATION_FILTER_FORWARD_STATUSES, forwardStatuses, p)

            saveDate(REGISTRATION_FILTER_RECEIVER_INTERVAL_START, receiverStartDate, p)
            saveDate(REGISTRATION_FILTER_RECEIVER_INTERVAL_END, receiverEndDate, p)
            saveDate(REGISTRATION_FILTER_SENDER_INTERVAL_START, senderStartDate, p)
            saveDate(REGISTRATION_FILTER_SENDER_INTERVAL_END, senderEndDate, p)
            saveDate(REGISTRATION_FILTER_DEADLINE_END, deadlineEndDate, p)

            // onlyForwards is non-nullable, so it is written on every save, unlike the optional
            // fields above.
            saveBool(REGISTRATION_FILTER_FORWARDS, onlyForwards, p)

        }

        /**
         * Registration type, property and both date intervals are set on every restore, and the
         * dates are passed exactly as read, null included. Each later optional key then picks
         * either its specific builder or its catch-all one.
         */
        fun restore(propertyId: Int, registrationType: RegistrationTypeEnum): RegistrationFilter {
            val p = Preferences.registrationType(propertyId, registrationType)

            val registrationId = p.getUUID(REGISTRATION_FILTER_REGISTRATION_ID)
            val receiverStart = p.getLocalDate(REGISTRATION_FILTER_RECEIVER_INTERVAL_START)
            val receiverEnd = p.getLocalDate(REGISTRATION_FILTER_RECEIVER_INTERVAL_END)
            val senderStart = p.getLocalDate(REGISTRATION_FILTER_SENDER_INTERVAL_START)
            val senderEnd = p.getLocalDate(REGISTRATION_FILTER_SENDER_INTERVAL_END)
            val categoryGroup = p.getUUID(REGISTRATION_FILTER_CATEGORY_GROUP)
            val category = p.getUUID(REGISTRATION_FILTER_CATEGORY_ID)
            val statuses = p.getList(REGISTRATION_FILTER_STATUSES, RegistrationStatus::class.java)
            val receiverCompanyIds = p.getIntList(REGISTRATION_FILTER_RECEIVER_COMPANY_IDS)
            val receiverUserIds = p.getList(REGISTRATION_FILTER_RECEIVER_USER_IDS, java.util.UUID::class.java)
            val senderCompanyIds = p.getIntList(REGISTRATION_FILTER_SENDER_COMPANY_IDS)
            val senderUserIds = p.getList(REGISTRATION_FILTER_SENDER_USER_IDS, java.util.UUID::class.java)
            val deadlineEnd = p.getLocalDate(REGISTRATION_FILTER_DEADLINE_END)
            val onlyForwards = p.getBoolean(REGISTRATION_FILTER_FORWARDS, false)
            val forwardStatuses = p.getList(REGISTRATION_FILTER_FORWARD_STATUSES, RegistrationStatus::class.java)

            var filter = RegistrationFilter()
                    .withRegistrationType(registrationType)
                    .onProperty(propertyId)
                    .receivedBetween(receiverStart, receiverEnd)
                    .createdBetween(senderStart, senderEnd)
            // Every step reassigns filter, so each builder's return value is the filter carried
            // forward. registrationId is the one key without a fallback, and a null leaves the
            // filter unchanged.
            filter = registrationId?.let { filter.withId(it) } ?: filter
            filter = categoryGroup?.let { filter.inGroup(it) } ?: filter.allGroups()
            filter = category?.let { filter.withCategory(it) } ?: filter.allCategories()
            filter = statuses?.let { filter.onlyStatuses(it) } ?: filter.allStatuses()
            filter = receiverCompanyIds?.let { filter.assignedToCompanies(it) } ?: filter.assignedToAnyCompany()
            filter = senderCompanyIds?.let { filter.createdByCompanies(it) } ?: filter.createdByAnyCompany()
            filter = receiverUserIds?.let { filter.assignedToUsers(it) } ?: filter.assignedToAnyUser()
            filter = senderUserIds?.let { filter.createdByUsers(it) } ?: filter.createdByAnyUser()
            // Passes deadlineEnd rather than it, but both hold the same non-null value inside the
            // let.
            filter = deadlineEnd?.let { filter.deadline(deadlineEnd) } ?: filter.clearDeadline()
            filter = forwardStatuses?.let { filter.withForwardStatuses(it) } ?: filter.allForwardStatuses()
            // Applied last and unconditionally, using the false default from restore when the key
            // is absent.
            filter = filter.withOnlyForwards(onlyForwards)

            return filter
        }

        /**
         * A null id is ignored, which leaves the key as clearSavedValues left it, that is,
         * removed.
         */
        private fun saveId(key: String, id: UUID?, p: Preferences) {
            id?.let { p.put(key, id) }
        }

        private fun saveDate(key: String, date: LocalDate?, p: Preferences) {
            date?.let { p.put(key, date) }
        }

        private fun <T> saveList(key: String, list: List<T>?, p: Preferences) {
            list?.let { p.put(key, list) }
        }

        private fun saveBool(key: String, bool: Boolean, p: Preferences) {
            p.put(key, bool)
        }

        /**
         * Must name every key that save can write, otherwise a value from an earlier save would
         * survive a save that has that field null.
         */
        private fun clearSavedValues(p: Preferences) {
            p.remove(REGISTRATION_FILTER_REGISTRATION_ID)
            p.remove(REGISTRATION_FILTER_STATUSES)
            p.remove(REGISTRATION_FILTER_CATEGORY_GROUP)
            p.remove(REGISTRATION_FILTER_CATEGORY_ID)
            p.remove(REGISTRATION_FILTER_RECEIVER_COMPANY_IDS)
            p.remove(REGISTRATION_FILTER_RECEIVER_USER_IDS)
            p.remove(REGISTRATION_FILTER_SENDER_COMPANY_IDS)
            p.remove(REGISTRATION_FILTER_SENDER_USER_IDS)
            p.remove(REGISTRATION_FILTER_RECEIVER_INTERVAL_START)
            p.remove(REGISTRATION_FILTER_RECEIVER_INTERVAL_END)
            p.remove(REGISTRATION_FILTER_SENDER_INTERVAL_START)
            p.remove(REGISTRATION_FILTER_SENDER_INTERVAL_END)
            p.remove(REGISTRATION_FILTER_DEADLINE_END)
            p.remove(REGISTRATION_FILTER_FORWARDS)
            p.remove(REGISTRATION_FILTER_FORWARD_STATUSES)
        }

        /**
         * Reads the flag that save wrote for the selected property and the default registration
         * type; false when the key is absent.
         */
        fun isAppInForwardOnlyMode(): Boolean {
            // Uses -1 when "PropertyId" is not stored, and passes that value to both getDefault
            // and restore.
            val propertyId = Preferences.system().getInt("PropertyId", -1)
            return restore(propertyId, RegistrationTypeHelper.getDefault(propertyId)).onlyForwards
        }

    }

}
