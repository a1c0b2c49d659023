/*
 * Turns the five forward permissions that DefaultForwardRules grants a user on registration REG
 * into a short string. It reads them at three points: before any forward, after a
 * ForwardRegistration, and after a ChangeForwardSenderStatus to Done. The handler's commands
 * between the reads change the expected strings, so the reads and commands must run in this order.
 * They work on the data that ForwardHandlerTest.seed puts in place.
 */
package com.zalrilix.ajour.services;

import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.O;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.R;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.R2;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.REG;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.S;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.S2;
import static org.junit.Assert.assertEquals;

import com.zalrilix.ajour.commandhandling.ChangeForwardSenderStatus;
import com.zalrilix.ajour.commandhandling.ForwardRegistration;
import com.zalrilix.ajour.commandhandling.handlers.ForwardHandler;
import com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest;
import com.zalrilix.ajour.dto.RegistrationStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DefaultForwardRulesTest {

    /** Flags as forward, sender status, receiver status, delete, reassign. */
    private static String flags(UUID user) {
        // Builds the rules anew on each call and writes one letter, or '-', per permission, in the
        // order F, S, R, D, A; for example, FS-DA lacks only the receiver status.
        ForwardAuthorization.Permissions p = DefaultForwardRules.build().AuthorizeForwardCases(user, REG).getPermissions();
        return "" + (p.getMayForward() ? 'F' : '-') + (p.getMayChangeSenderStatus() ? 'S' : '-')
                + (p.getMayChangeReceiverStatus() ? 'R' : '-') + (p.getMayDeleteForward() ? 'D' : '-')
                + (p.getMayReassignForward() ? 'A' : '-');
    }

    @Test
    public void flagsFollowTheUsersRelationToTheForwardAndDoneLocks() {
        ForwardHandlerTest.seed();
        assertEquals("F----", flags(S));
        assertEquals("-----", flags(O));
        // A random id that is absent from the seeded data gets no permission at all.
        assertEquals("-----", flags(UUID.randomUUID()));

        UUID id = UUID.randomUUID();
        ForwardHandler handler = new ForwardHandler();
        // The list names only R, yet R2 below gets the same flags as R.
        handler.handle(new ForwardRegistration(REG, id, S, Collections.singletonList(R)));
        assertEquals("FS-DA", flags(S));
        // S2 may forward and delete but, unlike S, may not change the sender status or reassign.
        assertEquals("F--D-", flags(S2));
        assertEquals("--R-A", flags(R));
        assertEquals("--R-A", flags(R2));
        assertEquals("-----", flags(O));

        handler.handle(new ChangeForwardSenderStatus(REG, id, RegistrationStatus.Done, S));
        // After Done, S keeps only the sender status and reassign, and R loses every permission.
        assertEquals("-S--A", flags(S));
        assertEquals("-----", flags(R));
    }
}
