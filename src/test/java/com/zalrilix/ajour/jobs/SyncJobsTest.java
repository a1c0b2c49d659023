/*
 * Robolectric test of the sync screen for each sync type. It creates local files and changes a
 * task through the app's services. It then runs SyncActivity for Construction, from the main
 * screen's sync button, and for Maintenance, Archive and All, started from intents carrying a
 * SyncType extra. After each run it compares what the stub server received or holds with the local
 * database: rows per table are counted with DatabaseUtils.queryNumEntries against the server's
 * item lists, and file contents are compared byte for byte. The helpers create a temporary source
 * file, build the sync intent and look up a JSON item by Id.
 */
package com.zalrilix.ajour.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.TaskService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.util.StringArray;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Job 5: manual syncs from the sync screen. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * Id of a drawing the server holds; after the Construction sync its bytes must match the local
     * preview file.
     */
    private static final String DRAWING = "f0000001-0000-4000-8000-000000000001";

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void manualSyncsSendLocalWorkAndBringTheServersData() throws Exception {
        StubServer server = AppDriver.freshInstall();
        ProjectActivity project = AppDriver.firstLogin("anna", "anna123");
        SQLiteDatabase db = AjourApplication.getInstance().getDB();
        FileService files = new FileService();

        // Construction, from the main screen's sync button: a new local file goes up, drawings come down.
        File photo = newFile(files, "photo.jpg", new byte[]{1, 2, 3});
        // The count is taken before the sync, so exactly one more SendUpdates call must follow it.
        int registrationsSent = Collections.frequency(server.paths(), "/Webservice/sync/v10/Registration/SendUpdates");
        project.findViewById(R.id.image_sync).performClick();
        Jobs.idle();
        SyncActivity sync = AppDriver.next(project, SyncActivity.class);
        sync.findViewById(R.id.sync_button_ok).performClick();
        // The sync is started with OK and then run to its end through AppDriver before anything is
        // checked.
        AppDriver.runSync(sync);
        assertArrayEquals(new byte[]{1, 2, 3}, server.content(photo.getId().toString()));
        assertEquals("RegistrationFile", find(server.items("File"), photo.getId().toString()).get("FileType").getAsString());
        for (String entity : new String[]{"Blueprint", "Folder", "Category"}) {
            // The entity name is the assert message, so a failure names the table whose row count
            // differs.
            assertEquals(entity, server.items(entity).size(), DatabaseUtils.queryNumEntries(db, entity));
        }
        File drawing = files.getFileById(java.util.UUID.fromString(DRAWING));
        // The local copy is found through the file's best preview, and its bytes are read from
        // that path.
        assertArrayEquals(server.content(DRAWING), Files.readAllBytes(new java.io.File(
                files.getPathForFile(drawing, files.getBestPreview(drawing))).toPath()));
        assertEquals(registrationsSent + 1, Collections.frequency(server.paths(), "/Webservice/sync/v10/Registration/SendUpdates"));

        // Maintenance: the tasks, their group and the building part arrive.
        sync = Robolectric.buildActivity(SyncActivity.class, syncIntent(project, SyncType.Maintenance)).setup().get();
        sync.findViewById(R.id.sync_button_ok).performClick();
        AppDriver.runSync(sync);
        for (String entity : new String[]{"MaintenanceTask", "TaskGroup", "BuildingPartData"}) {
            assertEquals(entity, server.items(entity).size(), DatabaseUtils.queryNumEntries(db, entity));
        }

        // Archive starts by itself: a second local file goes up.
        File note = newFile(files, "note.txt", new byte[]{4, 5});
        sync = Robolectric.buildActivity(SyncActivity.class, syncIntent(project, SyncType.Archive)).setup().get();
        // Archive is given no OK click before runSync.
        AppDriver.runSync(sync);
        assertArrayEquals(new byte[]{4, 5}, server.content(note.getId().toString()));

        // All: a task done on the device reaches the server.
        MaintenanceTaskRepository tasks = new MaintenanceTaskRepository();
        MaintenanceTask task = tasks.getWhereSingle("Id = ?", StringArray.create("70000001-0000-4000-8000-000000000001"));
        // The status is changed on the device with no screen involved. The All sync must still
        // send it.
        new TaskService().setTaskStatus(task, TaskStatus.TaskBasicStatus.CompletedInTime);
        sync = Robolectric.buildActivity(SyncActivity.class, syncIntent(project, SyncType.All)).setup().get();
        sync.findViewById(R.id.sync_button_ok).performClick();
        AppDriver.runSync(sync);
        JsonObject sent = find(server.items("MaintenanceTask"), "70000001-0000-4000-8000-000000000001");
        assertEquals("CompletedInTime", sent.get("TaskStatus").getAsString());
    }

    private static File newFile(FileService files, String name, byte[] content) throws Exception {
        // The name is the temporary file's suffix after the prefix "job", so the file keeps its
        // extension, for example jobNNN.jpg.
        java.io.File source = java.io.File.createTempFile("job", name);
        Files.write(source.toPath(), content);
        return files.newFileFromPath(source.getPath(), "application/octet-stream", 1);
    }

    private static Intent syncIntent(ProjectActivity from, SyncType type) {
        return new Intent(from, SyncActivity.class).putExtra("SyncType", type);
    }

    private static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            // Ids are compared ignoring case, so a server Id in upper case still matches the
            // lower-case strings used here.
            if (o.get("Id").getAsString().equalsIgnoreCase(id)) {
                return o;
            }
        }
        // Returns null when no item matches, so a caller that reads a field from the result then
        // fails with a NullPointerException.
        return null;
    }
}
