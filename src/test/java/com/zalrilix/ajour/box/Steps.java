package com.zalrilix.ajour.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.zalrilix.ajour.ui.viewmodels.ArchiveNode;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Steps of the archive, BIM and FM jobs that AppDriver does not have. */
public final class Steps {

    private Steps() {
    }

    /** Taps a toolbar button (its inner view takes the tap). */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).findViewById(R.id.root_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another app on the device that takes the action (and the MIME type). */
    public static void installApp(String mimeType, String action) throws Exception {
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

    public static ArchiveNode node(ListView list, int row) {
        return (ArchiveNode) list.getAdapter().getItem(row);
    }

    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(node(list, i).getName());
        }
        return names;
    }

    /** Long-presses a row and picks the item with that label from the menu. */
    public static void contextMenu(ListView list, int row, int label) {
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
    public static void type(String text) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText(text);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a project from the drawer's project list. */
    public static void pickProject(Activity activity, int index) {
        ListView projects = activity.findViewById(R.id.list_projects);
        projects.getAdapter().getView(index, null, projects).findViewById(R.id.layout_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
