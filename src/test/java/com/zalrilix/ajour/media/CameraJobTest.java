package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void photosTakenForARegistrationReachTheServer() throws Exception {
        StubServer server = AppDriver.freshInstall();
        MediaSteps.backCamera();
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        android.database.Cursor c = com.zalrilix.ajour.application.AjourApplication.getInstance().getDB().rawQuery("SELECT RegistrationType, CustomerPropertyId, typeof(RegistrationType) FROM ProjectCategoryGroup", null);
        while (c.moveToNext()) System.out.println("PCG " + c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        c.close();
        RegistrationActivity registration = MediaSteps.newRegistration(project);
        System.out.println("FIN " + registration.isFinishing() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
            + " dlg " + (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null ? null : org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        MediaSteps.tapFramed(registration, R.id.static_camera_button);
        MediaSteps.shoot(registration, 2);

        registration.findViewById(R.id.image_sync).performClick();
        SyncActivity sync = AppDriver.next(registration, SyncActivity.class);
        AppDriver.runSync(sync);
        System.out.println("PATHS " + server.paths());
        System.out.println("REGS " + server.items("Registration"));
        System.out.println("FILES " + server.items("File"));
        System.out.println("FILEREG " + server.items("FileRegistration"));
    }
}
