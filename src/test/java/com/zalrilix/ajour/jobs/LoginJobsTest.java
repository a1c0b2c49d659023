/*
 * Robolectric tests of logging in and out and of what the app keeps afterwards. Each test starts
 * from AppDriver.freshInstall and reaches the main screen through the login screen or
 * AppDriver.firstLogin. It then checks the stored user in the local database, the current user and
 * system held by AjourApplication, the per-user database file, the login fields and the intents
 * started. Counting the authentication call in the server's recorded paths shows whether a login
 * reached the server at all. The server is stopped once, after the whole class.
 */
package com.zalrilix.ajour.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.repositories.AuthorizedUserRepository;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.util.MD5;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.UUID;

import stubserver.StubServer;

/** Jobs 3, 9 and 10: log in, log out, forgotten password, a screen back after process death. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The server's authentication call; how often it appears in server.paths tells a local login
     * from a server one.
     */
    private static final String GET_USER = "/Webservice/sync/v10/User/GetAuthenticatedUser";

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void logInOnlineThenOfflineAndAWrongPasswordIsRefused() throws Exception {
        StubServer server = AppDriver.freshInstall();
        LoginActivity login = AppDriver.start();
        AppDriver.addSystem(login, AppDriver.HOST);

        AppDriver.login(login, "anna", "anna123");
        assertEquals(SyncActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        int systemId = AjourApplication.getCurrentSystem().get_id();
        // The user is stored with the MD5 of the clear password and is found again only with that
        // same hash.
        AuthorizedUser user = new AuthorizedUserRepository().getUser("anna", MD5.MD5Encode("anna123"), systemId);
        assertEquals(UUID.fromString("11111111-1111-4111-8111-111111111111"), user.getId());
        assertEquals(user.getId(), AjourApplication.getCurrentUser().getId());
        // The user's database file name joins the base path, the user id, an underscore and the
        // system row id. For system row 1 it ends in 11111111-1111-4111-8111-111111111111_1.
        assertTrue(new File(DatabaseHelper._dbPath + user.getId() + "_" + systemId).exists());
        assertTrue(AjourApplication.getInstance().getDB().isOpen());

        // Offline: the stored user's MD5 lets the remembered login in without asking the server.
        int asked = Collections.frequency(server.paths(), GET_USER);
        LoginActivity again = AppDriver.start();
        // A new login screen fills in the remembered password, so pressing log in needs no typing.
        assertEquals("anna123", ((EditText) again.findViewById(R.id.login_edit_password)).getText().toString());
        again.findViewById(R.id.login_button_login).performClick();
        // The next screen is started later, not during the click, so the test waits for it before
        // reading it.
        AppDriver.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(SyncActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(asked, Collections.frequency(server.paths(), GET_USER));

        // A wrong password matches no stored user; the server refuses it and the app shows why.
        Jobs.typeAndLogin(again, "anna", "wrong");
        AppDriver.waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).peekNextStartedActivity());
        // Exactly one more call: a password that matches no stored user is checked with the
        // server, which refuses it.
        assertEquals(asked + 1, Collections.frequency(server.paths(), GET_USER));
    }

    @Test
    public void logOutFromTheDrawerAndForgotPassword() throws Exception {
        AppDriver.freshInstall();
        ProjectActivity project = AppDriver.firstLogin("anna", "anna123");
        LoginActivity login = AppDriver.drawer(project, R.id.logout, LoginActivity.class);
        // Logging out clears the app's authentication but keeps the user name in the form.
        assertNull(AjourApplication.getInstance().getAuth());
        assertEquals("anna", ((EditText) login.findViewById(R.id.login_edit_username)).getText().toString());

        login.findViewById(R.id.text_forgot_password).performClick();
        Jobs.idle();
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The forgotten password link opens the system's host over plain http in a browser intent.
        assertEquals("http://" + AppDriver.HOST, browser.getDataString());
    }

    @Test
    public void theMainScreenClosesWithItsReasonForAUserTheSyncedDataLacks() throws Exception {
        AppDriver.freshInstall();
        ProjectActivity project = AppDriver.firstLogin("anna", "anna123");
        // delete returns the number of rows removed, so 1 confirms that exactly the current user's
        // row is gone.
        assertEquals(1, AjourApplication.getInstance().getDB().delete("User", "Id = ?",
                new String[]{AjourApplication.getCurrentUser().getId().toString()}));

        // The main screen is rebuilt from the same intent, as if started again, and finds no user
        // row for it.
        ProjectActivity again = Robolectric.buildActivity(ProjectActivity.class, project.getIntent()).setup().get();
        assertEquals(Jobs.string(R.string.constructionmain_user_not_found), Jobs.toast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aScreenRecreatedAfterProcessDeathRestoresItsUserAndSystem() throws Exception {
        AppDriver.freshInstall();
        ProjectActivity project = AppDriver.firstLogin("anna", "anna123");
        ActivityController<ProjectActivity> screen = Robolectric.buildActivity(ProjectActivity.class, project.getIntent()).setup();
        Bundle saved = new Bundle();
        screen.pause().saveInstanceState(saved).stop().destroy();
        UUID userId = AjourApplication.getCurrentUser().getId();
        // The ids are read before the second freshInstall so they can be compared with what the
        // restored screen sets up.
        int systemId = AjourApplication.getCurrentSystem().get_id();
        AppDriver.freshInstall();

        // setup(saved) hands the bundle to the new activity's creation and restore steps, as a
        // screen recreated by the system would receive it.
        ProjectActivity restored = Robolectric.buildActivity(ProjectActivity.class, project.getIntent()).setup(saved).get();
        Jobs.idle();
        assertNotNull(restored);
        assertEquals(userId, AjourApplication.getCurrentUser().getId());
        assertEquals(systemId, (int) AjourApplication.getCurrentSystem().get_id());
        assertEquals(AppDriver.HOST, AjourApplication.getCurrentURL());
        assertEquals("anna123", AjourApplication.getClearPassword());
    }
}
