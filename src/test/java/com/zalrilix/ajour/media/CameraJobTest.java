/*
 * Takes photos with the app's own camera against a stub server and checks what the server received
 * after AppDriver.sync. One test puts two photos on a registration and one on its comment. The
 * other saves a maintenance-task photo from the photo viewer, then opens it again and deletes it.
 * Server items are read as JSON objects and matched through their Id fields, and file bytes
 * through server.content.
 */
package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.TaskGroupDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

/** Job 1: photos from the in-app camera for a registration, its comment and a maintenance task. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {

    @After
    public void stop() {
        // Runs after each test, since each test starts its own fresh install and server.
        AppDriver.stopServer();
    }

    @Test
    public void registrationAndCommentPhotosReachTheServer() throws Exception {
        StubServer server = AppDriver.freshInstall();
        MediaSteps.backCamera();
        RegistrationActivity registration = MediaSteps.newRegistration(AppDriver.toMainScreen("anna", "anna123"));
        MediaSteps.tapFramed(registration, R.id.static_camera_button);
        // These two shots become the two FileRegistration rows checked after the sync.
        MediaSteps.shoot(registration, 2);

        registration.findViewById(R.id.btnLog).findViewById(R.id.root_view).performClick();
        registration.findViewById(R.id.registration_comment_button_add_comment).performClick();
        // One shot for the comment. It is expected as a single RegistrationCommentFile linked to
        // the comment's Id.
        MediaSteps.shoot(registration, 1);
        ((EditText) registration.findViewById(R.id.registration_comment_input_text)).setText("Crack by the door");
        registration.findViewById(R.id.registration_comment_button_save).performClick();

        // After the sync the server is asked for its items by type name.
        AppDriver.sync(registration);
        String registrationId = server.items("Registration").get(0).get("Id").getAsString();
        List<JsonObject> photos = server.items("FileRegistration");
        // Only the two registration photos count here, because the comment photo is stored as a
        // RegistrationCommentFile instead.
        assertEquals(2, photos.size());
        for (JsonObject photo : photos) {
            assertEquals(registrationId, photo.get("RegistrationId").getAsString());
            // Non-empty content shows that the file bytes were uploaded, not just the row.
            assertTrue(server.content(photo.get("FileId").getAsString()).length > 0);
        }
        JsonObject comment = server.items("RegistrationComment").get(0);
        assertEquals(registrationId, comment.get("RegistrationId").getAsString());
        JsonObject commentPhoto = server.items("RegistrationCommentFile").get(0);
        // The JSON elements are compared directly, so the comment Id and its link must match in
        // type and in value.
        assertEquals(comment.get("Id"), commentPhoto.get("RegistrationCommentId"));
        assertTrue(server.content(commentPhoto.get("FileId").getAsString()).length > 0);
    }

    @Test
    public void taskPhotoIsLinkedToTheTaskAndReachesTheServer() throws Exception {
        StubServer server = AppDriver.freshInstall();
        MediaSteps.backCamera();
        TaskGroupDetailActivity detail = MediaSteps.firstTaskGroup(AppDriver.toMainScreen("anna", "anna123"));
        detail.findViewById(R.id.maintenance_commentphoto).performClick();
        MediaSteps.shoot(detail, 1);
        // After the shot the photo viewer opens. Saving there and returning its result links the
        // photo to the task.
        CustomPhotosViewerActivity viewer = AppDriver.next(detail, CustomPhotosViewerActivity.class);
        viewer.findViewById(R.id.save_drawing).performClick();
        AppDriver.returnResult(detail, viewer);

        UUID taskId = detail.getMaintenanceTasks().get(0).getId();
        // The photo id reaches the task asynchronously, so the test waits for it before reading
        // it.
        AppDriver.waitFor(() -> new MaintenanceTaskRepository().getById(taskId).getPhotoFileId() != null);
        String fileId = new MaintenanceTaskRepository().getById(taskId).getPhotoFileId().toString();
        // The task's row shows the photo as its thumbnail.
        AppDriver.waitFor(() -> ((ImageButton) detail.findViewById(R.id.maintenance_commentphoto)).getDrawable() != null);
        AppDriver.sync(detail);
        // The server's task row is picked by Id among all MaintenanceTask items.
        JsonObject task = server.items("MaintenanceTask").stream()
                .filter(t -> t.get("Id").getAsString().equals(taskId.toString())).findFirst().get();
        assertEquals(fileId, task.get("PhotoFileId").getAsString());
        assertNotNull(server.content(fileId));

        // Job 3 for a task: the photo opened again and deleted leaves the task.
        detail.findViewById(R.id.maintenance_commentphoto).performClick();
        CustomPhotosViewerActivity again = AppDriver.next(detail, CustomPhotosViewerActivity.class);
        again.findViewById(R.id.photoviewer_button_delete).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.returnResult(detail, again);
        // Deleting clears the task's PhotoFileId. The file row is still found and is marked
        // deleted.
        assertNull(new MaintenanceTaskRepository().getById(taskId).getPhotoFileId());
        assertTrue(new FileService().getFileById(UUID.fromString(fileId)).getDeleted());
    }
}
