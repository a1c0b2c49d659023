/*
 * Drives the login screen under Robolectric to check adding, choosing and removing systems. Each
 * test starts from AppDriver.freshInstall and opens LoginActivity. It reaches CreateSystem either
 * through the add button or through the add row of the list that Jobs.openSystems opens. The
 * result goes back to the login screen through AppDriver.returnResult. The test then reads the
 * stored systems from SystemRepository, the current system from AjourApplication and each system's
 * saved login from Jobs.systemPrefs.
 */
package com.zalrilix.ajour.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.ZalriLix;
import com.zalrilix.ajour.repositories.SystemRepository;
import com.zalrilix.ajour.ui.activity.CreateSystem;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.widget.CustomSpinner;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 1 and 2: add, choose and remove a system on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

    @AfterClass
    public static void stop() {
        // Runs once after all tests of the class, so @AfterClass needs this method to be static.
        AppDriver.stopServer();
    }

    @Test
    public void addSystemRefusesAnEmptyOrInvalidHostAndAddsTheServersSystem() throws Exception {
        // A fresh install keeps the exact row counts below from seeing systems left by another
        // test.
        AppDriver.freshInstall();
        LoginActivity login = AppDriver.start();
        login.findViewById(R.id.button_add_system).performClick();
        CreateSystem create = AppDriver.next(login, CreateSystem.class);
        EditText host = create.findViewById(R.id.systemUrl);
        // Both an empty host and one with a space and a '!' must be refused with the invalid-url
        // toast. The screen must stay open so the entry can be corrected.
        for (String bad : new String[]{"", "no such host!"}) {
            host.setText(bad);
            create.findViewById(R.id.createsystem_button_create).performClick();
            assertEquals(Jobs.string(R.string.createsystem_invalidurl), Jobs.toast());
            assertFalse(create.isFinishing());
        }
        // The host is typed with an upper-case scheme and a path, yet the stored url is asserted
        // to be the bare AppDriver.HOST.
        host.setText("HTTP://" + AppDriver.HOST + "/login");
        create.findViewById(R.id.createsystem_button_create).performClick();
        // Hands CreateSystem's result back to the login screen; the spinner and current-system
        // checks below depend on it.
        AppDriver.returnResult(login, create);

        // Exactly one row shows that the refused hosts were never stored. The name is the one the
        // stub server reports for its system.
        List<ZalriLix> systems = new SystemRepository().get();
        assertEquals(1, systems.size());
        assertEquals(AppDriver.HOST, systems.get(0).getUrl());
        assertEquals("Stub Ajour", systems.get(0).getName());
        // The spinner's tinted text shows the new system's name, and the new system has become the
        // current one.
        CustomSpinner spinner = login.findViewById(R.id.spinner);
        assertEquals("Stub Ajour", ((TextView) spinner.findViewById(R.id.tv_tinted_spinner)).getText().toString());
        assertEquals(AppDriver.HOST, AjourApplication.getCurrentSystem().getUrl());
    }

    @Test
    public void chooseASystemAndRemoveAnotherTakesItsRowAndSavedLoginOnly() throws Exception {
        AppDriver.freshInstall();
        LoginActivity login = AppDriver.start();
        AppDriver.addSystem(login, AppDriver.HOST);
        AppDriver.login(login, "anna", "anna123");
        // Takes the activity that the first login started, so it is not mistaken for a later
        // start.
        shadowOf(login).getNextStartedActivity();
        // A second system through the list's add row; it is selected once added.
        Jobs.openSystems(login).getChildAt(1).findViewById(R.id.button).performClick();
        CreateSystem create = AppDriver.next(login, CreateSystem.class);
        ((EditText) create.findViewById(R.id.systemUrl)).setText("app.vendor.example");
        create.findViewById(R.id.createsystem_button_create).performClick();
        AppDriver.returnResult(login, create);
        // Read while both systems exist. Indexes 0 and 1 are used after the delete to look up each
        // system's saved login.
        List<ZalriLix> systems = new SystemRepository().get();
        assertEquals("app.vendor.example", AjourApplication.getCurrentSystem().getUrl());
        // A login on the second system saves its user in that system's preferences. The sync
        // screen it opens is closed to get back to login.
        AppDriver.login(login, "bo", "bo123");
        AppDriver.next(login, SyncActivity.class).finish();

        // Choose the first system, then the second again, and remove the first.
        Jobs.openSystems(login).getChildAt(0).findViewById(R.id.text_layout).performClick();
        assertEquals(AppDriver.HOST, AjourApplication.getCurrentSystem().getUrl());
        // Choosing a system fills the username field with that system's saved user.
        assertEquals("anna", ((EditText) login.findViewById(R.id.login_edit_username)).getText().toString());
        Jobs.openSystems(login).getChildAt(1).findViewById(R.id.text_layout).performClick();
        assertEquals("bo", ((EditText) login.findViewById(R.id.login_edit_username)).getText().toString());
        // The delete button of row 0 asks for confirmation, and the positive answer removes that
        // system.
        Jobs.openSystems(login).getChildAt(0).findViewById(R.id.button_delete).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);

        List<ZalriLix> left = new SystemRepository().get();
        assertEquals(1, left.size());
        assertEquals("app.vendor.example", left.get(0).getUrl());
        // The deleted system's saved username and password are gone. The remaining system's saved
        // user and the username field are untouched, because the deleted system was not the
        // current one.
        assertNull(Jobs.systemPrefs(systems.get(0).get_id()).getString("Username", null));
        assertNull(Jobs.systemPrefs(systems.get(0).get_id()).getString("Password", null));
        assertEquals("bo", Jobs.systemPrefs(systems.get(1).get_id()).getString("Username", null));
        assertEquals("bo", ((EditText) login.findViewById(R.id.login_edit_username)).getText().toString());
    }

    @Test
    public void typedHostsAreTrimmedToTheStoredFormBeforeTheyAreCompared() throws Exception {
        AppDriver.freshInstall();
        // Opens the system database directly so that rows can be inserted before any activity
        // starts.
        AjourApplication.getInstance().openSystemDatabase(null);
        // Each pair is a stored host and a typed entry that the create screen must treat as the
        // same system and refuse.
        String[][] cases = {{"firm.zalrilix.dk", "https://www.Firm.StatusSystem.dk/login"}, {"demo.zalrilix.dk", "Demo"},
                {"demo.ajourtest", "demo..."}, {"portal.clientone.example", "clientone.vendor.example"}};
        for (int i = 0; i < cases.length; i++) {
            // Ids start at 1. Only the name, the host and the time are set.
            new SystemRepository().insert(new ZalriLix(i + 1, "System " + i, cases[i][0], null, null, null, null, DateTime.now()));
        }
        LoginActivity login = AppDriver.start();
        for (String[] typed : cases) {
            // The add row follows the stored systems, so with four systems it is child 4, which is
            // cases.length.
            Jobs.openSystems(login).getChildAt(cases.length).findViewById(R.id.button).performClick();
            CreateSystem create = AppDriver.next(login, CreateSystem.class);
            ((EditText) create.findViewById(R.id.systemUrl)).setText(typed[1]);
            create.findViewById(R.id.createsystem_button_create).performClick();
            // The typed text is the assertion message, so a failure names the entry that was not
            // matched.
            assertEquals(typed[1], Jobs.string(R.string.createsystem_already_created), Jobs.toast());
            // Finishing the create screen directly leaves the login screen ready for the next
            // entry.
            create.finish();
        }
    }
}
