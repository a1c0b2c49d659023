/*
 * Robolectric tests of the login screen and of first-run database creation. They share the
 * AjourApplication singleton and the static DatabaseHelper._dbPath. The first test seeds one
 * system row and checks the controls LoginActivity shows. The second opens the system database and
 * then the user database, each with a callback that records its tag in _opened. It waits for each
 * open before the next step, then compares the tables in each file with the CREATE TABLE
 * statements in the matching script under src/main/sql.
 */
package com.zalrilix.ajour.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.db.IDatabaseHelperUpgradeCallback;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.dto.ZalriLix;
import com.zalrilix.ajour.repositories.SystemRepository;
import com.zalrilix.ajour.ui.widget.CustomSpinner;
import com.zalrilix.ajour.ui.widget.LoginEditText;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class LoginActivityTest {

    private AjourApplication _app;
    /**
     * Tags passed to databaseDidOpen; the callback adds to it and waitForOpen reads it. JUnit 4
     * builds a new test instance for each test method, so the set starts empty in every test.
     */
    private final Set<Integer> _opened = new HashSet<>();

    @Before
    public void setUp() {
        _app = AjourApplication.getInstance();
        // Only the parent directory of the "x" path is kept. The trailing slash is needed because
        // file names are appended directly, as in the "System" path checked below.
        DatabaseHelper._dbPath = _app.getDatabasePath("x").getParent() + "/";
        // The application is a singleton that outlives each test, so the system and user left by
        // an earlier test are cleared here.
        _app.setCurrentSystem(null);
        _app.setUser(null);
    }

    @Test
    public void loginScreenShowsItsControls() {
        // No callback is given here, so this test does not wait for an open to be reported.
        _app.openSystemDatabase(null);
        // One system row, so the spinner has exactly one entry; its name is the text read back
        // from the spinner below.
        new SystemRepository().insert(new ZalriLix(1, "Test system", "test.zalrilix.dk", null, null, null, null, DateTime.now()));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so the views hold their final
        // state before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        CustomSpinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("Test system", ((TextView) spinner.findViewById(R.id.tv_tinted_spinner)).getText().toString());
        assertTrue(((LoginEditText) activity.findViewById(R.id.login_edit_username)).isEnabled());
        assertTrue(((LoginEditText) activity.findViewById(R.id.login_edit_password)).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button_login).getVisibility());
    }

    @Test
    public void freshInstallCreatesBothDatabasesWithTheirTables() throws Exception {
        _app.openSystemDatabase(callback());
        // The system database must report tag 0 before the user database is opened, which needs a
        // current system and a user set first.
        waitForOpen(0);
        ZalriLix system = new ZalriLix(1, "Test system", "test.zalrilix.dk", null, null, null, null, null);
        _app.setCurrentSystem(system);
        AuthorizedUser user = new AuthorizedUser();
        _app.setUser(user);
        _app.openUserDatabase(callback());
        waitForOpen(1);

        assertTables("system", 8, DatabaseHelper._dbPath + "System");
        assertTables("user", 5, DatabaseHelper._dbPath + user.getId() + "_1");
    }

    private void assertTables(String sql, int version, String dbFile) throws Exception {
        Set<String> expected = new HashSet<>();
        // Captures the table name after CREATE TABLE, an optional IF NOT EXISTS and an optional
        // opening double quote, in any letter case. For example, create table if not exists
        // "Company" ( yields Company.
        Matcher m = Pattern.compile("CREATE TABLE (?:IF NOT EXISTS )?\"?(\\w+)", Pattern.CASE_INSENSITIVE)
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/sql/" + sql + ".sql"))));
        while (m.find())
            expected.add(m.group(1));
        assertTrue(new File(dbFile).exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READONLY);
        Set<String> tables = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext())
                tables.add(c.getString(0));
        }
        // The version is read before the database is closed.
        assertEquals(version, db.getVersion());
        db.close();
        // An empty expected set fails, so a script with no matches cannot pass. containsAll lets
        // SQLite's own extra tables exist, and the message lists the tables found.
        assertTrue(sql + ": " + tables, !expected.isEmpty() && tables.containsAll(expected));
    }

    private IDatabaseHelperUpgradeCallback callback() {
        return new IDatabaseHelperUpgradeCallback() {
            public void databaseWillUpgrade(int tag, boolean initial) { }
            public void databaseDidUpgrade(int tag, boolean initial) { }
            public void databaseUpgradeFailed(int tag, boolean initial) { }
            // Only the open event is recorded; the three upgrade events are ignored.
            public void databaseDidOpen(int tag) { _opened.add(tag); }
        };
    }

    /** CheckDBVersionTask runs in the background and reports on the main looper. */
    private void waitForOpen(int tag) throws InterruptedException {
        // Polls at most 500 times with a 10 ms pause, about five seconds in all. Each round idles
        // the main looper so a report posted there is delivered.
        for (int i = 0; i < 500 && !_opened.contains(tag); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with the awaited tag named if the open was never reported.
        assertTrue("databaseDidOpen(" + tag + ")", _opened.contains(tag));
    }
}
