package com.zalrilix.ajour.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.List;

import stubserver.StubServer;

/** Issue 11's jobs, each from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ForwardFilterProjectJobsTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void photoDrawingFromCameraIsStoredAsBlueprintOfTheLevel() throws Exception {
        AppDriver.freshInstall();
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        clickRow(project.findViewById(R.id.project_list_drawing), "Harbour House");

        project.findViewById(R.id.project_button_photodrawing).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        findEditText(prompt.getWindow().getDecorView()).setText("Roof");
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf(AjourApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent camera = shadowOf(project).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalrilix.ajour.provider", output.getAuthority());
        try (OutputStream out = project.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(project).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Cursor c = AjourApplication.getInstance().getDB().rawQuery("SELECT l.Description, f.Name FROM Blueprint b"
                + " JOIN File f ON f.Id = b.FileId JOIN ProjectLevel l ON l.Id = b.ProjectLevelId WHERE f.Name = ?",
                new String[] { "Roof.jpg" });
        assertTrue(c.moveToFirst());
        assertEquals("Harbour House", c.getString(0));
        c.close();
    }

    @Test
    public void createProjectFromSettingsSyncsItAndRefusesAnExistingName() throws Exception {
        StubServer server = AppDriver.freshInstall();
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        NavigationView navigation = project.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.settings, 0);
        SettingsActivity settings = AppDriver.next(project, SettingsActivity.class);
        ListView list = settings.findViewById(R.id.settings_list);
        clickRow(list, settings.getString(R.string.settings_options_create_project));
        CreateProjectActivity create = AppDriver.next(settings, CreateProjectActivity.class);

        ((EditText) create.findViewById(R.id.project_name)).setText("Harbour House");
        create.findViewById(R.id.filter_button_ok).performClick();
        assertEquals(create.getString(R.string.createproject_already_created), ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.project_name)).setText("Dock Hall");
        create.findViewById(R.id.filter_button_ok).performClick();
        AppDriver.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertTrue(server.paths().stream().anyMatch(p -> p.endsWith("/Property/Create")));
        SyncActivity sync = AppDriver.next(create, SyncActivity.class);
        AppDriver.runSync(sync);
        AppDriver.returnResult(create, sync);
        assertTrue(create.isFinishing());
        Cursor c = AjourApplication.getInstance().getDB().rawQuery("SELECT Id FROM Property WHERE Name = ?", new String[] { "Dock Hall" });
        assertTrue(c.moveToFirst());
        c.close();
    }

    static EditText findEditText(View view) {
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
                list.performItemClick(row, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
