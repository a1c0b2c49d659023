package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.exifinterface.media.ExifInterface;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.Dimension;
import com.zalrilix.ajour.util.ImageHelper;
import com.zalrilix.ajour.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** The scaling and rotation that every stored photo goes through (camera, gallery, task photos, the viewer's resize). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapRulesTest {

    /** A JPEG, left half red and right half blue, with the given EXIF orientation. */
    private static String photo(int width, int height, int orientation) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLUE);
        c.clipRect(0, 0, width / 2, height);
        c.drawColor(Color.RED);
        String path = new File(AjourApplication.getInstance().getCacheDir(), "p" + System.nanoTime() + ".jpg").getPath();
        BitmapHelper.saveBitmapToPath(path, b);
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
        exif.saveAttributes();
        return path;
    }

    private static boolean reddish(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    @Test
    public void resizeHalvesUntilBelowTheLimitAndTurnsUprightByExif() throws Exception {
        // 1000x600 against 400x400: 500x300 is still 500 wide, 250x150 fits -> sample 4; EXIF 'rotate 90' turns it to 150x250.
        String path = photo(1000, 600, ExifInterface.ORIENTATION_ROTATE_90);
        assertEquals(6, BitmapHelper.GetExifOrientation(path));
        BitmapHelper.rotateAndResizeToMax(path, new Dimension(400, 400));
        Bitmap b = BitmapFactory.decodeFile(path);
        assertEquals(150, b.getWidth());
        assertEquals(250, b.getHeight());
        // Turned clockwise: the red left half is now on top.
        assertEquals(true, reddish(b.getPixel(75, 10)));
        assertEquals(false, reddish(b.getPixel(75, 240)));

        // An image exactly at the limit is still halved (>=).
        String atLimit = photo(400, 200, ExifInterface.ORIENTATION_NORMAL);
        BitmapHelper.rotateAndResizeToMax(atLimit, new Dimension(400, 400));
        assertEquals(200, BitmapFactory.decodeFile(atLimit).getWidth());
    }

    @Test
    public void defaultResizeScalesOnlyWithScaleFotoAndAboveTwoMegapixels() throws Exception {
        String big = photo(2000, 1200, ExifInterface.ORIENTATION_ROTATE_180);
        BitmapHelper.rotateAndResizeToDefault(big);
        Bitmap kept = BitmapFactory.decodeFile(big);
        assertEquals(2000, kept.getWidth());
        // Turned 180: red is now on the right.
        assertEquals(true, reddish(kept.getPixel(1900, 600)));

        Preferences.Companion.global().put("ScaleFoto", true);
        String scaled = photo(2000, 1200, ExifInterface.ORIENTATION_NORMAL);
        BitmapHelper.rotateAndResizeToDefault(scaled);
        assertEquals(1000, BitmapFactory.decodeFile(scaled).getWidth());
        String small = photo(1600, 1200, ExifInterface.ORIENTATION_NORMAL);
        BitmapHelper.rotateAndResizeToDefault(small);
        assertEquals(1600, BitmapFactory.decodeFile(small).getWidth());

        // A file that can't be read as an image (a broken photo) is left as it was, not emptied.
        File broken = new File(AjourApplication.getInstance().getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        BitmapHelper.rotateAndResizeToDefault(broken.getPath());
        assertEquals("not an image", new String(Files.readAllBytes(broken.toPath())));
    }

    @Test
    public void onlyPlainRotationsTurnABitmap() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        assertEquals(20, BitmapHelper.rotateBitmap(b, ExifInterface.ORIENTATION_ROTATE_270).getWidth());
        assertEquals(40, BitmapHelper.rotateBitmap(b, ExifInterface.ORIENTATION_ROTATE_180).getWidth());
        assertSame(b, BitmapHelper.rotateBitmap(b, ExifInterface.ORIENTATION_TRANSPOSE));
        assertSame(b, BitmapHelper.rotateBitmap(b, ExifInterface.ORIENTATION_UNDEFINED));
        // An unreadable file reads as UNDEFINED, so it stays as it is.
        assertEquals(ExifInterface.ORIENTATION_UNDEFINED, BitmapHelper.GetExifOrientation("/no/such.jpg"));
    }

    @Test
    public void rotateImageTurnsAViewAboutItsCentreAndKeepsTheEndAngle() {
        View view = new View(AjourApplication.getInstance());
        ImageHelper.Companion.rotateImage(view, 0f, 180f);
        Animation turn = view.getAnimation();
        turn.initialize(100, 40, 100, 40);
        turn.setStartTime(0);
        Transformation end = new Transformation();
        turn.getTransformation(1000, end);
        float[] corner = {0, 0};
        end.getMatrix().mapPoints(corner);
        assertEquals(100, corner[0], 0.01);
        assertEquals(40, corner[1], 0.01);
        assertEquals(true, turn.getFillAfter());
    }
}
