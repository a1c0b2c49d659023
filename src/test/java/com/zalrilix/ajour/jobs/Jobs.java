package com.zalrilix.ajour.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.sync.SyncService;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.widget.CustomSpinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Steps the job tests share on top of AppDriver. */
final class Jobs {

    private Jobs() {
    }

    /** A fresh install; the app's static user, system and password from an earlier test are dropped. */
    static StubServer fresh() throws Exception {
        StubServer server = AppDriver.freshInstall();
        AjourApplication.getInstance().setUser(null);
        AjourApplication.getInstance().setCurrentSystem(null);
        AjourApplication.setClearPassword(null);
        return server;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return AjourApplication.getContext().getString(id);
    }

    /** The preferences file of the system with this row id. */
    static SharedPreferences systemPrefs(int systemId) {
        Context context = AjourApplication.getContext();
        return context.getSharedPreferences("SP_" + systemId + "_" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Types the name and password and presses log in, answering no dialog. */
    static void typeAndLogin(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        idle();
    }

    /** Opens the system list of the login screen. */
    static CustomSpinner openSystems(LoginActivity login) {
        CustomSpinner spinner = login.findViewById(R.id.spinner);
        spinner.findViewById(R.id.text_layout).performClick();
        return spinner;
    }

    /** As AppDriver.toMainScreen, with the sync run by runSync. */
    static ProjectActivity toMainScreen(String username, String password) {
        LoginActivity login = AppDriver.start();
        AppDriver.addSystem(login, AppDriver.HOST);
        AppDriver.login(login, username, password);
        SyncActivity sync = AppDriver.next(login, SyncActivity.class);
        runSync(sync);
        AppDriver.returnResult(login, sync);
        AppDriver.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return AppDriver.next(login, ProjectActivity.class);
    }

    /**
     * Runs the SyncService the screen started until the screen finishes. Other started services are passed
     * over, and so is the screen's second start from onStart (Robolectric lists no service as running).
     */
    static void runSync(SyncActivity sync) {
        Intent[] intent = new Intent[1];
        AppDriver.waitFor(() -> (intent[0] = nextSyncIntent()) != null);
        while (nextSyncIntent() != null) {
            continue;
        }
        Robolectric.buildService(SyncService.class, intent[0]).create().startCommand(0, 1);
        AppDriver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return sync.isFinishing();
        });
        // As onStop does once the finished screen is gone: its receiver must not hear later syncs.
        sync.getPresenter().stop();
    }

    static Intent nextSyncIntent() {
        Intent intent;
        while ((intent = shadowOf(AjourApplication.getInstance()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(SyncService.class.getName())) {
                return intent;
            }
        }
        return null;
    }
}
