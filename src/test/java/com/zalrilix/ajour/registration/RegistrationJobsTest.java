package com.zalrilix.ajour.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.ui.activity.NoDrawingsRegistrationListActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Jobs of issue 10, each from the program's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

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
        AppDriver.waitFor(() -> true);
    }

    /** The row whose texts contain the given text. */
    static int row(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /** Picks an option in the radio dialog the view opens (registration type: 1 = Defect). */
    static void pickRadio(View opener, int option) {
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, option, option);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** FAB, confirm, type the description, back: a new registration of the selected type. */
    static void create(ProjectActivity project, String description) {
        project.findViewById(R.id.createRegistrationFAB).performClick();
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        RegistrationActivity reg = AppDriver.next(project, RegistrationActivity.class);
        ((EditText) reg.findViewById(R.id.description)).setText(description);
        reg.findViewById(R.id.btnBack).performClick();
        AppDriver.returnResult(project, reg);
    }

    static Registration stored(String description) {
        for (Registration r : new RegistrationService().getRegistrations(new RegistrationFilter())) {
            if (description.equals(r.getDescription())) return r;
        }
        return null;
    }

    @Test
    public void browseAProject() throws Exception {
        ProjectActivity project = main();
        ListView list = project.findViewById(R.id.project_list_drawing);
        assertEquals("Harbour House", ((TextView) project.findViewById(R.id.ajourHeader_title)).getText().toString());
        pickRadio(project.findViewById(R.id.type_layout), 1);
        create(project, "j1 loose tile");
        AppDriver.waitFor(() -> rows(list).get(row(list, "Harbour House")).contains("|1|"));
        click(list, row(list, "Harbour House"));
        System.out.println("ROWS " + rows(list));
        assertTrue(rows(list).get(0).contains("/Harbour House/"));
        click(list, row(list, "Ground floor"));
        System.out.println("ROWS " + rows(list));
        assertTrue(rows(list).get(0).contains("/Harbour House/Ground floor/"));
        assertTrue(rows(list).toString(), rows(list).get(row(list, "ground-floor")).contains("|0|"));
        click(list, 0);
        click(list, 0);
        System.out.println("ROWS " + rows(list));
        assertTrue(rows(list).toString(), rows(list).contains("Harbour House|1|"));
    }

    @Test
    public void createFromTheProjectScreenReachesTheServer() throws Exception {
        ProjectActivity project = main();
        pickRadio(project.findViewById(R.id.type_layout), 1);
        create(project, "j5 cracked window");
        Registration reg = stored("j5 cracked window");
        assertEquals(RegistrationTypeEnum.Defect, reg.getRegistrationType());
        project.findViewById(R.id.image_sync).performClick();
        SyncActivity sync = AppDriver.next(project, SyncActivity.class);
        AppDriver.runSync(sync);
        boolean sent = false;
        for (JsonObject o : _server.items("Registration")) {
            sent |= o.toString().contains("j5 cracked window");
        }
        assertTrue(sent);
    }
}
