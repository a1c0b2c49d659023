package com.zalrilix.ajour.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.ForwardUser;
import com.zalrilix.ajour.dto.RegistrationStatus;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ForwardReadServiceTest {

    /** The server may send a forward whose assignees were all removed elsewhere; sync stores it as it comes. */
    @Test
    public void forwardStoredWithoutAssigneesReadsBack() {
        TestUserDb.open();
        UUID id = UUID.randomUUID(), reg = UUID.randomUUID(), sender = UUID.randomUUID();
        new ForwardWriteService().saveForward(new Forward(id, 7, sender, reg, RegistrationStatus.None, RegistrationStatus.None,
                sender, 10, 20, Collections.<ForwardUser>emptyList(), DateTime.now()));

        Forward forward = new ForwardReadService().getForwardByRegistrationId(reg);
        assertEquals(id, forward.getId());
        assertTrue(forward.Assignees.isEmpty());
    }
}
