/*
 * Exercises ForwardHandler's rules for forwarding a registration of company 10 to another company.
 * It covers refusals when creating, status changes by sender and receiver with overruling and
 * cancelling, reassignment and deletion. Every test calls seed, which opens the user database
 * through TestUserDb and adds five users on property 7, one registration and three forward
 * permissions. Refusals are compared by identity with their INSTANCE singletons, successes are
 * checked as CommandHandled, and the stored forward is read again after each step.
 */
package com.zalrilix.ajour.commandhandling.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.commandhandling.AlreadyForwarded;
import com.zalrilix.ajour.commandhandling.CancelForwardReceiverStatus;
import com.zalrilix.ajour.commandhandling.CancelForwardSenderStatus;
import com.zalrilix.ajour.commandhandling.CantAssignToMultipleCompanies;
import com.zalrilix.ajour.commandhandling.CantCancelStateByCounterPart;
import com.zalrilix.ajour.commandhandling.CantReassignToDifferentCompany;
import com.zalrilix.ajour.commandhandling.ChangeForwardReceiverStatus;
import com.zalrilix.ajour.commandhandling.ChangeForwardSenderStatus;
import com.zalrilix.ajour.commandhandling.CommandHandled;
import com.zalrilix.ajour.commandhandling.DeleteForward;
import com.zalrilix.ajour.commandhandling.ForwardMustHaveAssignees;
import com.zalrilix.ajour.commandhandling.ForwardRegistration;
import com.zalrilix.ajour.commandhandling.OperationNotAllowed;
import com.zalrilix.ajour.commandhandling.ReassignForwardedUsersOnRegistration;
import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.services.ForwardReadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ForwardHandlerTest {

    /** Sender S and S2 (company 10, property 7), receivers R and R2 (20), other O (30); registration of company 10. */
    public static final UUID S = UUID.randomUUID(), S2 = UUID.randomUUID(), R = UUID.randomUUID(), R2 = UUID.randomUUID(),
            O = UUID.randomUUID(), REG = UUID.randomUUID();

    /** Forward permissions: sender own, receiver own and own company; not sender own company. */
    public static SQLiteDatabase seed() {
        SQLiteDatabase db = TestUserDb.open();
        TestUserDb.addUser(db, S, 10, 7);
        TestUserDb.addUser(db, S2, 10, 7);
        TestUserDb.addUser(db, R, 20, 7);
        TestUserDb.addUser(db, R2, 20, 7);
        TestUserDb.addUser(db, O, 30, 7);
        TestUserDb.addRegistration(db, REG, 7, 10);
        // The Ids start at 1 and count up per name, so the three Permission rows on property 7 get
        // distinct Ids. ConstructionRegistrationsForwardSenderOwnCompany is not among them, which
        // the refusals to S2 below rely on.
        int id = 1;
        for (String name : new String[] { "ConstructionRegistrationsForwardSenderOwn", "ConstructionRegistrationsForwardReceiverOwn",
                "ConstructionRegistrationsForwardReceiverOwnCompany" }) {
            ContentValues v = new ContentValues();
            v.put("Id", id++);
            v.put("CustomerPropertyId", 7);
            v.put("Name", name);
            db.insertOrThrow("Permission", null, v);
        }
        return db;
    }

    /**
     * Reads the forward of REG from the database on each call, so the assertions see the state
     * stored after every command. It returns null when none exists.
     */
    private static Forward forward() {
        return new ForwardReadService().getForwardByRegistrationId(REG);
    }

    @Test
    public void forwardIsRefusedWithoutAssigneesAcrossCompaniesTwiceAndForOthers() {
        seed();
        ForwardHandler handler = new ForwardHandler();
        UUID id = UUID.randomUUID();
        // With one forward id, an empty assignee list, assignees from companies 20 and 30, and
        // sender O from company 30 are each refused. Nothing is stored, as the null read that
        // follows shows.
        assertSame(ForwardMustHaveAssignees.INSTANCE, handler.handle(new ForwardRegistration(REG, id, S, Collections.<UUID>emptyList())));
        assertSame(CantAssignToMultipleCompanies.INSTANCE, handler.handle(new ForwardRegistration(REG, id, S, Arrays.asList(R, O))));
        assertSame(OperationNotAllowed.INSTANCE, handler.handle(new ForwardRegistration(REG, id, O, Collections.singletonList(R))));
        assertNull(forward());
        assertTrue(handler.handle(new ForwardRegistration(REG, id, S, Collections.singletonList(R))) instanceof CommandHandled);
        // A second forward of REG is refused even with a fresh id and another receiver.
        assertSame(AlreadyForwarded.INSTANCE, handler.handle(new ForwardRegistration(REG, UUID.randomUUID(), S, Collections.singletonList(R2))));
    }

    @Test
    public void statusesOverruleAndCancelByRole() {
        seed();
        ForwardHandler handler = new ForwardHandler();
        UUID id = UUID.randomUUID();
        handler.handle(new ForwardRegistration(REG, id, S, Collections.singletonList(R)));

        // R2 is not an assignee but shares company 20 with R. With no sender verdict yet, nothing
        // is overruled.
        assertTrue(handler.handle(new ChangeForwardReceiverStatus(REG, id, RegistrationStatus.Completed, R2)) instanceof CommandHandled);
        assertSame(RegistrationStatus.None, forward().OverruledStatus);
        assertEquals(R2, forward().LatestStatusChangeBy);
        // A sender verdict keeps the receiver's as the overruled status.
        assertTrue(handler.handle(new ChangeForwardSenderStatus(REG, id, RegistrationStatus.Done, S)) instanceof CommandHandled);
        assertSame(RegistrationStatus.Done, forward().CurrentStatus);
        assertSame(RegistrationStatus.Completed, forward().OverruledStatus);
        // Done locks the receiver; another sender user lacks the own-company permission.
        assertSame(OperationNotAllowed.INSTANCE, handler.handle(new ChangeForwardReceiverStatus(REG, id, RegistrationStatus.Rejected, R)));
        assertSame(OperationNotAllowed.INSTANCE, handler.handle(new ChangeForwardSenderStatus(REG, id, RegistrationStatus.NotApproved, S2)));

        // Cancelling the sender verdict makes the overruled Completed current again and clears the
        // overruled status. Cancelling the receiver's status then returns to None.
        assertTrue(handler.handle(new CancelForwardSenderStatus(REG, id, S)) instanceof CommandHandled);
        assertSame(RegistrationStatus.Completed, forward().CurrentStatus);
        assertSame(RegistrationStatus.None, forward().OverruledStatus);
        assertTrue(handler.handle(new CancelForwardReceiverStatus(REG, id, R)) instanceof CommandHandled);
        assertSame(RegistrationStatus.None, forward().CurrentStatus);
        // Cancelling again, once the status is back to None, is refused with
        // CantCancelStateByCounterPart.
        assertSame(CantCancelStateByCounterPart.INSTANCE, handler.handle(new CancelForwardReceiverStatus(REG, id, R)));
    }

    @Test
    public void reassignStaysInTheReceivingCompanyAndDeleteIsTheSendersOnly() {
        seed();
        ForwardHandler handler = new ForwardHandler();
        UUID id = UUID.randomUUID();
        handler.handle(new ForwardRegistration(REG, id, S, Collections.singletonList(R)));

        List<UUID> none = Collections.emptyList();
        // The removed and added lists are both applied, so R is replaced and R2 is the single
        // assignee.
        assertTrue(handler.handle(new ReassignForwardedUsersOnRegistration(REG, id, Collections.singletonList(R), Collections.singletonList(R2), S)) instanceof CommandHandled);
        assertEquals(R2, forward().Assignees.get(0).getUserId());
        assertEquals(1, forward().Assignees.size());
        // Adding O from company 30 is refused because the forward went to company 20. Removing R2
        // with nothing added would leave no assignee.
        assertSame(CantReassignToDifferentCompany.INSTANCE, handler.handle(new ReassignForwardedUsersOnRegistration(REG, id, none, Collections.singletonList(O), S)));
        assertSame(ForwardMustHaveAssignees.INSTANCE, handler.handle(new ReassignForwardedUsersOnRegistration(REG, id, Collections.singletonList(R2), none, S)));

        // Deleting is refused to receiver R2 but allowed to S2, a company-10 user who is not the
        // creator S.
        assertSame(OperationNotAllowed.INSTANCE, handler.handle(new DeleteForward(REG, id, R2)));
        assertTrue(handler.handle(new DeleteForward(REG, id, S2)) instanceof CommandHandled);
        assertNull(forward());
    }
}
