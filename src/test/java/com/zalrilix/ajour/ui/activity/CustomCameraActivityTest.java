package com.zalrilix.ajour.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.media.MediaSteps;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.RegistrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CustomCameraActivityTest {

    @Test
    public void photoTakenInTheCameraBecomesTheRegistrationsImage() {
        // A registration on property 1, made by the logged-in user of company 1.
        SQLiteDatabase db = TestUserDb.open();
        UUID me = UUID.randomUUID();
        AjourApplication.getUser_2().setId(me);
        TestUserDb.addUser(db, me, 1, 1);
        insert(db, "Company", "Id", 1, "Name", "Berg Byg A/S", "CustomerPropertyId", 1);
        insert(db, "Property", "Id", 1, "Name", "Havneparken", "CustomerPropertyId", 1);
        insert(db, "ProjectCategoryGroup", "Id", 1, "CustomerPropertyId", 1, "CategoryGroupName", "Defects",
                "CategoryGroupId", UUID.randomUUID(), "RegistrationType", "Defect", "SyncState", "Synced");
        UUID registrationId = UUID.randomUUID();
        TestUserDb.addRegistration(db, registrationId, 1, 1);
        db.execSQL("UPDATE Registration SET CreatedByUserId = ?, ExecutionFrom = ?, ExecutionTo = ? WHERE Id = ?",
                new Object[] { me.toString(), "2024-01-02T00:00:00.000Z", "2024-01-09T00:00:00.000Z", registrationId.toString() });

        MediaSteps.backCamera();
        AjourApplication app = AjourApplication.getInstance();

        Intent open = new Intent(app, RegistrationActivity.class).putExtra("RegistrationId", registrationId);
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, open).setup().get();
        assertFalse(registration.isFinishing());
        // The button ignores taps within two seconds of the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A tap lands on the framed button's inner square button.
        ((ViewGroup) registration.findViewById(R.id.static_camera_button)).getChildAt(0).performClick();
        Intent cameraIntent = shadowOf(registration).getNextStartedActivityForResult().intent;
        assertEquals(CustomCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, cameraIntent).setup().get();
        // Robolectric's TextureView gets no surface of its own: hand it one, as the display would.
        TextureView preview = camera.findViewById(R.id.textureView);
        SurfaceTexture surface = new SurfaceTexture(false);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, preview.getWidth(), preview.getHeight());
        shadowOf(Looper.getMainLooper()).idle();

        camera.findViewById(R.id.button_capture).performClick();
        assertEquals(1, ((ViewGroup) camera.findViewById(R.id.layout_images)).getChildCount());
        camera.findViewById(R.id.btn_ok).performClick();
        assertTrue(camera.isFinishing());
        ShadowActivity cameraShadow = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, cameraShadow.getResultCode());
        String shot = cameraShadow.getResultIntent().getStringArrayListExtra("path").get(0);
        assertTrue(new File(shot).length() > 0);

        shadowOf(registration).receiveResult(cameraIntent, cameraShadow.getResultCode(), cameraShadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        List<FileRegistration> images = new RegistrationService().getImageFiles(registrationId);
        assertEquals(1, images.size());
        FileService files = new FileService();
        assertTrue(new File(files.getPathForFile(files.getFileById(images.get(0).getFileId()))).length() > 0);
    }

    private static void insert(SQLiteDatabase db, String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2)
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        db.insertOrThrow(table, null, values);
    }
}
