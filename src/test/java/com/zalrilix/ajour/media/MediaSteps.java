package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.activity.CustomCameraActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

/** Steps of the photo jobs that AppDriver does not have. */
final class MediaSteps {

    private MediaSteps() {
    }

    /** The device has one back camera and the app may use it. */
    static void backCamera() {
        AjourApplication app = AjourApplication.getInstance();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Main screen: the new-registration button, yes. */
    static RegistrationActivity newRegistration(ProjectActivity project) {
        project.findViewById(R.id.createRegistrationFAB).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        return AppDriver.next(project, RegistrationActivity.class);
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
