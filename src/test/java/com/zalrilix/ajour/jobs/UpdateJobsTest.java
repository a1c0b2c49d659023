/*
 * Checks two modal answers from the server's version check. A private stub-server field is set by
 * reflection so the answer changes only after a first login. The app is then started again, logged
 * into and sent to a sync, where the answer takes effect. One answer runs the final sync and then
 * forces an update that opens the store. The other asks about updating, and declining still syncs.
 * A pause and an idle after each test let a running check finish first.
 */
package com.zalrilix.ajour.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.pojo.AppVersionAndModal;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.activity.SyncFinalActivity;
import com.zalrilix.ajour.util.Preferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** Job 6: what the version check at https://versions.example asks for. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    /** A version check still under way would store its answer in the next test's install. */
    @After
    public void letVersionChecksLand() throws Exception {
        // The fixed one-second wait gives background checks time to post their answer before
        // Jobs.idle runs.
        Thread.sleep(1000);
        Jobs.idle();
    }

    @Test
    public void mustAfterFinalSyncRunsTheFinalSyncThenForcesTheUpdate() throws Exception {
        SyncActivity sync = syncAfterVersionCheck("MustAfterFinalSync");
        SyncFinalActivity last = AppDriver.next(sync, SyncFinalActivity.class);
        // The final sync screen shows its message before the sync is confirmed.
        assertEquals(View.VISIBLE, last.findViewById(R.id.final_sync_message).getVisibility());
        last.findViewById(R.id.sync_button_ok).performClick();
        AppDriver.runSync(last);

        // After the final sync the app returns to login. Logging in raises the forced-update
        // question asynchronously, hence the wait.
        LoginActivity login = AppDriver.next(last, LoginActivity.class);
        login.findViewById(R.id.login_button_login).performClick();
        AppDriver.waitFor(() -> AppDriver.question() != null);
        assertEquals(Jobs.string(R.string.update_force), shadowOf(AppDriver.question()).getMessage().toString());
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Accepting the question starts an activity whose data is the store page for the app's
        // package.
        assertEquals("market://details?id=com.zalrilix.ajour", shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void shouldUpdateIsAskedAndDecliningItSyncs() throws Exception {
        SyncActivity sync = syncAfterVersionCheck("Should");
        assertEquals(Jobs.string(R.string.update_confirm_app_update), shadowOf(AppDriver.question()).getMessage().toString());
        // Declining the question leaves the sync screen, and its sync still runs.
        AppDriver.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        AppDriver.runSync(sync);
    }

    /**
     * After a first sync the server's version check starts answering modal; the next start of the app
     * asks it, and the answer counts from the next sync on: OK on the main screen's sync.
     */
    private static SyncActivity syncAfterVersionCheck(String modal) throws Exception {
        StubServer server = AppDriver.freshInstall();
        // The _modal field is private, so reflection sets it. An empty string first lets the first
        // login finish with no modal answer.
        Field field = StubServer.class.getDeclaredField("_modal");
        field.setAccessible(true);
        field.set(server, "");
        AppDriver.firstLogin("anna", "anna123");
        // The answer is set only after the first login, so the next start's version check picks it
        // up.
        field.set(server, modal);
        LoginActivity login = AppDriver.start();
        login.findViewById(R.id.login_button_login).performClick();
        // Waits both for the main screen to start and for the check's answer to be stored under
        // VersionAndModal, so the sync below sees it.
        AppDriver.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && !Preferences.Companion.global().getList("VersionAndModal", AppVersionAndModal.class).isEmpty());
        ProjectActivity project = AppDriver.next(login, ProjectActivity.class);
        project.findViewById(R.id.image_sync).performClick();
        Jobs.idle();
        SyncActivity sync = AppDriver.next(project, SyncActivity.class);
        sync.findViewById(R.id.sync_button_ok).performClick();
        Jobs.idle();
        return sync;
    }
}
