/*
 * Saves two forwards with different ids for the same registration through ForwardWriteService. It
 * then checks that reading by registration id gives only the second forward, with its own status
 * and its single assignee.
 */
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

    /** Sync stores the server's forward; one that replaced the local forward elsewhere has another id. */
    @Test
    public void forwardStoredUnderANewIdReplacesTheOld() {
        TestUserDb.open();
        UUID reg = UUID.randomUUID(), sender = UUID.randomUUID(), bo = UUID.randomUUID(), old = UUID.randomUUID(), replaced = UUID.randomUUID();
        ForwardWriteService writes = new ForwardWriteService();
        // The first forward has CurrentStatus Done and one assignee under the old id.
        writes.saveForward(new Forward(old, 7, sender, reg, RegistrationStatus.Done, RegistrationStatus.None,
                sender, 10, 20, Collections.singletonList(new ForwardUser(old, bo)), DateTime.now()));
        writes.saveForward(new Forward(replaced, 7, sender, reg, RegistrationStatus.None, RegistrationStatus.None,
                sender, 10, 20, Collections.singletonList(new ForwardUser(replaced, bo)), DateTime.now()));

        // The read is keyed by registration, not by forward id, so one of the two stored forwards
        // has to win.
        Forward forward = new ForwardReadService().getForwardByRegistrationId(reg);
        assertEquals(replaced, forward.getId());
        assertEquals(RegistrationStatus.None, forward.CurrentStatus);
        // One, not two: the old forward's assignee does not carry over to the new one.
        assertEquals(1, forward.Assignees.size());
    }
}
