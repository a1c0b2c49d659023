package com.zalrilix.ajour;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.sync.SyncService;
import com.zalrilix.ajour.ui.activity.CreateSystem;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app as a user does, from the launcher, against the stub server (stubs/server) that the JVM
 * settings in pom.xml point the system's host stub.vendortest at.
 */
public final class AppDriver {

    public static final String HOST = "stub.vendortest";

    private static StubServer _server;

    private AppDriver() {
    }

    /** The stub server, with its seed data, for this JVM; a fresh install of the app in a new process. */
    public static StubServer freshInstall() throws Exception {
        if (_server == null) {
            _server = StubServer.start(80, 443, Paths.get(System.getProperty("javax.net.ssl.trustStore")));
        }
        AjourApplication app = AjourApplication.getInstance();
        DatabaseHelper._dbPath = app.getDatabasePath("x").getParent() + "/";
        // A new process: the app's static user, system and password of an earlier test are gone, and so is the
        // serial AsyncTask queue, where an earlier test's unfinished task would hold up this test's tasks
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        app.setUser(null);
        app.setCurrentSystem(null);
        AjourApplication.setClearPassword(null);
        return _server;
    }

    public static void stopServer() {
        if (_server != null) {
            _server.stop();
            _server = null;
        }
    }

    /** Runs the main looper until the condition holds (background work runs on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Builds the activity that 'from' started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks an item of the main screen's side drawer and builds the screen it starts. */
    public static <T extends Activity> T drawer(Activity from, int item, Class<T> type) {
        ((NavigationView) from.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return next(from, type);
    }

    /** Hands a finished child's result back to the activity that started it for result. */
    public static void returnResult(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The question (not a spinner) on screen, the last one shown. */
    public static AlertDialog question() {
        AlertDialog question = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                question = (AlertDialog) dialog;
            }
        }
        return question;
    }

    /** Presses a button of the question on screen. */
    public static void answerDialog(int which) {
        AlertDialog dialog = question();
        assertNotNull("no dialog", dialog);
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static LoginActivity start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Add a system on the login screen: the add button, the host, create. */
    public static void addSystem(LoginActivity login, String host) {
        login.findViewById(R.id.button_add_system).performClick();
        CreateSystem create = next(login, CreateSystem.class);
        ((EditText) create.findViewById(R.id.systemUrl)).setText(host);
        create.findViewById(R.id.createsystem_button_create).performClick();
        returnResult(login, create);
    }

    /** Types the user's name and password and logs in; answers 'remember password' when asked. */
    public static void login(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || question() != null);
        if (shadowOf(login).peekNextStartedActivity() == null) {
            answerDialog(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
    }

    /**
     * Runs the SyncService the screen started, as Android runs the service, until the screen finishes. Other
     * started services are passed over, and so is the screen's second start from onStart (Robolectric lists no
     * service as running).
     */
    public static void runSync(SyncActivity sync) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextSyncIntent()) != null);
        while (nextSyncIntent() != null) {
            continue;
        }
        Robolectric.buildService(SyncService.class, intent[0]).create().startCommand(0, 1);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return sync.isFinishing();
        });
        // As onStop does once the finished screen is gone: its receiver must not hear later syncs.
        sync.getPresenter().stop();
    }

    private static Intent nextSyncIntent() {
        Intent intent;
        while ((intent = shadowOf(AjourApplication.getInstance()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(SyncService.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** From the launcher: add the stub system, log in, run the first (Basic) sync, and reach the main screen. */
    public static ProjectActivity firstLogin(String username, String password) {
        LoginActivity login = start();
        addSystem(login, HOST);
        login(login, username, password);
        SyncActivity sync = next(login, SyncActivity.class);
        runSync(sync);
        returnResult(login, sync);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, ProjectActivity.class);
    }

    /** A screen's sync button, OK where the sync screen asks for it, the sync run, and back to the screen. */
    public static void sync(Activity from) {
        from.findViewById(R.id.image_sync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SyncActivity sync = next(from, SyncActivity.class);
        if (sync.findViewById(R.id.sync_button_ok).getVisibility() == View.VISIBLE) {
            // Starts left over from earlier syncs are passed over: this sync starts on OK
            while (nextSyncIntent() != null) {
                continue;
            }
            sync.findViewById(R.id.sync_button_ok).performClick();
        }
        runSync(sync);
        returnResult(from, sync);
    }

    /** The first login, then the user's sync from the main screen: drawings, registrations and files come down. */
    public static ProjectActivity toMainScreen(String username, String password) {
        ProjectActivity project = firstLogin(username, password);
        sync(project);
        return project;
    }
}
