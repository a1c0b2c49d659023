/*
 * Drives the file archive screen end to end under Robolectric against the stub server. The first
 * test browses a folder, then opens, shares, sorts, searches, renames, deletes and keeps files
 * offline. The second saves a file that another app sends, and the third opens the BIM viewer
 * without and then with a network. Each test starts from AppDriver.freshInstall and logs in. The
 * Steps helpers tap views, answer dialogs and idle the main looper, so queued UI work runs before
 * the assertions. The stub server is stopped after every test rather than once per class.
 */
package com.zalrilix.ajour.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.activity.BimActivity;
import com.zalrilix.ajour.ui.activity.FileArchiveActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.viewmodels.ArchiveNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {

    @After
    public void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void browseOpenShareSearchSortRenameDeleteAndKeepOffline() throws Exception {
        AppDriver.freshInstall();
        // Registering outside activities for ACTION_VIEW of PDFs and for ACTION_CHOOSER gives the
        // open and share intents below an activity to resolve to.
        Steps.installApp("application/pdf", Intent.ACTION_VIEW);
        Steps.installApp(null, Intent.ACTION_CHOOSER);
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        Steps.tap(project, R.id.project_button_archive);
        // Robolectric records started activities instead of launching them, so the archive screen
        // is built from the intent the project screen recorded.
        ActivityController<FileArchiveActivity> controller =
                Robolectric.buildActivity(FileArchiveActivity.class, shadowOf(project).getNextStartedActivity()).setup();
        // the screen is turned: rebuilt from its saved state
        controller.recreate();
        FileArchiveActivity archive = controller.get();
        // each project's archive comes down with the archive's own sync
        Steps.pickProject(archive, 1);
        // Project 1 is synced first and project 0 last, so the archive listed below is that of
        // project 0, the one still picked.
        AppDriver.sync(archive);
        Steps.pickProject(archive, 0);
        AppDriver.sync(archive);
        ListView list = archive.findViewById(R.id.archive_list);
        assertEquals(Arrays.asList("Drawings"), Steps.names(list));

        // Clicking row 0 enters the Drawings folder, and the rows become that folder's two files.
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("ground-floor.png", "handbook.pdf"), Steps.names(list));

        // open the document: not on the device yet, so it is downloaded first
        list.performItemClick(null, 1, 0);
        // Row 1 is handbook.pdf, not yet on the device; the positive button accepts the dialog
        // that tapping it raises.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The view intent appears only after the download, so the test waits until the application
        // has recorded a started activity.
        AppDriver.waitFor(() -> shadowOf(AjourApplication.getInstance()).peekNextStartedActivity() != null);
        Intent open = shadowOf(AjourApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // Once downloaded and opened, the node at row 1 reports Offline access.
        assertEquals(ArchiveNode.ArchiveNodeAccess.Offline, Steps.node(list, 1).getAccess());

        Steps.contextMenu(list, 1, R.string.filehelper_share);
        Intent share = shadowOf(AjourApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser, so the ACTION_SEND intent is the one wrapped in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Steps.tap(archive, R.id.archive_button_sort);
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        // Picking item 1 and confirming reverses the two files, putting handbook.pdf before
        // ground-floor.png.
        shadowOf(sort).clickOnItem(1);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted re-sort run before the names are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("handbook.pdf", "ground-floor.png"), Steps.names(list));

        // the search has no project scope: the other project's handbook-quay.pdf is found too
        Steps.tap(archive, R.id.archive_button_search);
        // Typing hand matches both handbooks across projects; the results arrive later, hence the
        // wait.
        Steps.type("hand");
        AppDriver.waitFor(() -> Steps.names(list).contains("handbook-quay.pdf"));
        assertEquals(Arrays.asList("handbook-quay.pdf", "handbook.pdf"), Steps.names(list));
        // Submitting an empty search restores the folder listing; waiting for ground-floor.png
        // makes sure it is back before the rename. The earlier sort still holds, so row 0 is
        // handbook.pdf, renamed to manual with its .pdf extension kept.
        Steps.tap(archive, R.id.archive_button_search);
        Steps.type("");
        AppDriver.waitFor(() -> Steps.names(list).contains("ground-floor.png"));

        Steps.contextMenu(list, 0, R.string.archive_rename);
        Steps.type("manual");
        assertEquals(Arrays.asList("manual.pdf", "ground-floor.png"), Steps.names(list));

        Steps.contextMenu(list, 0, R.string.toolbar_delete);
        // The delete asks for confirmation; after the positive answer only ground-floor.png is
        // left.
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ground-floor.png"), Steps.names(list));

        // After image_back, offline access is requested for row 0. The assertion only requires
        // that row's access to differ from Network, so any other access value passes.
        archive.findViewById(R.id.image_back).performClick();
        Steps.contextMenu(list, 0, R.string.archive_offline_access);
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertNotEquals(ArchiveNode.ArchiveNodeAccess.Network, Steps.node(list, 0).getAccess());
    }

    @Test
    public void saveAFileSharedFromAnotherApp() throws Exception {
        StubServer server = AppDriver.freshInstall();
        AppDriver.toMainScreen("anna", "anna123");
        // The shared file is written under the app's files directory and handed over as
        // EXTRA_STREAM with a file Uri, the way a sending app passes content.
        java.io.File shared = new java.io.File(AjourApplication.getInstance().getFilesDir(), "minutes.txt");
        Files.write(shared.toPath(), "minutes".getBytes(StandardCharsets.UTF_8));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // Starting the archive with ACTION_SEND raises a searchable list dialog, and the first
        // entry in it is picked before the sync.
        FileArchiveActivity archive = Robolectric.buildActivity(FileArchiveActivity.class, send).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView properties = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.widget_dialog_searchable_list);
        properties.performItemClick(null, 0, 0);
        AppDriver.sync(archive);
        ListView list = archive.findViewById(R.id.archive_list);
        list.performItemClick(null, 0, 0);
        // Inside the opened folder, the save button stores the shared file there, and minutes.txt
        // is listed after the two existing files.
        Steps.tap(archive, R.id.archive_button_save);
        assertEquals(Arrays.asList("ground-floor.png", "handbook.pdf", "minutes.txt"), Steps.names(list));

        // The second sync sends the new file up: the server's File item named minutes.txt must
        // hold the same bytes, fetched by its Id.
        AppDriver.sync(archive);
        JsonObject file = server.items("File").stream().filter(f -> f.get("Name").getAsString().equals("minutes.txt")).findFirst().get();
        assertEquals("minutes", new String(server.content(file.get("Id").getAsString()), StandardCharsets.UTF_8));
    }

    @Test
    public void openTheBimViewerOfAProject() throws Exception {
        StubServer server = AppDriver.freshInstall();
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        Steps.tap(project, R.id.project_button_archive);
        FileArchiveActivity archive = AppDriver.next(project, FileArchiveActivity.class);
        // The BIM button stays disabled until a project is picked, and picking project 1 enables
        // it.
        assertFalse(archive.findViewById(R.id.archive_button_bim).isEnabled());
        Steps.pickProject(archive, 1);
        assertTrue(archive.findViewById(R.id.archive_button_bim).isEnabled());
        // The WebView belongs to the application, not to BimActivity, so its last loaded URL can
        // be checked across both openings.
        WebView web = ((AjourApplication) archive.getApplication()).getBimWebView();

        ConnectivityManager cm = (ConnectivityManager) archive.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the first opening only shows the no-connection toast and loads
        // no URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<BimActivity> bim = openBim(archive);
        AppDriver.waitFor(() -> archive.getString(R.string.request_no_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(web).getLastLoadedUrl());
        // The first viewer is closed by its header cross, and its lifecycle is ended before the
        // second opening.
        bim.get().findViewById(R.id.bimview_header_cross).performClick();
        bim.pause().stop().destroy();

        // With the saved NetworkInfo restored, the viewer URL loads; the regex escapes the ? and
        // accepts any callback value. The server must also have received the session request for
        // project 2.
        shadowOf(cm).setActiveNetworkInfo(online);
        openBim(archive);
        AppDriver.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(
                "http://stub.vendortest/Bimviewer/#/Simple/a0000002-0000-4000-8000-000000000002/11111111-1111-4111-8111-111111111111/stub-secret-2\\?callback=.*"));
        assertTrue(server.paths().contains("/api/ajourbox/v1/bimviewer/PrepareBimviewerMobileSession/2"));
    }

    /**
     * Taps the BIM button, checks that the recorded intent targets BimActivity and builds that
     * activity from it. It returns the controller so the caller can end its lifecycle.
     */
    private static ActivityController<BimActivity> openBim(FileArchiveActivity archive) {
        Steps.tap(archive, R.id.archive_button_bim);
        Intent intent = shadowOf(archive).getNextStartedActivity();
        assertEquals(BimActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BimActivity.class, intent).setup();
    }
}
