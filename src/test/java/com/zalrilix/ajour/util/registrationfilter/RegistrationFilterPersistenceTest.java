/*
 * Checks that RegistrationFilterPersistence keeps one saved filter for each pair of property and
 * registration type, and restores it equal to what was saved. A filter with every criterion set is
 * saved for property 7 and Defect and then read back. Reading another type or another property
 * gives a default filter holding only that type and property. Several criteria are then cleared
 * and saved over the first filter, and the restored filter must equal the cleared one, so a
 * cleared criterion does not come back from the earlier save.
 */
package com.zalrilix.ajour.util.registrationfilter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFilterPersistenceTest {

    /**
     * Calls restore on the Kotlin companion object of RegistrationFilterPersistence.
     */
    private static RegistrationFilter restore(int propertyId, RegistrationTypeEnum type) {
        return RegistrationFilterPersistence.Companion.restore(propertyId, type);
    }

    @Test
    public void filterIsKeptPerPropertyAndTypeAndClearedCriteriaStayCleared() {
        TestUserDb.open();
        RegistrationTypeEnum defect = RegistrationTypeEnum.Defect;
        LocalDate day = new LocalDate(2024, 3, 1);
        RegistrationFilter filter = new RegistrationFilter().withRegistrationType(defect).onProperty(7)
                .onlyStatuses(asList(RegistrationStatus.Done, RegistrationStatus.Rejected))
                .inGroup(UUID.randomUUID()).withCategory(UUID.randomUUID())
                .assignedToCompanies(asList(20)).createdByCompanies(asList(10))
                .assignedToUsers(asList(UUID.randomUUID())).createdByUsers(asList(UUID.randomUUID()))
                .receivedBetween(day, day.plusDays(3)).createdBetween(day.minusDays(9), day).deadline(day.plusWeeks(2))
                .withOnlyForwards(true).withForwardStatuses(asList(RegistrationStatus.None, RegistrationStatus.Completed));
        RegistrationFilterPersistence.Companion.save(filter, 7, defect);

        assertEquals(filter, restore(7, defect));
        // Nothing was saved for QA on property 7, so restore is expected to give a filter with
        // only that type and property set.
        assertEquals(new RegistrationFilter().withRegistrationType(RegistrationTypeEnum.QA).onProperty(7), restore(7, RegistrationTypeEnum.QA));
        assertEquals(new RegistrationFilter().withRegistrationType(defect).onProperty(8), restore(8, defect));

        RegistrationFilter cleared = filter.allStatuses().allCategories().assignedToAnyUser().createdBetween(null, null)
                .clearDeadline().withOnlyForwards(false).allForwardStatuses();
        RegistrationFilterPersistence.Companion.save(cleared, 7, defect);
        assertEquals(cleared, restore(7, defect));
    }
}
