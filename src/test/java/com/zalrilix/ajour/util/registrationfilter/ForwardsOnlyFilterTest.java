/*
 * Checks that a forwards-only registration filter narrows a property's defect registrations to the
 * one that was forwarded. It also checks that the forward's assignees, receiving company, creating
 * company and forward status can each narrow that further. A registration is added through the
 * test database, and then a real ForwardHandler forwards REG from S to R, so the filter runs
 * against data written by the forwarding code itself. Every assertion counts or lists through one
 * RegistrationService, each with its own derived filter.
 */
package com.zalrilix.ajour.util.registrationfilter;

import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.R;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.R2;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.REG;
import static com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest.S;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.zalrilix.ajour.commandhandling.ForwardRegistration;
import com.zalrilix.ajour.commandhandling.handlers.ForwardHandler;
import com.zalrilix.ajour.commandhandling.handlers.ForwardHandlerTest;
import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.services.RegistrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ForwardsOnlyFilterTest {

    @Test
    public void forwardsOnlyMatchesTheForwardsRecipientSenderAndStatus() {
        // With this registration, property 7 holds two defect registrations. Only one of them gets
        // a forward, so the forwards-only count of 1 shows that a registration without a forward
        // is left out.
        TestUserDb.addRegistration(ForwardHandlerTest.seed(), UUID.randomUUID(), 7, 10);
        new ForwardHandler().handle(new ForwardRegistration(REG, UUID.randomUUID(), S, singletonList(R)));
        RegistrationService service = new RegistrationService();
        RegistrationFilter all = new RegistrationFilter().onProperty(7).withRegistrationType(RegistrationTypeEnum.Defect);
        RegistrationFilter forwards = all.withOnlyForwards(true);

        // This still counts 2 after forwards was derived from all, so the test relies on
        // withOnlyForwards leaving all unchanged.
        assertEquals(2, service.countRegistrations(all));
        // Only one registration matches, so the first listed must be the forwarded REG.
        assertEquals(REG, service.getRegistrations(forwards).get(0).getId());
        assertEquals(1, service.countRegistrations(forwards));
        assertEquals(1, service.countRegistrations(forwards.assignedToUsers(singletonList(R))));
        // R2 is not an assignee of the forward, so nothing matches.
        assertEquals(0, service.countRegistrations(forwards.assignedToUsers(singletonList(R2))));
        // The forward is expected to count as assigned to company 20 and not to 10, while 10 is
        // expected as the creating company.
        assertEquals(1, service.countRegistrations(forwards.assignedToCompanies(singletonList(20))));
        assertEquals(0, service.countRegistrations(forwards.assignedToCompanies(singletonList(10))));
        assertEquals(1, service.countRegistrations(forwards.createdByCompanies(singletonList(10))));
        // A forward just made by ForwardHandler is expected to carry status None, so asking for
        // Done matches nothing.
        assertEquals(1, service.countRegistrations(forwards.withForwardStatuses(singletonList(RegistrationStatus.None))));
        assertEquals(0, service.countRegistrations(forwards.withForwardStatuses(singletonList(RegistrationStatus.Done))));
    }
}
