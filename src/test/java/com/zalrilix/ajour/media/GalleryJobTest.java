/*
 * Feeds the gallery a fake media store and picks photos through the in-app camera's library
 * button. Media is a content provider registered under the MediaStore authority. Its query answers
 * every request with the rows in its static field. The test writes three small JPEGs in two
 * folders and narrows the gallery to one folder through the folder picker. It then multi-selects
 * both photos there and saves. The results are passed back through the camera to the registration,
 * which must end with two non-empty stored files.
 */
package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.ui.activity.CustomCameraActivity;
import com.zalrilix.ajour.ui.activity.CustomGalleryActivity;
import com.zalrilix.ajour.ui.activity.GalleryPickerActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.util.BitmapHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Job 2: photos picked in the device gallery, from one folder, several at once, into a registration. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    /** The device's media store: the photos' paths and folders, as the gallery queries them. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets the rows
         * before registering the provider, and every query reads them.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor takes the caller's projection as its columns, so each row must hold
            // exactly that many values; here they are a path and a folder name. Selection,
            // arguments and sort order are ignored, so every query sees all rows in stored order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows)
                cursor.addRow(row);
            return cursor;
        }

        /**
         * The rest of the provider answers with null or zero and stores nothing, since the gallery
         * only queries it.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stop() {
        AppDriver.stopServer();
    }

    private static String photo(String folder, String name, int color) throws Exception {
        // Photos go under the app's external files dir, one subfolder per gallery folder, and
        // mkdirs creates it on first use.
        File dir = new File(AjourApplication.getInstance().getExternalFilesDir(null), folder);
        dir.mkdirs();
        // A 64x48 bitmap of a single colour; the colour only tells the photos apart.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        String path = new File(dir, name).getPath();
        BitmapHelper.saveBitmapToPath(path, b);
        return path;
    }

    @Test
    public void photosPickedFromAFolderJoinTheRegistration() throws Exception {
        AppDriver.freshInstall();
        MediaSteps.backCamera();
        // Grants storage read permission so the gallery may query the media store.
        shadowOf(AjourApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String red = photo("DCIM/Camera", "red.jpg", Color.RED), blue = photo("DCIM/Camera", "blue.jpg", Color.BLUE);
        // Two rows are in Camera and one is in Download, and the Camera photos are not next to
        // each other. Filtering must therefore match the folder name, not the position.
        Media.rows = new String[][]{{red, "Camera"}, {photo("Download", "green.jpg", Color.GREEN), "Download"}, {blue, "Camera"}};
        // Registering Media under MediaStore's authority routes the gallery's media queries to it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        RegistrationActivity registration = MediaSteps.newRegistration(AppDriver.toMainScreen("anna", "anna123"));
        MediaSteps.tapFramed(registration, R.id.static_camera_button);
        CustomCameraActivity camera = MediaSteps.camera(registration);
        camera.findViewById(R.id.btn_library).performClick();
        CustomGalleryActivity gallery = AppDriver.next(camera, CustomGalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.grid_view_images);
        // All three rows show before any folder is chosen.
        assertEquals(3, grid.getAdapter().getCount());

        // The folder picker: all photos, then Camera (two of the three photos) and Download.
        tap(gallery.findViewById(R.id.gallery_picker));
        GalleryPickerActivity folders = AppDriver.next(gallery, GalleryPickerActivity.class);
        RecyclerView list = folders.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is Camera, the entry after all photos.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.returnResult(gallery, folders);
        // The picker's result renames the folder button and limits the grid to Camera's two
        // photos.
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.btn_all_photos)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        // Multi-select, both photos ticked, save.
        tap(gallery.findViewById(R.id.btn_multiselect));
        for (int i = 0; i < 2; i++)
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.imageview_gallery).performClick();
        assertTrue(gallery.findViewById(R.id.btn_gallery_save).isEnabled());
        tap(gallery.findViewById(R.id.btn_gallery_save));
        // Results go back in order: gallery to camera first, then camera to registration.
        AppDriver.returnResult(camera, gallery);
        AppDriver.returnResult(registration, camera);

        FileService files = new FileService();
        // Both picked photos become image links of the new registration, and each has a stored
        // file with content.
        List<FileRegistration> photos = new RegistrationService().getImageFiles(MediaSteps.onlyRegistrationId());
        assertEquals(2, photos.size());
        for (FileRegistration p : photos)
            assertTrue(new File(files.getPathForFile(files.getFileById(p.getFileId()))).length() > 0);
    }

    private static void tap(View view) {
        // Runs the main looper's queued work, so whatever the click posted has happened before the
        // next step.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
