package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.dto.enums.FileContentState;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.widget.DrawingView;
import com.zalrilix.ajour.util.PreviewType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Job 3: a registration photo is annotated and saved, then deleted. Real pixels: the drawing must reach the file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerJobTest {

    @After
    public void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void annotatedPhotoIsSavedAndDeletedPhotoLeavesTheRegistration() throws Exception {
        AppDriver.freshInstall();
        MediaSteps.backCamera();
        RegistrationActivity registration = MediaSteps.newRegistration(AppDriver.toMainScreen("anna", "anna123"));
        MediaSteps.tapFramed(registration, R.id.static_camera_button);
        MediaSteps.shoot(registration, 1);
        FileService files = new FileService();
        List<FileRegistration> photos = new RegistrationService().getImageFiles(MediaSteps.onlyRegistrationId());
        assertEquals(1, photos.size());
        File photo = files.getFileById(photos.get(0).getFileId());

        byte[] thumbnail = Files.readAllBytes(Paths.get(files.getPathForFile(photo, PreviewType.Thumbnail)));
        CustomPhotosViewerActivity viewer = openPhoto(registration);
        DrawingView drawing = viewer.findViewById(R.id.drawing_view);
        // The display draws the photo once; only then does the viewer know where it lies on screen.
        drawing.draw(new Canvas(Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888)));
        // The colour picker, and its second colour's round button: blue.
        tap(viewer.findViewById(R.id.photoviewer_button_color));
        tap(((ViewGroup) viewer.findViewById(R.id.colorMenuContent).findViewWithTag(101)).getChildAt(0));
        int blue = ContextCompat.getColor(viewer, R.color.color_picker_blue);
        tap(viewer.findViewById(R.id.photoviewer_button_drawing));
        stroke(drawing, 0.2f);
        stroke(drawing, 0.6f);
        assertEquals(2, drawing.getPathCount());
        tap(viewer.findViewById(R.id.photoviewer_button_undo_image));
        assertEquals(1, drawing.getPathCount());
        tap(viewer.findViewById(R.id.photoviewer_button_square));
        tap(drawing);
        tap(viewer.findViewById(R.id.photoviewer_button_text));
        tap(drawing);
        assertEquals(2, drawing.getAddedViewsCount());
        tap(viewer.findViewById(R.id.save_drawing));
        AppDriver.returnResult(registration, viewer);

        // The unedited photo is kept as Clean; Original carries the drawing, and so does the thumbnail the registration shows.
        assertEquals(FileContentState.Augmented, files.getContentStatusForFile(photo).getFileContentState());
        Bitmap clean = BitmapFactory.decodeFile(files.getPathForFile(photo, PreviewType.Clean));
        Bitmap edited = BitmapFactory.decodeFile(files.getPathForFile(photo, PreviewType.Original));
        assertFalse(clean.sameAs(edited));
        assertEquals(0, pixelsOf(clean, blue));
        assertTrue(pixelsOf(edited, blue) > 100);
        assertFalse(Arrays.equals(thumbnail, Files.readAllBytes(Paths.get(files.getPathForFile(photo, PreviewType.Thumbnail)))));

        CustomPhotosViewerActivity second = openPhoto(registration);
        tap(second.findViewById(R.id.photoviewer_button_delete));
        AppDriver.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.returnResult(registration, second);
        assertEquals(0, new RegistrationService().getImageFiles(MediaSteps.onlyRegistrationId()).size());
        assertTrue(files.getFileById(photo.getId()).getDeleted());
        assertFalse(new java.io.File(files.getPathForFile(photo)).exists());
    }


    /**
     * Taps the registration's first photo (its inner button, past the screen's 2 s tap guard). The photo list draws its buttons when
     * the window gets the focus back, as Android gives it when the screen on top closes.
     */
    private static CustomPhotosViewerActivity openPhoto(RegistrationActivity registration) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        registration.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        ((ViewGroup) registration.findViewById(R.id.photoMenuContent).findViewWithTag(100)).getChildAt(0).performClick();
        return AppDriver.next(registration, CustomPhotosViewerActivity.class);
    }

    /** The pixels of the picture near the colour (the saved JPEG shifts colours a little). */
    private static int pixelsOf(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int p : pixels) {
            if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                    + Math.abs(Color.blue(p) - Color.blue(color)) < 60) {
                count++;
            }
        }
        return count;
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn across the photo at height y (0..1 of the view). */
    private static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        float h = view.getHeight() * y, w = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.5f, h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w * 0.8f, h, 0));
    }
}
