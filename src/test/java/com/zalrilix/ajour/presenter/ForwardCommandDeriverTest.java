/*
 * Checks how ForwardCommandDeriver turns a registration's chosen users into forward commands,
 * using the data ForwardHandlerTest.seed writes and the constants it exports (REG, S, R, R2, O).
 * Each deriveCommands call takes the registration, the chosen user ids, the number 7 and the
 * acting user. The deriver's answer is checked both before and after ForwardHandler stores a
 * forward, because the same choice gives different commands once a forward exists.
 */
package com.zalrilix.ajour.presenter;

import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.O;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.R;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.R2;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.REG;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.S;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrilix.ajour.commandhandling.Command;
import com.zalrilix.ajour.commandhandling.DeleteForward;
import com.zalrilix.ajour.commandhandling.ForwardRegistration;
import com.zalrilix.ajour.commandhandling.ReassignForwardedUsersOnRegistration;
import com.zalrilix.ajour.commandhandling.handlers.ForwardHandler;
import com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ForwardCommandDeriverTest {

    @Test
    public void chosenUsersGiveForwardReassignDeleteOrNothing() {
        // The deriver reads the stored seed, so seeding must come before any deriveCommands call.
        ForwardHandlerTest.seed();
        ForwardCommandDeriver deriver = new ForwardCommandDeriver();
        List<UUID> none = Collections.emptyList();
        // With no forward stored yet, these three choices give no command. The empty list gives
        // nothing here, but later, once a forward exists, it gives a DeleteForward.
        assertTrue(deriver.deriveCommands(REG, asList(S, R), 7, S).isEmpty());
        assertTrue(deriver.deriveCommands(REG, asList(R, O), 7, S).isEmpty());
        assertTrue(deriver.deriveCommands(REG, none, 7, S).isEmpty());

        List<Command> first = deriver.deriveCommands(REG, singletonList(R), 7, S);
        assertEquals(1, first.size());
        ForwardRegistration forward = (ForwardRegistration) first.get(0);
        assertEquals(S, forward.getSenderId());
        assertEquals(singletonList(R), forward.getForwardReceiverIds());
        // Storing the forward is what makes every later call see an existing forward with this
        // forward's id.
        new ForwardHandler().handle(forward);

        // The same receivers as the stored forward give nothing, so a repeated choice adds no
        // command.
        assertTrue(deriver.deriveCommands(REG, singletonList(R), 7, S).isEmpty());
        // Adding R2 to R keeps the forward: no user is removed, R2 is new, and the forward id is
        // the stored one.
        ReassignForwardedUsersOnRegistration reassign = (ReassignForwardedUsersOnRegistration) deriver.deriveCommands(REG, asList(R, R2), 7, S).get(0);
        assertEquals(none, reassign.getRemoveUserIds());
        assertEquals(singletonList(R2), reassign.getNewUserIds());
        assertEquals(forward.getNewForwardId(), reassign.getForwardId());

        // Another company: the sender deletes and forwards anew; the receiver may not.
        assertTrue(deriver.deriveCommands(REG, singletonList(O), 7, R).isEmpty());
        // The order is checked: the delete comes first, then a new forward to O.
        List<Command> move = deriver.deriveCommands(REG, singletonList(O), 7, S);
        assertEquals(2, move.size());
        assertTrue(move.get(0) instanceof DeleteForward);
        assertEquals(singletonList(O), ((ForwardRegistration) move.get(1)).getForwardReceiverIds());
        // The move's commands were never handled, so the stored forward is still the first one,
        // and its id is the one the delete must name.
        List<Command> delete = deriver.deriveCommands(REG, none, 7, S);
        assertEquals(1, delete.size());
        assertEquals(forward.getNewForwardId(), ((DeleteForward) delete.get(0)).getForwardId());
    }
}
