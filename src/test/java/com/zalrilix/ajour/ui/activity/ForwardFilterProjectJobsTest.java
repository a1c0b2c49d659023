/*
 * Drives whole user flows through the app's screens under Robolectric, from login to the main
 * screen, against AppDriver's stub server. Each test starts from a fresh install with the app's
 * static user, system and password cleared. It seeds server data by posting JSON straight to the
 * server, as another device would. It then checks the local database and the server's answers. The
 * static helpers find rows by their shown text or item type and click them the way a tap does,
 * idling the main looper after each step; FilterActivityTest reuses them.
 */
package com.zalrilix.ajour.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.fm.MaintenanceJobsTest;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.ForwardReadService;
import com.zalrilix.ajour.ui.viewmodels.FilterAdapterItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

/** Issue 11's jobs, each from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ForwardFilterProjectJobsTest {

    /**
     * Runs once, after the class's last test, so the server stays up from one test to the next.
     */
    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    /** The app's static user and system of an earlier test in this JVM would send the sync to an old database. */
    private StubServer _server;

    /**
     * Runs before each test. _server is the stub server of the new install, whose request paths
     * the project-creation test reads.
     */
    @Before
    public void fresh() throws Exception {
        _server = AppDriver.freshInstall();
        AjourApplication.getInstance().setUser(null);
        AjourApplication.getInstance().setCurrentSystem(null);
        AjourApplication.setClearPassword(null);
    }

    @Test
    public void photoDrawingFromCameraIsStoredAsBlueprintOfTheLevel() throws Exception {
        // Logs in with the first stub account and chooses the drawing row whose text the level's
        // description must match at the end.
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        clickRow(project.findViewById(R.id.project_list_drawing), "Harbour House");

        tap(project.findViewById(R.id.project_button_photodrawing));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The typed name becomes the Roof.jpg file name that is checked below.
        findEditText(prompt.getWindow().getDecorView()).setText("Roof");
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Granted before the option is picked, so a camera permission check at that point finds it
        // granted.
        shadowOf(AjourApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // The first option of the dialog that follows leads to the capture intent checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        // No camera runs: the started intent is only recorded, and its output Uri must carry the
        // app's provider authority.
        Intent camera = shadowOf(project).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalrilix.ajour.provider", output.getAuthority());
        // The File row already exists before the capture returns, so its path can be looked up
        // now.
        Cursor f = AjourApplication.getInstance().getDB().rawQuery("SELECT Id FROM File WHERE Name = ?", new String[] { "Roof.jpg" });
        assertTrue(f.moveToFirst());
        FileService files = new FileService();
        // Writes a 64 by 48 JPEG at quality 80 to the file's path, where the camera would have put
        // its picture. Try-with-resources closes the stream before the result is delivered.
        try (OutputStream out = new FileOutputStream(files.getPathForFile(files.getFileById(UUID.fromString(f.getString(0)))))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        f.close();
        // The result data is null: a capture with EXTRA_OUTPUT delivers its picture through the
        // Uri, not the result intent.
        shadowOf(project).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Joins Blueprint to its File and its ProjectLevel; the level's description must equal the
        // row chosen at the start.
        Cursor c = AjourApplication.getInstance().getDB().rawQuery("SELECT l.Description, f.Name FROM Blueprint b"
                + " JOIN File f ON f.Id = b.FileId JOIN ProjectLevel l ON l.Id = b.ProjectLevelId WHERE f.Name = ?",
                new String[] { "Roof.jpg" });
        assertTrue(c.moveToFirst());
        assertEquals("Harbour House", c.getString(0));
        c.close();
    }

    @Test
    public void createProjectFromSettingsSyncsItAndRefusesAnExistingName() throws Exception {
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        // Opens settings from the navigation drawer, then the create-project row, found by its
        // string resource.
        SettingsActivity settings = AppDriver.drawer(project, R.id.settings, SettingsActivity.class);
        ListView list = settings.findViewById(R.id.settings_list);
        clickRow(list, settings.getString(R.string.settings_options_create_project));
        CreateProjectActivity create = AppDriver.next(settings, CreateProjectActivity.class);

        ((EditText) create.findViewById(R.id.project_name)).setText("Harbour House");
        // A name that already exists keeps the screen open and shows the already-created toast.
        create.findViewById(R.id.filter_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.createproject_already_created), ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.project_name)).setText("Dock Hall");
        create.findViewById(R.id.filter_button_ok).performClick();
        // Waits for either a started activity or a second toast. The first toast is already
        // counted, so a failed create also ends the wait and then fails the next assertion.
        AppDriver.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 1);
        assertEquals(create.getString(R.string.new_project_created), ShadowToast.getTextOfLatestToast());
        // The create reached the server as a request whose path ends in /Property/Create.
        assertTrue(_server.paths().stream().anyMatch(p -> p.endsWith("/Property/Create")));
        SyncActivity sync = AppDriver.next(create, SyncActivity.class);
        // The sync screen runs, hands its result back to the create screen, and that screen
        // finishes; only then is the new property looked up locally.
        AppDriver.runSync(sync);
        AppDriver.returnResult(create, sync);
        assertTrue(create.isFinishing());
        Cursor c = AjourApplication.getInstance().getDB().rawQuery("SELECT Id FROM Property WHERE Name = ?", new String[] { "Dock Hall" });
        assertTrue(c.moveToFirst());
        c.close();
    }

    /** A toolbar button takes taps on its root view. */
    static void tap(View toolbarButton) {
        // Idling runs what the click posted to the main looper before the caller checks the
        // outcome.
        toolbarButton.findViewById(R.id.root_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forwardToBoAndApproveSyncAndAServerRejectionComesBack() throws Exception {
        UUID reg = UUID.randomUUID();
        // Posted before login, and found afterwards in the no-drawing list.
        serverRegistration(reg, "Leaking pipe", 1);
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        RegistrationActivity registration = openRegistration(project, "Leaking pipe");

        registration.findViewById(R.id.forward_tab_button).performClick();
        registration.findViewById(R.id.layout_select_recipient).performClick();
        ExpandableListView companies = registration.findViewById(R.id.contacts_list);
        // Taps BO's row; the add button below then creates the forward locally.
        clickUser(companies, "Bo Holm");
        registration.findViewById(R.id.button_add_recipient).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Forward forward = new ForwardReadService().getForwardByRegistrationId(reg);
        // The forward is in the database at once, with BO as its first assignee and
        // ReceivingCompanyId 2.
        assertEquals(BO, forward.Assignees.get(0).getUserId());
        assertEquals(2, forward.ReceivingCompanyId);

        registration.findViewById(R.id.registration_status_button_forward_sender_approve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(RegistrationStatus.Done, new ForwardReadService().getForwardByRegistrationId(reg).CurrentStatus);
        // Nothing has been sent yet: both commands wait in the Command table.
        assertEquals(2, commands(reg));

        // The server applies both commands and sends its forward back.
        AppDriver.sync(registration);
        // Sync empties the registration's command queue, and the local forward still has Done and
        // BO.
        assertEquals(0, commands(reg));
        forward = new ForwardReadService().getForwardByRegistrationId(reg);
        assertSame(RegistrationStatus.Done, forward.CurrentStatus);
        assertEquals(BO, forward.Assignees.get(0).getUserId());

        // Another device replaces the forward; the verdict on the old one is rejected and the app takes the server's.
        UUID other = UUID.randomUUID();
        // Sent straight to the server in one synchronize item: DeleteForward on the synced
        // forward, and a new ForwardRegistration with id other to BO.
        post("/api/sync/v1/registrations/synchronize", "{\"ItemsToSync\":[{\"AggregateId\":\"" + reg + "\",\"CommandsFromClient\":["
                + "{\"CommandType\":\"DeleteForward\",\"CommandBody\":{\"RegistrationId\":\"" + reg + "\",\"ForwardId\":\""
                + forward.getId() + "\",\"UserId\":\"" + ANNA + "\"}},{\"CommandType\":\"ForwardRegistration\",\"CommandBody\":"
                + "{\"RegistrationId\":\"" + reg + "\",\"NewForwardId\":\"" + other + "\",\"SenderId\":\"" + ANNA
                + "\",\"ForwardReceiverIds\":[\"" + BO + "\"]}}]}]}");
        // A new registration screen opens. Locally the old forward is still in place, so the
        // reject below applies to it.
        registration = openRegistration(project, "Leaking pipe");
        registration.findViewById(R.id.forward_tab_button).performClick();
        registration.findViewById(R.id.registration_status_button_forward_sender_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reject takes effect locally at once, as NotApproved.
        assertSame(RegistrationStatus.NotApproved, new ForwardReadService().getForwardByRegistrationId(reg).CurrentStatus);
        AppDriver.sync(registration);
        // After sync the queue is empty, and the local forward is the server's: id other, with
        // status None.
        assertEquals(0, commands(reg));
        forward = new ForwardReadService().getForwardByRegistrationId(reg);
        assertEquals(other, forward.getId());
        assertSame(RegistrationStatus.None, forward.CurrentStatus);
    }

    @Test
    public void forwardReassignedToCyThenDeletedSyncsToTheServer() throws Exception {
        UUID reg = UUID.randomUUID();
        serverRegistration(reg, "Broken hinge", 1);
        // Logs in and opens the registration in one step.
        RegistrationActivity registration = openRegistration(AppDriver.toMainScreen("anna", "anna123"), "Broken hinge");
        registration.findViewById(R.id.forward_tab_button).performClick();
        ExpandableListView companies = registration.findViewById(R.id.contacts_list);
        // The first pick is BO alone.
        pickRecipients(registration, companies, "Bo Holm");
        // Tapping BO again unchecks that row and tapping CY checks the other one, so the forward
        // ends up with CY alone.
        pickRecipients(registration, companies, "Bo Holm", "Cy Lund");
        AppDriver.sync(registration);
        assertEquals(0, commands(reg));
        // The server's forward lists exactly one assignee, and that assignee is CY.
        assertEquals(CY.toString(), serverForward(reg).getAsJsonArray("Assignees").get(0).getAsJsonObject().get("UserId").getAsString());
        assertEquals(1, serverForward(reg).getAsJsonArray("Assignees").size());

        // Unchecking the last assignee deletes the forward locally; after sync the server has no
        // forward either.
        pickRecipients(registration, companies, "Cy Lund");
        assertEquals(null, new ForwardReadService().getForwardByRegistrationId(reg));
        AppDriver.sync(registration);
        assertEquals(0, commands(reg));
        assertEquals(null, serverForward(reg));
    }

    @Test
    public void receiverBoRejectsThenCompletesTheForwardAndTheServerHasIt() throws Exception {
        UUID reg = UUID.randomUUID();
        serverRegistration(reg, "Peeling paint", 1);
        // A forward from ANNA to BO, made directly on the server before BO logs in.
        post("/api/sync/v1/registrations/synchronize", "{\"ItemsToSync\":[{\"AggregateId\":\"" + reg + "\",\"CommandsFromClient\":["
                + "{\"CommandType\":\"ForwardRegistration\",\"CommandBody\":{\"RegistrationId\":\"" + reg + "\",\"NewForwardId\":\""
                + UUID.randomUUID() + "\",\"SenderId\":\"" + ANNA + "\",\"ForwardReceiverIds\":[\"" + BO + "\"]}}]}]}");
        // Logs in with the second stub account.
        RegistrationActivity registration = openRegistration(AppDriver.toMainScreen("bo", "bo123"), "Peeling paint");
        registration.findViewById(R.id.forward_tab_button).performClick();
        // press asserts that the button is enabled, so the test fails if this user may not reject.
        press(registration.findViewById(R.id.registration_status_button_forward_recipient_reject));
        assertSame(RegistrationStatus.Rejected, new ForwardReadService().getForwardByRegistrationId(reg).CurrentStatus);
        AppDriver.sync(registration);
        // The server's JSON gives CurrentStatus as the enum's ordinal.
        assertEquals(RegistrationStatus.Rejected.ordinal(), serverForward(reg).get("CurrentStatus").getAsInt());

        press(registration.findViewById(R.id.registration_status_button_forward_recipient_complete));
        AppDriver.sync(registration);
        assertEquals(0, commands(reg));
        assertEquals(RegistrationStatus.Completed.ordinal(), serverForward(reg).get("CurrentStatus").getAsInt());
        // Complete follows reject; both reach the server, and the local forward reads Completed.
        assertSame(RegistrationStatus.Completed, new ForwardReadService().getForwardByRegistrationId(reg).CurrentStatus);
    }

    /** A tap, which a disabled control ignores (performClick alone does not). */
    static void press(View control) {
        // performClick runs the listener even on a disabled view, so the enabled state is checked
        // first.
        assertTrue(control.isEnabled());
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fixed user id, compared with the server's assignee ids.
     */
    static final UUID CY = UUID.fromString("33333333-3333-4333-8333-333333333333");

    /** Opens the forward tab's recipient list, taps each user's row (checking or unchecking it), then adds. */
    static void pickRecipients(RegistrationActivity registration, ExpandableListView companies, String... taps) {
        registration.findViewById(R.id.layout_select_recipient).performClick();
        for (String name : taps) {
            clickUser(companies, name);
        }
        // The add button must be enabled, which press checks.
        press(registration.findViewById(R.id.button_add_recipient));
    }

    /** The server's forward of the registration, as an empty synchronize returns it. */
    static JsonObject serverForward(UUID reg) throws Exception {
        // A synchronize item with no commands returns the server's current state for the
        // registration.
        JsonObject r = JsonParser.parseString(post("/api/sync/v1/registrations/synchronize", "{\"ItemsToSync\":[{\"AggregateId\":\""
                + reg + "\",\"CommandsFromClient\":[]}]}")).getAsJsonObject();
        JsonElement f = r.getAsJsonArray("SyncedRegistrations").get(0).getAsJsonObject().get("Forward");
        // A JSON null Forward becomes Java null, which callers compare with assertEquals(null,
        // ...).
        return f.isJsonNull() ? null : f.getAsJsonObject();
    }

    @Test
    public void receiverCompanyFilterNarrowsTheListAndSurvivesReopeningAndRecreation() throws Exception {
        // Assigned to companies 2 and 1 respectively; only the first is still listed after the
        // company filter below.
        serverRegistration(UUID.randomUUID(), "Cracked tile", 2);
        serverRegistration(UUID.randomUUID(), "Loose rail", 1);
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");

        tap(project.findViewById(R.id.project_button_filter));
        // The filter screen is built from the intent that the main screen started, so it gets the
        // same extras; the controller allows recreate.
        ActivityController<FilterActivity> screen = Robolectric.buildActivity(FilterActivity.class,
                shadowOf(project).getNextStartedActivity()).setup();
        ListView rows = screen.get().findViewById(R.id.filter_list);
        int companyRow = filterRowIndex(screen.get(), FilterAdapterItem.FilterAdapterItemType.RECEIVER_COMPANY);
        rows.performItemClick(rows.getAdapter().getView(companyRow, null, rows), companyRow, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen turns while the choice is open: the choice comes back and still works.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // All companies start checked: unchecking Berg Byg leaves Holm Maler.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 unchecks the first company, and the other company stays checked.
        shadowOf(choice).clickOnItem(0);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(filterRow(screen.get(), FilterAdapterItem.FilterAdapterItemType.RECEIVER_COMPANY), "Holm Maler ApS"));
        tap(screen.get().findViewById(R.id.filter_button_ok));
        // The filter's result goes back to the main screen, which then lists registrations by that
        // filter.
        AppDriver.returnResult(project, screen.get());

        List<String> shown = listed(project);
        // On failure, the message shows the list that was found.
        assertTrue(shown.toString(), shown.contains("Cracked tile") && !shown.contains("Loose rail"));

        // Reopened and recreated, the screen shows the saved filter, and OK keeps it.
        tap(project.findViewById(R.id.project_button_filter));
        // A new filter screen, recreated at once; it must show the stored company choice with no
        // input.
        screen = Robolectric.buildActivity(FilterActivity.class, shadowOf(project).getNextStartedActivity()).setup();
        screen.recreate();
        assertTrue(hasText(filterRow(screen.get(), FilterAdapterItem.FilterAdapterItemType.RECEIVER_COMPANY), "Holm Maler ApS"));
        tap(screen.get().findViewById(R.id.filter_button_ok));
        AppDriver.returnResult(project, screen.get());
        // The same list as before, in the order listed() builds it.
        assertEquals(shown, listed(project));
    }

    /** The filter screen's row of that type, as shown. */
    static View filterRow(FilterActivity filter, FilterAdapterItem.FilterAdapterItemType type) {
        ListView rows = filter.findViewById(R.id.filter_list);
        // getView without a convertView builds the row fresh from the adapter's current item.
        return rows.getAdapter().getView(filterRowIndex(filter, type), null, rows);
    }

    /**
     * Returns the first position whose FilterAdapterItem has the given type; no match fails the
     * test with the type in the message.
     */
    static int filterRowIndex(FilterActivity filter, FilterAdapterItem.FilterAdapterItemType type) {
        ListView rows = filter.findViewById(R.id.filter_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((FilterAdapterItem) rows.getAdapter().getItem(i)).getType() == type) {
                return i;
            }
        }
        throw new AssertionError("no row " + type);
    }

    /** Descriptions in the main screen's list of registrations without a drawing. */
    static List<String> listed(ProjectActivity project) {
        // Opens the list anew on each call and finishes it before returning, so it can be called
        // again from the main screen.
        clickRow(project.findViewById(R.id.project_list_drawing), project.getString(R.string.project_no_drawing));
        NoDrawingsRegistrationListActivity list = AppDriver.next(project, NoDrawingsRegistrationListActivity.class);
        ListView rows = list.findViewById(R.id.registrationlist_list);
        List<String> shown = new ArrayList<>();
        // Only these three descriptions are looked for, and the result follows this array's order,
        // not the list's.
        for (String d : new String[] { "Cracked tile", "Loose rail", "Leaking pipe" }) {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (hasText(rows.getAdapter().getView(i, null, rows), d)) {
                    shown.add(d);
                }
            }
        }
        list.finish();
        return shown;
    }

    /**
     * Fixed user ids, written into posted JSON and compared with assignee ids in the local and
     * server forwards.
     */
    static final UUID ANNA = UUID.fromString("11111111-1111-4111-8111-111111111111");
    static final UUID BO = UUID.fromString("22222222-2222-4222-8222-222222222222");

    @Test
    public void fmPreferencesDecideTheTaskGroupsListed() throws Exception {
        TaskGroupActivity tasks = MaintenanceJobsTest.openTaskGroups(AppDriver.toMainScreen("anna", "anna123"));

        tap(tasks.findViewById(R.id.taskgroup_toolbar_filter));
        FilterPreferenceActivity prefs = AppDriver.next(tasks, FilterPreferenceActivity.class);
        // Flips the switch inside the project preference slider.
        prefs.findViewById(R.id.projectPreferenceViewSlider).findViewById(R.id.filter_list_switch_row_switch).performClick();
        tap(prefs.findViewById(R.id.ajourfm_filter_ok));
        AppDriver.returnResult(tasks, prefs);
        // The list reloads asynchronously, so the test waits until both groups show.
        AppDriver.waitFor(() -> groups(tasks).size() == 2);
        assertTrue(groups(tasks).toString(), groups(tasks).containsAll(Arrays.asList("TG-1 Ventilation service", "TG-2 Boiler service")));

        // All statuses off: no task group is listed.
        tap(tasks.findViewById(R.id.taskgroup_toolbar_filter));
        prefs = AppDriver.next(tasks, FilterPreferenceActivity.class);
        ListView rows = prefs.findViewById(R.id.filter_preference_list);
        // Flips the switch in the second row of the preference list.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.filter_list_switch_row_switch).performClick();
        tap(prefs.findViewById(R.id.ajourfm_filter_ok));
        AppDriver.returnResult(tasks, prefs);
        AppDriver.waitFor(() -> groups(tasks).isEmpty());
        // The screen's other reload still runs in the background; it must not outlive this test.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds move the looper clock on by 2 seconds in total and sleep 1 second of
            // real time, giving the background reload time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Titles of the task groups listed under the list's sections. */
    static List<String> groups(TaskGroupActivity tasks) {
        ExpandableListView list = tasks.findViewById(R.id.taskgroup_list);
        List<String> titles = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A null adapter yields an empty list, so waitFor can poll before the list has an adapter.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                for (String t : new String[] { "TG-1 Ventilation service", "TG-2 Boiler service" }) {
                    if (hasText(row, t)) {
                        titles.add(t);
                    }
                }
            }
        }
        return titles;
    }

    /** A Defect registration of company 1 that another device sent to the server. */
    static void serverRegistration(UUID id, String description, int assignedCompanyId) throws Exception {
        // Posts one Defect registration of property 1, created by ANNA; only the id, the
        // description and the assigned company vary between calls.
        post("/Webservice/sync/v10/Registration/SendUpdates", "{\"Items\":[{\"Id\":\"" + id + "\",\"CustomerPropertyId\":1,"
                + "\"Description\":\"" + description + "\",\"RegistrationType\":\"Defect\",\"Status\":\"Published\","
                + "\"CategoryGroupId\":\"d0000001-0000-4000-8000-000000000001\",\"CategoryId\":\"d1000001-0000-4000-8000-000000000001\","
                + "\"AssignedCompanyId\":" + assignedCompanyId + ",\"CreatedByCompanyId\":1,\"CreatedByUserId\":\"" + ANNA + "\","
                + "\"ExecutionFrom\":\"/Date(1704067200000)/\",\"ExecutionTo\":\"/Date(1893456000000)/\",\"SerialNumber\":1,"
                + "\"Created\":\"/Date(1704067200000)/\",\"Updated\":\"/Date(1704067200000)/\",\"Deleted\":false}]}");
    }

    static String post(String path, String json) throws Exception {
        // Sends straight to the stub server at AppDriver.HOST, without going through the app.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + AppDriver.HOST + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails here, before the body is read.
        assertEquals(200, c.getResponseCode());
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
        return body;
    }

    static int commands(UUID reg) {
        // COUNT(*) always yields exactly one row, so moveToFirst needs no check.
        Cursor c = AjourApplication.getInstance().getDB().rawQuery("SELECT COUNT(*) FROM Command WHERE RegistrationId = ?", new String[] { reg.toString() });
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** The no-drawing row of the main screen, then the registration's row in that list. */
    static RegistrationActivity openRegistration(ProjectActivity project, String description) {
        // Opens the list of registrations without a drawing; getView without a convertView builds
        // each row so that its text can be matched.
        clickRow(project.findViewById(R.id.project_list_drawing), project.getString(R.string.project_no_drawing));
        NoDrawingsRegistrationListActivity list = AppDriver.next(project, NoDrawingsRegistrationListActivity.class);
        ListView rows = list.findViewById(R.id.registrationlist_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (hasText(row, description)) {
                // The row's own open view takes the click that starts RegistrationActivity.
                row.findViewById(R.id.layout_open_registration).performClick();
                return AppDriver.next(list, RegistrationActivity.class);
            }
        }
        throw new AssertionError("no registration " + description);
    }

    /** Taps a user's row under its company in the contacts list. */
    static void clickUser(ExpandableListView list, String name) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Scans every company group and its user rows; the first row that shows the name is
        // clicked.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int u = 0; u < adapter.getChildrenCount(g); u++) {
                View row = adapter.getChildView(g, u, false, null, list);
                if (hasText(row, name)) {
                    // The tap goes to the row's linear_child_row view, which checks or unchecks
                    // the user.
                    row.findViewById(R.id.linear_child_row).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no user " + name);
    }

    static EditText findEditText(View view) {
        // Searches depth first and returns the first EditText found, or null when the tree has
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) view).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        // Matches the whole text exactly and checks the view itself before its children, depth
        // first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the list row that shows the text, as a tap does. */
    static void clickRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (hasText(row, text)) {
                // performItemClick with the row, its position and its id calls the list's item
                // listener, as a tap does.
                list.performItemClick(row, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
