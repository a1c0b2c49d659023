/*
 * Robolectric test that RegistrationRepository answers queries whose arguments arrive either as a
 * Clause holding a list or as a StringArray. One registration is seeded into the test user
 * database, then counted and fetched by those arguments.
 */
package com.zalrilix.ajour.util;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.registrationfilter.Clause;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class StringArrayTest {

    @Test
    public void repositoryQueryFindsItsRow() {
        SQLiteDatabase db = TestUserDb.open();
        UUID id = UUID.randomUUID();
        // The first count expects this row to have CustomerPropertyId 7 and RegistrationType
        // Defect.
        TestUserDb.addRegistration(db, id, 7, 10);
        RegistrationRepository repo = new RegistrationRepository();

        // A filter clause carries its arguments as a list (ReadOnlyRepository.countQuery).
        assertEquals(1, repo.countQuery("Id", new Clause("CustomerPropertyId = ? AND RegistrationType = ?", Arrays.asList(7, RegistrationTypeEnum.Defect))));
        // StringArray.create packs the UUID and the enum value as the where arguments for the two
        // placeholders.
        assertEquals(id, repo.getWhereSingle("Id = ? AND SyncState = ?", StringArray.create(id, SyncState.Created)).getId());
        // No row has property 8, so the count is 0.
        assertEquals(0, repo.countQuery("Id", new Clause("CustomerPropertyId = ?", Arrays.asList(8))));
    }
}
