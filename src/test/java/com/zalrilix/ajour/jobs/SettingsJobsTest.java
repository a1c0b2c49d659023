/*
 * Robolectric tests of the settings screen reached from the main screen's drawer. The first test
 * walks through the list rows in turn: project levels, photo scaling, the saved password, support
 * calls, creating a project and switching language. Each result is checked in the stored
 * preferences, the project level service or the intent started. The second test exports the app's
 * data to the stub server, changes preferences, and imports the data back. Rows are opened with
 * choose and toolbar buttons with tap; both idle the main looper afterwards so dialogs and started
 * screens are in place before the next step.
 */
package com.zalrilix.ajour.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.ui.activity.CreateProjectActivity;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.SettingsActivity;
import com.zalrilix.ajour.util.Preferences;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer;

/** Jobs 7 and 8: the settings screen, export and import of data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void settingsLevelsPhotoPasswordSupportCreateProjectAndLanguage() throws Exception {
        // The default Locale is JVM-wide and the language switch below changes it. It is saved
        // here and restored in finally so later tests keep their locale.
        Locale before = Locale.getDefault();
        AppDriver.freshInstall();
        SettingsActivity settings = openSettings(AppDriver.firstLogin("anna", "anna123"));
        ListView list = settings.findViewById(R.id.settings_list);
        ProjectLevelService levels = new ProjectLevelService();

        // Project levels: none, then the building, whose floors follow it.
        choose(list, 0);
        tap(settings, R.id.settings_button_all);
        tap(settings, R.id.settings_button_ok);
        // With the all button tapped once and OK pressed, no level of property 1 is marked for
        // sync.
        assertTrue(levels.getSyncProjectLevelIdsForProperty(1).isEmpty());
        choose(list, 0);
        ExpandableListView tree = settings.findViewById(R.id.settings_projectlevels_list);
        // The group view is built through the adapter with no convert view. Checking its box
        // selects the building, which is group 0.
        View building = tree.getExpandableListAdapter().getGroupView(0, false, null, tree);
        ((CheckBox) building.findViewById(R.id.settings_projectlevels_first_selected)).setChecked(true);
        tap(settings, R.id.settings_button_ok);
        // The building's check carries its floors along: three level ids end up marked for sync,
        // one of them the level read next.
        assertEquals(3, levels.getSyncProjectLevelIdsForProperty(1).size());
        assertTrue(levels.getProjectLevelById(UUID.fromString("b0000003-0000-4000-8000-000000000003")).getSync());

        // Photo scaling.
        choose(list, 1);
        settings.findViewById(R.id.settings_photo_scale).performClick();
        tap(settings, R.id.settings_button_ok);
        // Photo scaling is a global preference, so it is read with a false default; only a stored
        // true passes.
        assertTrue(Preferences.Companion.global().getBoolean("ScaleFoto", false));

        // Forget the saved password.
        choose(list, 5);
        // Forgetting the password asks first. Yes removes it from this system's own preferences
        // file and clears the saved flag.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        SharedPreferences system = Jobs.systemPrefs(AjourApplication.getCurrentSystem().get_id());
        assertNull(system.getString("Password", null));
        assertFalse(system.getBoolean("PasswordSaved", false));

        // Support: dial, remote control (not installed: its store page).
        choose(list, 2);
        settings.findViewById(R.id.settings_support_dial).performClick();
        // The call is only placed once the question is answered yes; the dial intent carries the
        // support number.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+4500000000", dial.getDataString());
        settings.findViewById(R.id.settings_support_remotecontrol).performClick();
        // Without the remote control app installed, confirming opens the app's store page instead.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.logmein.rescuemobile", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.onBackPressed();

        // Create project hands off to its screen.
        choose(list, 6);
        // Row 6 opens no settings page; it starts the create project screen straight away.
        assertEquals(CreateProjectActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Language: Dansk; the login screen comes back in it.
        try {
            choose(list, 4);
            AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
            // Item 1 of the language dialog is Dansk. After its OK, a second confirmation leads to
            // a new login screen.
            shadowOf(languages).clickOnItem(1);
            languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Jobs.idle();
            AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
            LoginActivity login = AppDriver.next(settings, LoginActivity.class);
            assertEquals("da", Preferences.Companion.global().getString("Language"));
            // Both the stored preference and the login screen's resource configuration must carry
            // the Danish language code.
            assertEquals("da", login.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void exportAndImportDataThroughTheServer() throws Exception {
        StubServer server = AppDriver.freshInstall();
        SettingsActivity settings = openSettings(AppDriver.firstLogin("anna", "anna123"));
        // Expects one upload per database the context lists, plus two more files. The import must
        // fetch the same number back.
        int files = AjourApplication.getContext().databaseList().length + 2;
        // A remembered recipient, as the registration screen stores it: its encoding is longer than one line
        Set<UUID> recipients = Collections.singleton(UUID.randomUUID());
        Preferences.Companion.system().put("RegistrationActivitySelectedUsers", recipients);
        choose(settings.findViewById(R.id.settings_list), 3);
        settings.findViewById(R.id.settings_advanced_export).performClick();
        // Waits until exactly that many uploads are recorded, so the import starts only after the
        // export has finished.
        AppDriver.waitFor(() -> Collections.frequency(server.paths(), "/Rescue/UploadFile") == files);

        // After the export these preferences are changed or removed, so the asserts below can only
        // pass if the import restores the exported values.
        Preferences.Companion.system().put("ShouldBasicSync", true);
        Preferences.Companion.system().remove("Username");
        Preferences.Companion.global().remove("SelectedSystemIndex");
        Preferences.Companion.system().remove("RegistrationActivitySelectedUsers");
        settings.findViewById(R.id.settings_advanced_import).performClick();
        // SelectedSystemIndex coming back is the sign that the import is done.
        AppDriver.waitFor(() -> Preferences.Companion.global().contains("SelectedSystemIndex"));
        assertEquals(files, Collections.frequency(server.paths(), "/Rescue/GetFile"));
        assertEquals("anna", Preferences.Companion.system().getString("Username"));
        // The default true means this passes only if the import restored a stored false.
        assertFalse(Preferences.Companion.system().getBoolean("ShouldBasicSync", true));
        assertEquals("anna123", Preferences.Companion.system().getString("Password"));
        // The default -1 tells a missing index apart from the restored index 0.
        assertEquals(0, Preferences.Companion.global().getInt("SelectedSystemIndex", -1));
        assertEquals(recipients, Preferences.Companion.system().getUUIDSet("RegistrationActivitySelectedUsers"));
    }

    private static SettingsActivity openSettings(ProjectActivity project) {
        return AppDriver.drawer(project, R.id.settings, SettingsActivity.class);
    }

    /** A toolbar button takes taps on its inner root view. */
    private static void tap(SettingsActivity settings, int button) {
        // The tap goes to the button's inner root view, which is the view that handles the click.
        settings.findViewById(button).findViewById(R.id.root_view).performClick();
        Jobs.idle();
    }

    private static void choose(ListView list, int position) {
        // Passes the position as both position and item id, with a row view freshly built by the
        // adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Jobs.idle();
    }
}
