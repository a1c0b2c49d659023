/*
 * End-to-end checks of registration work. Each test starts from a fresh install and login through
 * main(), then drives the screens with taps, dialog answers and returned results. Results are read
 * back from stored Registration rows through RegistrationService or from the stub server's items.
 * Static helpers read list rows as '|'-joined texts, find rows by text, pick dialog options,
 * create or reopen registrations, and tap drawing points in source coordinates. Tests chain these
 * helpers, so each helper's order of taps is the order the screens need. The server is kept in a
 * static field for the tests that inspect it.
 */
package com.zalrilix.ajour.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Tasks;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.services.BlueprintService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.ui.activity.DrawingActivity;
import com.zalrilix.ajour.ui.activity.FileArchiveActivity;
import com.zalrilix.ajour.ui.activity.NoDrawingsRegistrationListActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.RegistrationImageSlider;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

/** Jobs of issue 10, each from the program's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    /**
     * Set only by main(). addPhoto and createFromTheProjectScreenReachesTheServer read it, so
     * main() must have run in the same test first.
     */
    static StubServer _server;

    static ProjectActivity main() throws Exception {
        _server = AppDriver.freshInstall();
        return AppDriver.toMainScreen("anna", "anna123");
    }

    /** Each row of a list as the texts of its TextViews joined by '|'. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            StringBuilder b = new StringBuilder();
            // getView with a null convert view builds a new row from the adapter's current data,
            // so repeated calls see updates.
            texts(a.getView(i, null, list), b);
            rows.add(b.toString());
        }
        return rows;
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        // waitFor gets a condition that holds at once, so the call returns after whatever running
        // of pending work waitFor does before it checks.
        AppDriver.waitFor(() -> true);
    }

    /** The row whose texts contain the given text. */
    static int row(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        // The error lists every row, so a failing search shows what the list held.
        throw new AssertionError(text + " not in " + rows);
    }

    /** Picks an option in the radio dialog the view opens (registration type: 1 = Defect). */
    static void pickRadio(View opener, int option) {
        tap(opener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, option, option);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** FAB, confirm, type the description, back: a new registration of the selected type. */
    static void create(ProjectActivity project, String description) {
        // The back tap saves and closes the screen. Returning its result to the project screen
        // lets the caller go on from there with the list updated.
        RegistrationActivity reg = open(project, description);
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(project, reg);
    }

    /** FAB, confirm and the description typed: the open new-registration screen. */
    static RegistrationActivity open(ProjectActivity project, String description) {
        project.findViewById(R.id.createRegistrationFAB).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        RegistrationActivity reg = AppDriver.next(project, RegistrationActivity.class);
        ((EditText) reg.findViewById(R.id.description)).setText(description);
        return reg;
    }

    /** Main screen, Defect type, registration with the description, the no-drawing list. */
    static NoDrawingsRegistrationListActivity listWith(String description) throws Exception {
        ProjectActivity project = main();
        pickRadio(project.findViewById(R.id.type_layout), 1);
        create(project, description);
        ListView list = project.findViewById(R.id.project_list_drawing);
        click(list, row(list, "No drawing"));
        return AppDriver.next(project, NoDrawingsRegistrationListActivity.class);
    }

    /** Taps a property's row in the drawer's project list. */
    static void pickProperty(android.app.Activity screen, String name) {
        ListView list = screen.findViewById(R.id.list_projects);
        // The tap goes to layout_row inside a freshly built row, the part of the row that takes
        // clicks.
        list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.layout_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a drop-down and picks the named option. */
    static void pickDropDown(View dropDown, String option) {
        dropDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options are the latest alert dialog's list, matched by text, so the option name must
        // be unique enough for row to hit the right one first.
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        int i = row(options, option);
        options.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view the way a finger does (toolbar buttons take taps on their inner root view). */
    static void tap(View v) {
        // View.findViewById also checks the view itself, so a view whose own id is root_view is
        // tapped directly. A view with no such child is tapped as it is.
        View inner = v.findViewById(R.id.root_view);
        (inner != null ? inner : v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first registration with exactly this description, or null if none. Unlike
     * count(String), it does not check the deleted flag.
     */
    static Registration stored(String description) {
        for (Registration r : new RegistrationService().getRegistrations(new RegistrationFilter())) {
            if (description.equals(r.getDescription())) return r;
        }
        return null;
    }

    @Test
    public void browseAProject() throws Exception {
        // Counts are read before a registration without a drawing is made. Then "No drawing" and
        // every level above it must each show one more.
        ProjectActivity project = main();
        ListView list = project.findViewById(R.id.project_list_drawing);
        assertEquals("Harbour House", ((TextView) project.findViewById(R.id.ajourHeader_title)).getText().toString());
        pickRadio(project.findViewById(R.id.type_layout), 1);
        int house = count(list, "Harbour House");
        click(list, row(list, "Harbour House"));
        // Entering a level puts its path in row 0, ending with the level's name and a '/'.
        assertTrue(rows(list).get(0).endsWith("/Harbour House/|"));
        int floor = count(list, "Ground floor");
        click(list, row(list, "Ground floor"));
        assertTrue(rows(list).get(0).endsWith("/Harbour House/Ground floor/|"));
        // The result is not used; the call waits until the drawing row's count is worked out
        // before the next step.
        count(list, "ground-floor");
        int none = count(list, "No drawing");
        create(project, "j1 loose tile");
        assertEquals(none + 1, count(list, "No drawing"));
        // Row 0 is the path row, and tapping it goes up one level, so both ancestors are counted
        // again on the way up.
        click(list, 0);
        assertEquals(floor + 1, count(list, "Ground floor"));
        click(list, 0);
        assertEquals(house + 1, count(list, "Harbour House"));
    }

    /** The registration count a row of the project list shows, once worked out. */
    static int count(ListView list, String name) {
        // A row whose count reads "-" is still being worked out, so the loop waits until that text
        // is gone. The count is the text between the first '|' and the trailing one. For example,
        // in "Ground floor|3|" the first '|' is at 12, so substring(13, 14) gives "3". A row with
        // more than two texts would not parse.
        AppDriver.waitFor(() -> !rows(list).get(row(list, name)).contains("|-|"));
        String r = rows(list).get(row(list, name));
        return Integer.parseInt(r.substring(r.indexOf('|') + 1, r.length() - 1));
    }

    @Test
    public void createFromTheProjectScreenReachesTheServer() throws Exception {
        ProjectActivity project = main();
        pickRadio(project.findViewById(R.id.type_layout), 1);
        // The first registration comes from the project screen's button; the second comes from the
        // no-drawing list's new button.
        create(project, "j5 cracked window");
        Registration reg = stored("j5 cracked window");
        assertEquals(RegistrationTypeEnum.Defect, reg.getRegistrationType());
        ListView list = project.findViewById(R.id.project_list_drawing);
        click(list, row(list, "No drawing"));
        NoDrawingsRegistrationListActivity regs = AppDriver.next(project, NoDrawingsRegistrationListActivity.class);
        tap(regs.findViewById(R.id.registrationlist_button_new));
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        RegistrationActivity fromList = AppDriver.next(regs, RegistrationActivity.class);
        ((EditText) fromList.findViewById(R.id.description)).setText("j5 from list");
        tap(fromList.findViewById(R.id.btnBack));
        AppDriver.returnResult(regs, fromList);
        // The list must show the new row as soon as the registration screen returns, without a
        // reload by the test.
        assertTrue(rows(regs.findViewById(R.id.registrationlist_list)).toString().contains("j5 from list"));
        // The server sees the registrations only after the sync.
        AppDriver.sync(project);
        assertTrue(_server.items("Registration").toString().contains("j5 cracked window"));
        assertTrue(_server.items("Registration").toString().contains("j5 from list"));
    }

    @Test
    public void switchPropertyAndTypeReachLaterScreens() throws Exception {
        ProjectActivity project = main();
        pickRadio(project.findViewById(R.id.type_layout), 1);
        ListView list = project.findViewById(R.id.project_list_drawing);
        click(list, row(list, "No drawing"));
        NoDrawingsRegistrationListActivity regs = AppDriver.next(project, NoDrawingsRegistrationListActivity.class);
        assertEquals(RegistrationTypeEnum.Defect.getFilterMenuName(), ((TextView) regs.findViewById(R.id.type_name)).getText().toString());
        // After the switch, both the list screen's header and the intent of its new button carry
        // the chosen property: id 2 and no level.
        pickProperty(regs, "Quay Tower");
        assertEquals("Quay Tower", ((TextView) regs.findViewById(R.id.ajourHeader_title)).getText().toString());
        tap(regs.findViewById(R.id.registrationlist_button_new));
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // getNextStartedActivity reads the intent that would have started, without launching it,
        // so no further screen has to be driven.
        Intent started = shadowOf(regs).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("CustomerPropertyId", -1));
        assertEquals(null, started.getSerializableExtra("ProjectLevelId"));

        // The project screen's own drawer is switched separately, and its button must also carry
        // id 2.
        pickProperty(project, "Quay Tower");
        assertEquals("Quay Tower", ((TextView) project.findViewById(R.id.ajourHeader_title)).getText().toString());
        project.findViewById(R.id.createRegistrationFAB).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(project).getNextStartedActivity().getIntExtra("CustomerPropertyId", -1));
    }

    @Test
    public void statusFromTheRegistrationAndFromAListRow() throws Exception {
        NoDrawingsRegistrationListActivity regs = listWith("j9 status");
        ListView list = regs.findViewById(R.id.registrationlist_list);
        View row = list.getAdapter().getView(row(list, "j9 status"), null, list);
        // The approve button on a list row changes the stored status without opening the
        // registration.
        row.findViewById(R.id.status_aprove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegistrationStatus.Done, stored("j9 status").getStatus());

        // A row built before the status change is a throwaway copy, so a new one is built to reach
        // its open area.
        row = list.getAdapter().getView(row(list, "j9 status"), null, list);
        row.findViewById(R.id.layout_open_registration).performClick();
        RegistrationActivity reg = AppDriver.next(regs, RegistrationActivity.class);
        // Reject, then complete: each tap is saved at once, so the stored status follows each tap
        // in turn.
        reg.findViewById(R.id.registration_status_button_sender_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegistrationStatus.NotApproved, stored("j9 status").getStatus());
        reg.findViewById(R.id.registration_status_button_recipient_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegistrationStatus.Completed, stored("j9 status").getStatus());
    }

    @Test
    public void editAndDeleteAreSavedAndShownOnReopening() throws Exception {
        NoDrawingsRegistrationListActivity regs = listWith("j8 draft");
        ListView list = regs.findViewById(R.id.registrationlist_list);
        list.getAdapter().getView(row(list, "j8 draft"), null, list).findViewById(R.id.layout_open_registration).performClick();
        RegistrationActivity reg = AppDriver.next(regs, RegistrationActivity.class);
        ((EditText) reg.findViewById(R.id.description)).setText("j8 edited");
        ((EditText) reg.findViewById(R.id.registration_comment_input_text)).setText("j8 comment");
        // The comment is saved with its own button, before the screen is left.
        reg.findViewById(R.id.registration_comment_button_save).performClick();
        addPhoto(reg);
        // The device's position: Play services' location client can't run on this host, so a stand-in hands the fix in.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.6761);
        fix.setLongitude(12.5683);
        // The private client field is replaced by reflection. The proxy answers any call on it
        // with a finished task that holds the position above.
        ReflectionHelpers.setField(reg, "locationProviderClient", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> Tasks.forResult(fix)));
        // The permission is granted before the coordinate tap, which reads the device's position.
        shadowOf(reg.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(reg.findViewById(R.id.registration_button_coordinate_save));
        // Only the started screen is checked; the archive is not driven.
        tap(reg.findViewById(R.id.btnArchive));
        assertEquals(FileArchiveActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(regs, reg);
        // The lookup uses the new description, so finding the row shows the edit was saved when
        // the screen was left.
        Registration edited = stored("j8 edited");
        assertEquals("j8 comment", new RegistrationService().getRegistrationComments(edited.getId()).get(0).getComment());
        assertEquals(1, new RegistrationService().getImageFiles(edited.getId()).size());

        list.getAdapter().getView(row(list, "j8 edited"), null, list).findViewById(R.id.layout_open_registration).performClick();
        reg = AppDriver.next(regs, RegistrationActivity.class);
        assertEquals("j8 edited", ((EditText) reg.findViewById(R.id.description)).getText().toString());
        // The latitude is shown with a degree sign and a hemisphere letter.
        assertEquals("55.6761° N", ((TextView) reg.findViewById(R.id.registration_label_coordinate_info1)).getText().toString());
        pickDropDown(reg.findViewById(R.id.spinnerProjectlvl1), "Harbour House");
        pickDropDown(reg.findViewById(R.id.spinnerProjectlvl2), "Ground floor");
        // Choosing the two levels is saved straight away, with no back tap. The id is the same
        // ground-floor level id that listsWithoutADrawingAndOfOneDrawing expects.
        assertEquals(UUID.fromString("b0000002-0000-4000-8000-000000000002"), stored("j8 edited").getProjectLevelId());
        tap(reg.findViewById(R.id.btnRegistrationCopy));
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The copy has the same description, so two registrations with it exist that are not
        // deleted.
        assertEquals(2, count("j8 edited"));
        reg.findViewById(R.id.btnDelete).performClick();
        // The delete is confirmed, and count(String) skips deleted rows, so the original count of
        // one remains.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.returnResult(regs, reg);
        assertEquals(1, count("j8 edited"));
    }

    /** Opens the registration with the description from the list. */
    static RegistrationActivity reopen(NoDrawingsRegistrationListActivity regs, String description) {
        ListView list = regs.findViewById(R.id.registrationlist_list);
        list.getAdapter().getView(row(list, description), null, list).findViewById(R.id.layout_open_registration).performClick();
        return AppDriver.next(regs, RegistrationActivity.class);
    }

    /** The check box of the first check-list row, the check list opened. */
    static android.widget.CheckBox firstCheck(RegistrationActivity reg) {
        // Tapping the check-list category opens it. Its first child is the expandable list, and
        // group 0's view is built fresh, so its box shows the stored state.
        reg.findViewById(R.id.category_checklist).performClick();
        ExpandableListView checks = (ExpandableListView) ((ViewGroup) reg.findViewById(R.id.layout_check_list)).getChildAt(0);
        return checks.getExpandableListAdapter().getGroupView(0, false, null, checks).findViewById(R.id.widget_checklist_row_checked);
    }

    @Test
    public void groupCategoryCheckListAndTypeAreSavedAndShownOnReopening() throws Exception {
        NoDrawingsRegistrationListActivity regs = listWith("j8 categories");
        RegistrationActivity reg = reopen(regs, "j8 categories");
        // Option 1 of the group dialog and category child 1 are shown after reopening as "Snags"
        // and "Doors".
        pickRadio(reg.findViewById(R.id.layout_group), 1);
        ((ViewGroup) reg.findViewById(R.id.category_list)).getChildAt(1).performClick();
        firstCheck(reg).setChecked(true);
        // The check list is saved with its own button before back, so the ticked box is stored.
        tap(reg.findViewById(R.id.btn_save));
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(regs, reg);

        reg = reopen(regs, "j8 categories");
        assertEquals("Snags", ((TextView) reg.findViewById(R.id.txt_group_name)).getText().toString());
        assertEquals("Doors", ((TextView) reg.findViewById(R.id.category_name)).getText().toString());
        assertTrue(firstCheck(reg).isChecked());
        pickRadio(reg.findViewById(R.id.btnRegistrationType), 0);
        // Changing the type asks a second confirmation after the radio dialog's own positive
        // answer.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(regs, reg);
        assertEquals(RegistrationTypeEnum.Supervisory, stored("j8 categories").getRegistrationType());

        tap(regs.findViewById(R.id.type_layout));
        ListView types = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The list screen's type filter is set to Supervisory, so the changed registration can
        // still be found and reopened from it.
        types.performItemClick(null, row(types, RegistrationTypeEnum.Supervisory.getFilterMenuName()), 0);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        reg = reopen(regs, "j8 categories");
        tap(reg.findViewById(R.id.btnRegistrationType));
        // The type dialog opens with option 0 checked, matching the stored Supervisory type.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void assignToACompanyUserAndRememberTheRecipient() throws Exception {
        ProjectActivity project = main();
        pickRadio(project.findViewById(R.id.type_layout), 1);
        RegistrationActivity reg = open(project, "j10 paint");
        ExpandableListView users = reg.findViewById(R.id.contacts_list);
        ((Switch) reg.findViewById(R.id.switch_remember_recipient)).setChecked(true);
        // Child 0 of company group 1 picks its first user. The calendar on the group header opens
        // the date range dialog.
        users.getExpandableListAdapter().getChildView(1, 0, true, null, users).findViewById(R.id.linear_child_row).performClick();
        users.getExpandableListAdapter().getGroupView(1, true, null, users).findViewById(R.id.contacts_list_company_calendar).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.dialog_daterange_date_end)).updateDate(2027, 0, 20);
        ((DatePicker) dates.findViewById(R.id.dialog_daterange_date_start)).updateDate(2027, 0, 10);
        dates.findViewById(R.id.dialog_daterange_button_ok).performClick();
        reg.findViewById(R.id.button_add_recipient).performClick();
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(project, reg);
        Registration saved = stored("j10 paint");
        // The company and the user come from group 1 of the contact list.
        assertEquals(Integer.valueOf(2), saved.getAssignedCompanyId());
        assertEquals("22222222-2222-4222-8222-222222222222",
                new RegistrationService().getRegistrationAssignedUsers(saved.getId()).get(0).getUserId().toString());
        assertEquals(new LocalDate(2027, 1, 10), saved.getExecutionFrom().toLocalDate());
        assertEquals(new LocalDate(2027, 1, 20), saved.getExecutionTo().toLocalDate());

        // create chooses no recipient, so company 2 on the next registration can come only from
        // the remembered recipient.
        create(project, "j10 next");
        assertEquals(Integer.valueOf(2), stored("j10 next").getAssignedCompanyId());
    }

    /**
     * Counts only registrations that are not deleted, so a deleted original or copy drops out.
     */
    static int count(String description) {
        int n = 0;
        for (Registration r : new RegistrationService().getRegistrations(new RegistrationFilter())) {
            if (description.equals(r.getDescription()) && !r.getDeleted()) n++;
        }
        return n;
    }

    /** Main screen synced, Defect type, at the ground floor: its drawing opened. */
    static DrawingActivity groundFloorDrawing(ProjectActivity project) {
        // Option 1 is the Defect type, picked before the drawing is reached.
        pickRadio(project.findViewById(R.id.type_layout), 1);
        return groundFloorDrawingOfTheType(project);
    }

    static DrawingActivity groundFloorDrawingOfTheType(ProjectActivity project) {
        ListView list = project.findViewById(R.id.project_list_drawing);
        click(list, row(list, "Harbour House"));
        click(list, row(list, "Ground floor"));
        click(list, row(list, "ground-floor"));
        DrawingActivity drawing = AppDriver.next(project, DrawingActivity.class);
        // The drawing is waited for here, so callers may tap it straight away.
        SubsamplingScaleImageView view = drawing.findViewById(R.id.drawingviewer_pointView);
        ready(view);
        return drawing;
    }

    /** Draws the drawing's view until its image is shown (the screen draws it on its own). */
    static void ready(SubsamplingScaleImageView view) {
        // Drawing the view is what lets it load and show its image. waitFor repeats the drawing
        // until the view is ready, so taps can convert source points.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        AppDriver.waitFor(() -> {
            view.draw(canvas);
            return view.isReady();
        });
    }

    /** A finger tap at a point of the drawing's source image. */
    static void tapAt(DrawingActivity drawing, float x, float y) {
        SubsamplingScaleImageView view = drawing.findViewById(R.id.drawingviewer_pointView);
        PointF p = view.sourceToViewCoord(x, y);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<RegistrationCoordinate> marks(UUID registrationId) {
        // Reads the marks stored for this one registration only.
        return new BlueprintService().getCoordinates(new RegistrationFilter().withId(registrationId));
    }

    @Test
    public void placeAndMoveMarksOnADrawing() throws Exception {
        ProjectActivity project = main();
        DrawingActivity drawing = groundFloorDrawing(project);
        RegistrationActivity reg = newOnDrawing(drawing, 40, 40, "j6 on drawing");
        ViewGroup buttons = reg.findViewById(R.id.drawingButtons);
        // The id and the mark are read right after this click and before any back tap, so opening
        // the drawing from the registration has already stored both.
        buttons.getChildAt(1).performClick();
        UUID id = stored("j6 on drawing").getId();
        List<RegistrationCoordinate> placed = marks(id);
        assertEquals(1, placed.size());
        assertEquals(40, placed.get(0).getX().intValue());

        DrawingActivity edit = AppDriver.next(reg, DrawingActivity.class);
        ready(edit.findViewById(R.id.drawingviewer_pointView));
        // The edit drawing's subtitle is its full path, with the image file's name.
        assertEquals("/Harbour House/Ground floor/ground-floor.png", ((TextView) edit.findViewById(R.id.ajourHeader_subtitle)).getText().toString());
        // The first tap selects the existing mark at (40, 40), and the second moves it, so there
        // is still one mark, now with y = 140.
        tapAt(edit, 40, 40);
        tapAt(edit, 40, 140);
        tap(edit.findViewById(R.id.drawingviewer_button_ok));
        AppDriver.returnResult(reg, edit);
        List<RegistrationCoordinate> moved = marks(id);
        assertEquals(1, moved.size());
        assertEquals(140, moved.get(0).getY().intValue());
    }

    /** Marks the point on the drawing, OK, and types the description of the new registration. */
    static RegistrationActivity newOnDrawing(DrawingActivity drawing, float x, float y, String description) {
        tapAt(drawing, x, y);
        tap(drawing.findViewById(R.id.drawingviewer_button_ok));
        RegistrationActivity reg = AppDriver.next(drawing, RegistrationActivity.class);
        ((EditText) reg.findViewById(R.id.description)).setText(description);
        return reg;
    }

    /** A new registration on the drawing, as newOnDrawing, then back to the drawing. */
    static void createOnDrawing(DrawingActivity drawing, float x, float y, String description) {
        RegistrationActivity reg = newOnDrawing(drawing, x, y, description);
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(drawing, reg);
    }

    @Test
    public void listsWithoutADrawingAndOfOneDrawing() throws Exception {
        ProjectActivity project = main();
        DrawingActivity drawing = groundFloorDrawing(project);
        createOnDrawing(drawing, 140, 40, "j3 on drawing");
        // The project screen is still driven while the drawing screen stays open above it.
        create(project, "j3 no drawing");

        tap(drawing.findViewById(R.id.drawingviewer_button_registrationList));
        NoDrawingsRegistrationListActivity onDrawing = AppDriver.next(drawing, NoDrawingsRegistrationListActivity.class);
        List<String> rows = rows(onDrawing.findViewById(R.id.registrationlist_list));
        assertTrue(rows.toString(), rows.toString().contains("j3 on drawing") && !rows.toString().contains("j3 no drawing"));
        tap(onDrawing.findViewById(R.id.registrationlist_button_new));
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // A new registration started from a drawing's list carries that drawing's level.
        assertEquals(UUID.fromString("b0000002-0000-4000-8000-000000000002"),
                shadowOf(onDrawing).getNextStartedActivity().getSerializableExtra("ProjectLevelId"));

        ListView list = project.findViewById(R.id.project_list_drawing);
        click(list, row(list, "No drawing"));
        NoDrawingsRegistrationListActivity without = AppDriver.next(project, NoDrawingsRegistrationListActivity.class);
        rows = rows(without.findViewById(R.id.registrationlist_list));
        assertTrue(rows.toString(), rows.toString().contains("j3 no drawing") && !rows.toString().contains("j3 on drawing"));
    }

    @Test
    public void openFromAListRowADrawingMarkACommentIconAndItsNumber() throws Exception {
        ProjectActivity project = main();
        DrawingActivity drawing = groundFloorDrawing(project);
        createOnDrawing(drawing, 240, 40, "j4 open");
        UUID id = stored("j4 open").getId();

        tapAt(drawing, 240, 40);
        // Tapping the mark shows its info area. Opening the registration from there passes this
        // registration's id.
        drawing.findViewById(R.id.layout_open_registration).performClick();
        assertEquals(id, AppDriver.next(drawing, RegistrationActivity.class).getIntent().getSerializableExtra("RegistrationId"));
        tapAt(drawing, 240, 40);
        tapAt(drawing, 240, 40);
        // The info box on the drawing starts the registration with its comments open, and the
        // intent is only read.
        drawing.findViewById(R.id.registrationinfo_info_box).performClick();
        Intent comment = shadowOf(drawing).getNextStartedActivity();
        assertTrue(comment.getBooleanExtra("CommentOpen", false));
        assertEquals(id, comment.getSerializableExtra("RegistrationId"));

        tap(drawing.findViewById(R.id.drawingviewer_button_registrationList));
        NoDrawingsRegistrationListActivity regs = AppDriver.next(drawing, NoDrawingsRegistrationListActivity.class);
        ListView list = regs.findViewById(R.id.registrationlist_list);
        int position = row(list, "j4 open");
        list.getAdapter().getView(position, null, list).findViewById(R.id.layout_open_registration).performClick();
        RegistrationActivity reg = AppDriver.next(regs, RegistrationActivity.class);
        assertEquals("j4 open", ((EditText) reg.findViewById(R.id.description)).getText().toString());
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(regs, reg);
        // The same row's info box asks first, and after yes it starts the comment view for this
        // registration.
        list.getAdapter().getView(position, null, list).findViewById(R.id.registrationinfo_info_box).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        comment = shadowOf(regs).getNextStartedActivity();
        assertTrue(comment.getBooleanExtra("CommentOpen", false));
        assertEquals(id, comment.getSerializableExtra("RegistrationId"));

        // The serial number is read from the stored row after the sync, then typed into the go-to
        // dialog.
        AppDriver.sync(project);
        tap(project.findViewById(R.id.project_button_goto));
        View go = ((DialogFragment) project.getSupportFragmentManager().findFragmentByTag("gotoRegistration")).getView();
        ((EditText) go.findViewById(R.id.et_name)).setText(String.valueOf(stored("j4 open").getSerialNumber()));
        go.findViewById(R.id.btn_ok).performClick();
        assertEquals(id, AppDriver.next(project, RegistrationActivity.class).getIntent().getSerializableExtra("RegistrationId"));

        // The screen turns while the dialog is open: it comes back with its texts and still opens the number.
        ActivityController<ProjectActivity> turned = Robolectric.buildActivity(ProjectActivity.class, project.getIntent()).setup();
        tap(turned.get().findViewById(R.id.project_button_goto));
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        go = ((DialogFragment) turned.get().getSupportFragmentManager().findFragmentByTag("gotoRegistration")).getView();
        assertEquals(project.getString(R.string.project_goto_title), ((TextView) go.findViewById(R.id.text_title)).getText().toString());
        ((EditText) go.findViewById(R.id.et_name)).setText(String.valueOf(stored("j4 open").getSerialNumber()));
        go.findViewById(R.id.btn_ok).performClick();
        assertEquals(id, AppDriver.next(turned.get(), RegistrationActivity.class).getIntent().getSerializableExtra("RegistrationId"));
    }

    @Test
    public void pickAMarkOnADrawingSetItsStatusAndOpenItsPhotos() throws Exception {
        ProjectActivity project = main();
        DrawingActivity drawing = groundFloorDrawing(project);
        // (340, 40) keeps this mark apart from the other tests' marks on the same drawing.
        RegistrationActivity reg = newOnDrawing(drawing, 340, 40, "j7 photo");
        addPhoto(reg);
        tap(reg.findViewById(R.id.btnBack));
        AppDriver.returnResult(drawing, reg);

        tapAt(drawing, 340, 40);
        // Approving from the drawing's info area is stored at once as Done.
        drawing.findViewById(R.id.registrationinfo_button_approve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegistrationStatus.Done, stored("j7 photo").getStatus());
        drawing.findViewById(R.id.registrationinfo_image).performClick();
        Intent slider = shadowOf(drawing).getNextStartedActivity();
        assertEquals(RegistrationImageSlider.class.getName(), slider.getComponent().getClassName());
        // The slider gets the photo paths as a string list in its intent, one per photo.
        assertEquals(1, slider.getStringArrayListExtra("imageList").size());
    }

    /** The camera button, and a photo handed back as the camera returns it. */
    static void addPhoto(RegistrationActivity reg) throws Exception {
        // Idling 3 s passes the 2 s tap guard. The camera intent is only read, and the photo comes
        // back as a result the test builds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((ViewGroup) reg.findViewById(R.id.static_camera_button)).getChildAt(0).performClick();
        Intent camera = shadowOf(reg).getNextStartedActivity();
        java.io.File photo = new java.io.File(reg.getCacheDir(), "shot.png");
        // The photo's bytes come from the stub server's stored content, so main() must have run in
        // this test.
        java.nio.file.Files.write(photo.toPath(), _server.content("f0000001-0000-4000-8000-000000000001"));
        Intent result = new Intent().putExtra("numberOfImages", 1)
                .putStringArrayListExtra("path", new ArrayList<>(Collections.singletonList(photo.getPath())));
        // The result carries the image count and the file path list, and idling lets the
        // registration save the photo.
        shadowOf(reg).receiveResult(camera, android.app.Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawingTypeSwitchUsesTheForwardsModeOfTheNewType() throws Exception {
        ProjectActivity project = main();
        // Forwards only for QA, the type the project screen starts with; Defect keeps the plain statuses.
        RegistrationFilterPersistence.Companion.save(new RegistrationFilter().withOnlyForwards(true), 1, RegistrationTypeEnum.QA);
        DrawingActivity drawing = groundFloorDrawingOfTheType(project);
        pickRadio(drawing.findViewById(R.id.drawingviewer_button_registrationtype), 1);
        createOnDrawing(drawing, 440, 40, "jt defect");
        tapAt(drawing, 440, 40);
        drawing.findViewById(R.id.registrationinfo_button_approve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegistrationStatus.Done, stored("jt defect").getStatus());
    }
}
