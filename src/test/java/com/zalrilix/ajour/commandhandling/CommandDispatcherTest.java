/*
 * Checks that CommandDispatcher, given a ForwardHandler, both creates the forward of a
 * registration and writes a Command row for it. The seed puts the sender in company 10 and the
 * receiver in company 20, both on property 7, and gives the registration property 7 and company
 * 10. The forward is read back through ForwardReadService, and the command row through SQL on the
 * same database.
 */
package com.zalrilix.ajour.commandhandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.commandhandling.handlers.ForwardHandler;
import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.services.ForwardReadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CommandDispatcherTest {

    @Test
    public void forwardRegistrationWritesForwardAndCommandRow() {
        SQLiteDatabase db = TestUserDb.open();
        UUID sender = UUID.randomUUID(), receiver = UUID.randomUUID(), registration = UUID.randomUUID(), forwardId = UUID.randomUUID();
        TestUserDb.addUser(db, sender, 10, 7);
        TestUserDb.addUser(db, receiver, 20, 7);
        TestUserDb.addRegistration(db, registration, 7, 10);

        CommandResult result = new CommandDispatcher(new ForwardHandler())
                .handle(new ForwardRegistration(registration, forwardId, sender, Collections.singletonList(receiver)));

        // result.toString() is the message, so a failure shows which refusal came back instead of
        // CommandHandled.
        assertTrue(result.toString(), result instanceof CommandHandled);
        Forward forward = new ForwardReadService().getForwardByRegistrationId(registration);
        assertEquals(forwardId, forward.getId());
        assertEquals(7, forward.getCustomerPropertyId());
        // The receiving company is the receiver's 20, not the sender's 10.
        assertEquals(20, forward.ReceivingCompanyId);
        assertEquals(receiver, forward.Assignees.get(0).getUserId());

        Cursor c = db.rawQuery("SELECT CommandType, CommandBody, CustomerPropertyId FROM Command WHERE RegistrationId = ?", new String[] { registration.toString() });
        assertTrue(c.moveToFirst());
        assertEquals("ForwardRegistration", c.getString(0));
        // Gson writes the command's own PascalCase names: that is what the server reads.
        assertTrue(c.getString(1), c.getString(1).contains("\"NewForwardId\":\"" + forwardId + "\""));
        // The command row carries the registration's property, 7.
        assertEquals(7, c.getInt(2));
        c.close();
    }
}
