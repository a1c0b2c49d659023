package com.zalrilix.ajour.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.activity.FileArchiveActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.viewmodels.ArchiveNode;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void browseOpenShareSearchSortRenameDeleteAndKeepOffline() throws Exception {
        AppDriver.freshInstall();
        installApp("application/pdf", Intent.ACTION_VIEW);
        installApp(null, Intent.ACTION_CHOOSER);
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        project.findViewById(R.id.project_button_archive).performClick();
        System.out.println("DBG extra " + shadowOf(project).peekNextStartedActivity().getExtras().get("PropertyId") + " props " + new com.zalrilix.ajour.repositories.PropertyRepository().get().size());
        for (com.zalrilix.ajour.dto.Property p : new com.zalrilix.ajour.repositories.PropertyRepository().get()) System.out.println("DBG p " + p.getId() + " " + p.getName());
        ActivityController<FileArchiveActivity> controller =
                Robolectric.buildActivity(FileArchiveActivity.class, shadowOf(project).getNextStartedActivity()).setup();
        controller.recreate();
        FileArchiveActivity archive = controller.get();
        ListView list = archive.findViewById(R.id.archive_list);
        assertEquals(Arrays.asList("Drawings"), names(list));

        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("ground-floor.png", "handbook.pdf"), names(list));

        // open the document: not on the device yet, so it is downloaded first
        list.performItemClick(null, 1, 0);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> shadowOf(AjourApplication.getInstance()).peekNextStartedActivity() != null);
        Intent open = shadowOf(AjourApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(ArchiveNode.ArchiveNodeAccess.Offline, node(list, 1).getAccess());

        contextMenu(list, 1, R.string.filehelper_share);
        Intent share = shadowOf(AjourApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        archive.findViewById(R.id.archive_button_sort).performClick();
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sort).clickOnItem(1);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("handbook.pdf", "ground-floor.png"), names(list));

        contextMenu(list, 0, R.string.archive_rename);
        type("manual");
        assertEquals(Arrays.asList("manual.pdf", "ground-floor.png"), names(list));

        archive.findViewById(R.id.archive_button_search).performClick();
        type("man");
        AppDriver.waitFor(() -> names(list).size() == 1);
        assertEquals(Arrays.asList("manual.pdf"), names(list));
        archive.findViewById(R.id.archive_button_search).performClick();
        type("");
        AppDriver.waitFor(() -> names(list).size() == 2);

        contextMenu(list, 0, R.string.toolbar_delete);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ground-floor.png"), names(list));

        archive.findViewById(R.id.image_back).performClick();
        contextMenu(list, 0, R.string.archive_offline_access);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertNotEquals(ArchiveNode.ArchiveNodeAccess.Network, node(list, 0).getAccess());
    }

    /** Another app on the device that takes the action (and the MIME type). */
    static void installApp(String mimeType, String action) throws Exception {
        ShadowPackageManager pm = shadowOf(AjourApplication.getInstance().getPackageManager());
        ComponentName app = new ComponentName("com.example.other", "com.example.other." + action);
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
        pm.addIntentFilterForActivity(app, filter);
    }

    static ArchiveNode node(ListView list, int row) {
        return (ArchiveNode) list.getAdapter().getItem(row);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(node(list, i).getName());
        }
        return names;
    }

    /** Long-presses a row and picks the item with that label from the menu. */
    static void contextMenu(ListView list, int row, int label) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        String text = list.getContext().getString(label);
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (text.equals(menu.getListView().getAdapter().getItem(i))) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Types into the prompt shown last and presses OK. */
    static void type(String text) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText(text);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
