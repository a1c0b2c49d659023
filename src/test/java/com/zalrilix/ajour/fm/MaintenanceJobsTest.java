/*
 * Robolectric tests that drive the maintenance screens as a user would. Each test installs the app
 * fresh against a StubServer through AppDriver, logs in, opens the task group list from the main
 * screen's drawer and syncs it. From there it taps through filters, a group's detail screen or its
 * building part card. The static helpers turn screens into plain values: titles flattens every
 * section of the expandable list into one list of group titles, openGroup finds a title there and
 * clicks its row, and task reads the boiler task back from its repository. Changes are then
 * checked on the server side, in the JSON items the stub server received after AppDriver.sync.
 */
package com.zalrilix.ajour.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.box.Steps;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.ui.activity.BuildingPartDataActivity;
import com.zalrilix.ajour.ui.activity.CustomCameraActivity;
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity;
import com.zalrilix.ajour.ui.activity.FilterPreferenceActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.TaskGroupActivity;
import com.zalrilix.ajour.ui.activity.TaskGroupDetailActivity;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.ui.viewmodels.TaskGroupModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {

    /**
     * Runs after every test, not once per class, so no test's server outlives it and each test
     * begins with its own freshInstall.
     */
    @After
    public void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void listFilterReverseSwitchProjectAndSync() throws Exception {
        // The returned server is kept so that its recorded request paths can be searched after the
        // final sync.
        StubServer server = AppDriver.freshInstall();
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        TaskGroupActivity first = openTaskGroups(project);
        ExpandableListView firstList = first.findViewById(R.id.taskgroup_list);
        // Right after the first sync the list shows no group. Both groups appear only once the
        // all-projects switch is flipped, with the ventilation service first.
        assertEquals(Collections.emptyList(), titles(firstList));

        filter(first, 0);
        AppDriver.waitFor(() -> titles(firstList).size() == 2);
        assertEquals(Arrays.asList("Ventilation service", "Boiler service"), titles(firstList));
        // The sort button reverses the order. The check waits on the first title instead of
        // reading the list at once.
        Steps.tap(first, R.id.taskgroup_toolbar_sort);
        AppDriver.waitFor(() -> titles(firstList).get(0).equals("Boiler service"));

        // back on the main screen and in again: the order is kept, and the button turns it back
        Steps.tap(first, R.id.taskgroup_toolbar_back);
        TaskGroupActivity groups = openTaskGroups(project);
        // The list must be looked up on the new screen, because firstList belongs to the screen
        // that was left.
        ExpandableListView list = groups.findViewById(R.id.taskgroup_list);
        AppDriver.waitFor(() -> Arrays.asList("Boiler service", "Ventilation service").equals(titles(list)));
        Steps.tap(groups, R.id.taskgroup_toolbar_sort);
        AppDriver.waitFor(() -> titles(list).get(0).equals("Ventilation service"));

        // the boiler service is overdue: hidden when 'expired' is off
        filter(groups, 5);
        AppDriver.waitFor(() -> titles(list).size() == 1);
        assertEquals(Arrays.asList("Ventilation service"), titles(list));
        // the drawer's project: only Quay Tower's groups are listed, its boiler service still hidden
        Steps.pickProject(groups, 1);
        assertEquals("Quay Tower", ((TextView) ((NavigationView) groups.findViewById(R.id.navigation_view)).getHeaderView(0)
                .findViewById(R.id.text_project_name)).getText().toString());
        AppDriver.waitFor(() -> titles(list).isEmpty());
        // Tapping row 5 again toggles the same check box back. With only Quay Tower picked, its
        // one group, the boiler service, becomes the whole list.
        filter(groups, 5);
        AppDriver.waitFor(() -> titles(list).size() == 1);
        assertEquals(Arrays.asList("Boiler service"), titles(list));
        // The path count is taken before syncing, so only requests made by this sync are searched
        // for a TaskGroup call.
        int before = server.paths().size();
        AppDriver.sync(groups);
        assertTrue(server.paths().subList(before, server.paths().size()).stream().anyMatch(p -> p.contains("/TaskGroup/")));
        // The sync leaves the chosen project and filter in force; the list still holds the same
        // single group.
        assertEquals(Arrays.asList("Boiler service"), titles(list));
    }

    /** The filter screen: the 'all projects' switch (row 0) or a status row's check box, then OK. */
    static void filter(TaskGroupActivity groups, int row) {
        // Each call opens a new filter screen from the list's toolbar and closes it with OK, so
        // one call toggles exactly one setting.
        Steps.tap(groups, R.id.taskgroup_toolbar_filter);
        FilterPreferenceActivity filter = AppDriver.next(groups, FilterPreferenceActivity.class);
        if (row == 0) {
            // Row 0 is not part of the status list: its switch sits in a separate project slider
            // view.
            filter.findViewById(R.id.projectPreferenceViewSlider).findViewById(R.id.filter_list_switch_row_switch).performClick();
        } else {
            ListView rows = filter.findViewById(R.id.filter_preference_list);
            // The row is built through the adapter with no recycled view, so it exists even before
            // the list has laid out its children. Row numbers count from the adapter's first item.
            rows.getAdapter().getView(row, null, rows).findViewById(R.id.filter_list_checkbox_row_checkbox).performClick();
        }
        Steps.tap(filter, R.id.ajourfm_filter_ok);
        // Hands the filter screen's result back to the group list. Callers then wait on the list's
        // titles for the new filter to show.
        AppDriver.returnResult(groups, filter);
    }

    @Test
    public void workATaskGroupAndSyncTheChanges() throws Exception {
        StubServer server = AppDriver.freshInstall();
        TaskGroupActivity groups = openTaskGroups(AppDriver.toMainScreen("anna", "anna123"));
        filter(groups, 0);
        TaskGroupDetailActivity detail = openGroup(groups, "Boiler service");
        ToolbarButton reject = detail.findViewById(R.id.taskgroupdetail_toolbar_rejected);
        Steps.tap(detail, R.id.taskgroupdetail_toolbar_rejected);
        assertTrue(reject.isChecked());
        assertEquals(TaskStatus.TaskBasicStatus.Rejected, task().getTaskStatus());
        // Reject is tapped a second time to uncheck it before Activate is tapped. The status then
        // reads back as Activated.
        Steps.tap(detail, R.id.taskgroupdetail_toolbar_rejected);
        Steps.tap(detail, R.id.taskgroupdetail_toolbar_active);
        assertEquals(TaskStatus.TaskBasicStatus.Activated, task().getTaskStatus());

        row(detail).findViewById(R.id.doneCheckBox).performClick();
        // Ticking done yields CompletedLate, not CompletedInTime, because the boiler service is
        // overdue.
        assertEquals(TaskStatus.TaskBasicStatus.CompletedLate, task().getTaskStatus());

        View row = row(detail);
        // The comment flag opens the row's comment editor. Text is typed and saved on the same row
        // view, and the saved comment is then awaited in the repository, not on the screen.
        row.findViewById(R.id.commentFlag).performClick();
        ((EditText) row.findViewById(R.id.maintenance_text)).setText("Pressure ok");
        row.findViewById(R.id.maintenance_save_comment).performClick();
        AppDriver.waitFor(() -> "Pressure ok".equals(task().getExecutionComment()));

        // the photo: the camera returns the path of the picture it took
        row(detail).findViewById(R.id.maintenance_commentphoto).performClick();
        // The camera screen is never run. Its start intent is read and then answered with a
        // result, as the camera would answer it.
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        // A real 8×8 JPEG is written so that the path handed back points to an actual image file.
        java.io.File shot = new java.io.File(detail.getFilesDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries the picture paths as a string list under "path", here with one entry.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("path", new ArrayList<>(Collections.singletonList(shot.getPath()))));
        // The photo viewer opens next; saving the drawing there and returning its result is what
        // gives the task a photo file id.
        CustomPhotosViewerActivity viewer = AppDriver.next(detail, CustomPhotosViewerActivity.class);
        viewer.findViewById(R.id.save_drawing).performClick();
        AppDriver.returnResult(detail, viewer);
        UUID photo = task().getPhotoFileId();
        assertNotNull(photo);

        Steps.tap(detail, R.id.taskgroupdetail_toolbar_back);
        AppDriver.returnResult(groups, detail);
        AppDriver.sync(groups);
        // The server may hold several MaintenanceTask items, so the boiler task is picked out by
        // its Id string.
        JsonObject sent = server.items("MaintenanceTask").stream()
                .filter(t -> t.get("Id").getAsString().equals(BOILER_TASK.toString())).findFirst().get();
        assertEquals("CompletedLate", sent.get("TaskStatus").getAsString());
        // The template id travels with the changed fields, so the whole task is sent, not just its
        // edits.
        assertEquals(3, sent.get("TemplateId").getAsInt());
        assertEquals("Pressure ok", sent.get("ExecutionComment").getAsString());
        assertEquals(photo.toString(), sent.get("PhotoFileId").getAsString());
        // A non-null content for the photo id means the image's bytes were uploaded, not only the
        // id on the task.
        assertNotNull(server.content(photo.toString()));

        // the photo deleted in the viewer: the next sync sends the task without it
        detail = openGroup(groups, "Boiler service");
        row(detail).findViewById(R.id.maintenance_commentphoto).performClick();
        viewer = AppDriver.next(detail, CustomPhotosViewerActivity.class);
        viewer.findViewById(R.id.photoviewer_button_delete).performClick();
        // Deleting asks for confirmation first, answered here with the positive button.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.returnResult(detail, viewer);
        assertNull(task().getPhotoFileId());
        Steps.tap(detail, R.id.taskgroupdetail_toolbar_back);
        AppDriver.returnResult(groups, detail);
        AppDriver.sync(groups);
        // PhotoFileId must be present as a JSON null. If the field were absent, get would return
        // null and isJsonNull would throw.
        assertTrue(server.items("MaintenanceTask").stream()
                .filter(t -> t.get("Id").getAsString().equals(BOILER_TASK.toString())).findFirst().get().get("PhotoFileId").isJsonNull());
    }

    @Test
    public void viewBuildingPartData() throws Exception {
        AppDriver.freshInstall();
        // Registers a handler for PDF files with the view action, before the card opens its
        // document.
        Steps.installApp("application/pdf", Intent.ACTION_VIEW);
        TaskGroupActivity groups = openTaskGroups(AppDriver.toMainScreen("anna", "anna123"));
        filter(groups, 0);
        TaskGroupDetailActivity detail = openGroup(groups, "Boiler service");
        // Tapping the picked group's header opens its building part card.
        detail.findViewById(R.id.pickedTaskGroup).performClick();
        BuildingPartDataActivity card = AppDriver.next(detail, BuildingPartDataActivity.class);
        ExpandableListView list = card.findViewById(R.id.buildingPartDataList);
        ExpandableListAdapter sections = list.getExpandableListAdapter();
        // The card has six sections, checked below in order: name and location, responsible user,
        // supply, an empty section 3, photos and documents.
        assertEquals(6, sections.getGroupCount());
        assertEquals("Boiler", text(list, 0, R.id.nameAndLocation));
        assertEquals("Bo Holm", text(list, 1, R.id.ResponsibleUser));
        assertEquals("Heating", text(list, 2, R.id.SupplyName));
        assertEquals(0, sections.getChildrenCount(3));

        // The gallery lives in the first child of section 4. Clicking its item 0 with no view must
        // start the photo viewer with the path of a file that exists.
        Gallery photos = sections.getChildView(4, 0, false, null, list).findViewById(R.id.gallery);
        photos.performItemClick(null, 0, 0);
        Intent photo = shadowOf(card).getNextStartedActivity();
        assertEquals(CustomPhotosViewerActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(new java.io.File(photo.getStringExtra("path")).exists());

        View document = sections.getChildView(5, 0, false, null, list);
        assertEquals("handbook-quay.pdf", ((TextView) document.findViewById(R.id.fm_row_title)).getText().toString());
        document.findViewById(R.id.fm_doc_root).performClick();
        // The document is opened from the application context, so its intent is read from the
        // application's shadow, not the card's.
        Intent open = shadowOf(AjourApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Opening the document leaves the card open.
        assertFalse(card.isFinishing());
    }

    static String text(ExpandableListView list, int section, int id) {
        // Builds the first child of the section anew, with no convert view, so its text is read
        // from freshly bound data.
        View view = list.getExpandableListAdapter().getChildView(section, 0, false, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The id of the boiler service's task, the only task these tests inspect and look up on the
     * server.
     */
    static final UUID BOILER_TASK = UUID.fromString("70000003-0000-4000-8000-000000000003");

    static MaintenanceTask task() {
        // Reads the task from the repository on every call, so each assert sees the latest saved
        // values and not an object held by the test.
        return new MaintenanceTaskRepository().getById(BOILER_TASK);
    }

    /** The first task's row as the screen shows it now. */
    static View row(TaskGroupDetailActivity detail) {
        // Idles the main looper first, so any pending list update is drawn before the row is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        ListView tasks = detail.findViewById(R.id.subTaskList);
        // getChildAt counts only rows that are laid out, so this is the first task only while the
        // list shows its top. It is null when no row is drawn.
        return tasks.getChildAt(0);
    }

    /** Taps a task group of the list (both are in the 'future' section; the order is kept while the app runs). */
    static TaskGroupDetailActivity openGroup(TaskGroupActivity groups, String title) {
        ExpandableListView list = groups.findViewById(R.id.taskgroup_list);
        // Both titles must be present before indexOf runs. Otherwise a missing title gives -1 and
        // the click lands on a wrong row.
        AppDriver.waitFor(() -> titles(list).size() == 2);
        int child = titles(list).indexOf(title);
        // titles numbers children across all sections. That index equals the child index in
        // section 1 only while section 0 has none. With section 0 empty and section 1 expanded,
        // child 0 sits at flat row 2, after both headers.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child));
        // The click uses a freshly built view for the flat row and the row's own item id, as a
        // real tap would pass them.
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, list.getItemIdAtPosition(flat));
        return AppDriver.next(groups, TaskGroupDetailActivity.class);
    }

    /** The drawer's FM item, then its sync: the task groups come down with the FM sync. */
    public static TaskGroupActivity openTaskGroups(ProjectActivity project) {
        TaskGroupActivity groups = AppDriver.drawer(project, R.id.ajour_fm, TaskGroupActivity.class);
        // Tests that read the list all come through here, so the list always starts from data
        // synced for the FM screen.
        AppDriver.sync(groups);
        return groups;
    }

    static List<String> titles(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Sections come first and their children in order; a section with no children adds
                // nothing. Each child must be a TaskGroupModel or the cast fails.
                titles.add(((TaskGroupModel) adapter.getChild(g, c)).getTitle());
            }
        }
        return titles;
    }
}
