package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.fm.MaintenanceJobsTest;
import com.zalrilix.ajour.ui.activity.CustomCameraActivity;
import com.zalrilix.ajour.ui.activity.FilterPreferenceActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.TaskGroupActivity;
import com.zalrilix.ajour.ui.activity.TaskGroupDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.UUID;

/** Steps of the photo jobs that AppDriver does not have. */
public final class MediaSteps {

    private MediaSteps() {
    }

    /** The device has one back camera and the app may use it. */
    public static void backCamera() {
        AjourApplication app = AjourApplication.getInstance();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Main screen: the new-registration button, yes; the type is Defect (the seed's category group). */
    static RegistrationActivity newRegistration(ProjectActivity project) {
        chooseDefect(project);
        project.findViewById(R.id.createRegistrationFAB).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        return AppDriver.next(project, RegistrationActivity.class);
    }

    /** Main screen: the registration type Defect, the one the seed has a category group for. */
    static void chooseDefect(ProjectActivity project) {
        project.findViewById(R.id.type_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = types.getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (RegistrationTypeEnum.Defect.getName().equals(list.getItemAtPosition(i).toString()))
                shadowOf(types).clickOnItem(i);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Main screen: the drawer's FM item, its sync and filter, then the first task group of the list. */
    static TaskGroupDetailActivity firstTaskGroup(ProjectActivity project) {
        TaskGroupActivity groups = MaintenanceJobsTest.openTaskGroups(project);
        // The list shows no project until one is chosen in its filter: all projects.
        groups.findViewById(R.id.taskgroup_toolbar_filter).findViewById(R.id.root_view).performClick();
        FilterPreferenceActivity filter = AppDriver.next(groups, FilterPreferenceActivity.class);
        filter.findViewById(R.id.projectPreferenceViewSlider).findViewById(R.id.filter_list_switch_row_switch).performClick();
        filter.findViewById(R.id.ajourfm_filter_ok).findViewById(R.id.root_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.returnResult(groups, filter);
        ExpandableListView list = groups.findViewById(R.id.taskgroup_list);
        // Both task groups of the seed lie ahead, in the second ('future') section.
        AppDriver.waitFor(() -> {
            return list.getExpandableListAdapter().getChildrenCount(1) > 0;
        });
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, list.getItemIdAtPosition(flat));
        return AppDriver.next(groups, TaskGroupDetailActivity.class);
    }

    /** Taps a framed button (the tap lands on its inner button), past the screen's 2 s tap guard. */
    static void tapFramed(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((ViewGroup) activity.findViewById(id)).getChildAt(0).performClick();
    }

    /** The camera the caller started, with its preview running. */
    static CustomCameraActivity camera(Activity caller) {
        CustomCameraActivity camera = AppDriver.next(caller, CustomCameraActivity.class);
        // Robolectric's TextureView gets no surface of its own: hand it one, as the display would.
        TextureView preview = camera.findViewById(R.id.textureView);
        SurfaceTexture surface = new SurfaceTexture(false);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, preview.getWidth(), preview.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /** The fresh install's only registration. */
    static UUID onlyRegistrationId() {
        try (Cursor c = AjourApplication.getInstance().getDB().rawQuery("SELECT Id FROM Registration", null)) {
            assertTrue(c.moveToFirst());
            return UUID.fromString(c.getString(0));
        }
    }

    /** Shoots 'count' photos and presses OK; the result goes back to the caller. */
    static void shoot(Activity caller, int count) {
        CustomCameraActivity camera = camera(caller);
        for (int i = 0; i < count; i++)
            camera.findViewById(R.id.button_capture).performClick();
        if (count > 1 || camera.findViewById(R.id.btn_ok).isShown())
            camera.findViewById(R.id.btn_ok).performClick();
        AppDriver.returnResult(caller, camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }
}
