/*
 * Decodes, downsamples, rotates and re-encodes image files, and builds masked button bitmaps for
 * display. Decoding a file takes three steps: a header-only read gives the size, a power-of-two
 * sample size is chosen from it, and a full decode follows with a rotation taken from the EXIF
 * orientation tag. The in-place variants write the result back as JPEG over the source path. The
 * mask builders decode an image sized to a drawable resource, stretch it to that size, cut it with
 * an alpha mask using DST_IN and, for the framed variants, draw a frame on top. The other static
 * helpers convert dp to pixels, round corners, write cache JPEGs and test for large screens.
 */
package com.zalrilix.ajour.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.exifinterface.media.ExifInterface;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class BitmapHelper {
    /**
     * Pixel-count limit used by rotateAndResizeToDefault when the ScaleFoto preference is on; a
     * 4000x3000 photo (12,000,000 pixels) is sampled down by 4, to 1000x750, to get under it.
     */
    private static final int DEFAULT_MAX_IMAGE_SIZE = 2000000;

    /**
     * Returns the file decoded with a power-of-two sample size that brings both sides strictly
     * below maxWidth and maxHeight, then rotated upright per EXIF; any exception is logged and
     * yields null instead of propagating.
     */
    @SuppressWarnings("SameParameterValue")
    public Bitmap decodeFile(String absolutePath, int maxWidth, int maxHeight) {
        try {
            return decodeRotated(
                    absolutePath,
                    scaleFactorWithMaxDimension(
                            absolutePath,
                            new Dimension(maxWidth, maxHeight)
                    )
            );
        } catch (Exception e) {
            LogHelper.logException(e);
            return null;
        }
    }

    /**
     * Doubles the sample size until both halved sides are strictly below the desired ones: the
     * body halves width, and the update clause doubles scale and halves height. For 4000x3000
     * against 1000x1000 the passes give 2000x1500, 1000x750 and 500x375, so the result is 8. An
     * image already smaller on both sides returns 1.
     */
    private static int scaleFactorWithMaxDimension(String path, Dimension desired) {
        Dimension imageDimensions = BitmapHelper.getImageDimensions(path);
        int scale = 1;

        int width = imageDimensions.getWidth();
        int height = imageDimensions.getHeight();

        if (width < desired.getWidth() && height < desired.getHeight()) {
            return scale;
        }

        for (; width >= desired.getWidth() || height >= desired.getHeight(); scale *= 2, height /= 2) {
            width /= 2;
        }
        return scale;
    }

    /**
     * Doubles the sample size until the pixel count falls strictly below maxPixels, quartering the
     * count per doubling because both sides halve. 12,000,000 pixels against 2,000,000 drops to
     * 3,000,000 at scale 2 and 750,000 at scale 4, so 4 is returned.
     */
    private static int scaleFactorWithMaxNumberOfPixels(String path, int maxPixels) {
        Dimension imageDimensions = BitmapHelper.getImageDimensions(path);
        int scale = 1;

        int pixels = imageDimensions.getHeight() * imageDimensions.getWidth();

        for (; pixels >= maxPixels; scale *= 2, pixels /= 4) {
        }
        return scale;
    }

    /**
     * Reads only the header via inJustDecodeBounds, so no pixel memory is allocated. The size is
     * the stored one, before any EXIF rotation, so width and height can be swapped relative to the
     * upright image.
     */
    public static Dimension getImageDimensions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Dimension(options.outWidth, options.outHeight);
    }

    /**
     * Decodes at the given inSampleSize in ARGB_8888, then rotates by the EXIF orientation. When
     * the rotation made a new bitmap, the decoded one is recycled at once so only one full-size
     * copy stays alive.
     */
    private static Bitmap decodeRotated(String path, int scaleFactor) {
        LogHelper.logInfo("Decoding with scale: %d", scaleFactor);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scaleFactor;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            LogHelper.logInfo(String.format(Locale.getDefault(), "WXH: %d, %d", bitmap.getWidth(), bitmap.getHeight()));
        }
        int exifOrientation = GetExifOrientation(path);
        Bitmap rotatedBitmap = rotateBitmap(bitmap, exifOrientation);
        if (rotatedBitmap != bitmap) {
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }
        return bitmap;
    }

    /**
     * Builds a bubble-shaped image button. The bubble frame drawable fixes the output size; the
     * image is decoded to fit under that size and stretched to it; the round-corner drawable cuts
     * it; and the frame is drawn over. If the decode yields null, only the frame remains on a
     * transparent background.
     */
    public Bitmap BitmapButtonMask(String cachePath) {
        Bitmap frameBitmap = BitmapFactory.decodeResource(AjourApplication.getContext().getResources(), R.drawable.shared_image_mask_bubble);
        int maskWidth = frameBitmap.getWidth();
        int maskHeight = frameBitmap.getHeight();

        Bitmap imageBitmap = decodeFile(cachePath, maskWidth, maskHeight);
        Bitmap maskBitmap = BitmapFactory.decodeResource(AjourApplication.getContext().getResources(), R.drawable.shared_image_mask_roundcorners);
        Bitmap result;

        result = BitmapButtonMask(imageBitmap, frameBitmap, maskBitmap, maskWidth, maskHeight); // Create ARGB_8888 from src.
        return result;
    }


    /**
     * Same layering as the file variant, but the content is a solid fill of colorFromPicker at the
     * frame's size. buttonShape is the drawable resource id used as the frame, and the color
     * picker corner mask does the cutting.
     */
    public Bitmap BitmapButtonMask(int colorFromPicker, int buttonShape) {
        Bitmap frameBitmap = BitmapFactory.decodeResource(AjourApplication.getContext().getResources(), buttonShape);
        Bitmap maskBitmap = BitmapFactory.decodeResource(AjourApplication.getContext().getResources(), R.drawable.color_picker_button_corners_mask);
        int maskWidth = frameBitmap.getWidth();
        int maskHeight = frameBitmap.getHeight();
        Bitmap imageBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        imageBitmap.eraseColor(colorFromPicker);
        Bitmap result;

        result = BitmapButtonMask(imageBitmap, frameBitmap, maskBitmap, maskWidth, maskHeight); // Create ARGB_8888 from src.
        return result;
    }

    /**
     * Order matters. The image is first stretched to exactly maskWidth by maskHeight. The mask is
     * then drawn with DST_IN, so each image pixel keeps only as much alpha as the mask has there.
     * The frame is drawn last and unmasked, so its edges are not clipped. The mask is drawn at its
     * own size from the origin, and pixels outside its bounds are left unchanged.
     */
    private Bitmap BitmapButtonMask(Bitmap imageBitmap, Bitmap frameBitmap, Bitmap maskBitmap, int maskWidth, int maskHeight) {
        Bitmap bitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix m = new Matrix();

        if (imageBitmap != null) {
            // Each axis has its own scale, so the aspect ratio is not kept: a 500x375 image on a
            // 200x200 frame scales by 0.4 and about 0.533.
            float wScale = (float) maskWidth / imageBitmap.getWidth();
            float hScale = (float) maskHeight / imageBitmap.getHeight();
            m.postScale(wScale, hScale);
            canvas.drawBitmap(imageBitmap, m, null);
        }

        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        canvas.drawBitmap(frameBitmap, 0, 0, null);

        return bitmap;
    }

    /**
     * Overwrites the file at path with an upright copy, sampled so both sides fall below desired
     * and re-encoded as JPEG.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
    public static void rotateAndResizeToMax(String path, Dimension desired) {
        int scale = BitmapHelper.scaleFactorWithMaxDimension(path, desired);
        rotateAndResizeFile(path, scale);
    }

    /**
     * Rewrites the file in place, upright and as JPEG. The global ScaleFoto preference, off by
     * default, decides whether it is also sampled down under DEFAULT_MAX_IMAGE_SIZE pixels;
     * otherwise the scale stays 1.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static void rotateAndResizeToDefault(String path) {
        int scale = 1;
        if (Preferences.Companion.global().getBoolean("ScaleFoto", false)) {
            scale = BitmapHelper.scaleFactorWithMaxNumberOfPixels(path, DEFAULT_MAX_IMAGE_SIZE);
        }
        rotateAndResizeFile(path, scale);
    }

    /**
     * A null decode is turned into an IOException so it is logged like other failures, and
     * failures before saving leave the file untouched. The finally block recycles the bitmap
     * whether or not saving worked.
     */
    private static void rotateAndResizeFile(String path, int scale) {
        Bitmap bitmap = null;
        try {
            bitmap = decodeRotated(path, scale);
            if (bitmap == null) {
                throw new IOException("Could not decode image");
            }
            saveBitmapToPath(path, bitmap);
        } catch (Exception e) {
            // getCause() may be null, in which case the line shows null; the full exception is
            // logged on the next line.
            LogHelper.logError(String.format(Locale.getDefault(), "Could not load image with scale %d - Cause: %s", scale, e.getCause()));
            LogHelper.logException(e);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Only the three pure-rotation EXIF values are handled. Any other value, including normal,
     * undefined and the mirrored orientations, returns source itself, which is how decodeRotated
     * knows to skip recycling. A 90 or 270 rotation swaps the sides, so 400x300 becomes 300x400,
     * and filtering is on when resampling.
     */
    public static Bitmap rotateBitmap(Bitmap source, int orientation) {
        Matrix matrix = new Matrix();

        int angle;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                return source;
        }

        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Writes JPEG at quality 80 over whatever is at path, so a PNG source becomes JPEG bytes under
     * its old name and loses transparency. The stream is closed even if compress throws.
     */
    public static void saveBitmapToPath(String path, Bitmap bitmap) throws IOException {
        FileOutputStream fos = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            fos.close();
        }
    }


    /**
     * cornerDips goes through convertDpToPixel, so the radius scales with screen density.
     */
    public static RoundedBitmapDrawable getRoundedCornerBitmap(Context context, Bitmap bitmap, int cornerDips) {
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        roundedBitmapDrawable.setCornerRadius(convertDpToPixel(cornerDips, context));
        roundedBitmapDrawable.setAntiAlias(true);
        return roundedBitmapDrawable;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named name plus .jpg in the app cache directory,
     * replacing any file of that name. Write errors are only logged, and the path is returned
     * either way.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        File dir = context.getCacheDir();
        File tempFile = new File(dir, name + ".jpg");
        try {
            OutputStream fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e(context.getClass().getSimpleName(), "Error writing file", e);
        }
        return tempFile.getAbsolutePath();
    }


    /**
     * Scales by densityDpi over the 160 dpi baseline and rounds: 8 dp at 480 dpi is 8 × 3 = 24 px.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    /**
     * Returns ORIENTATION_NORMAL when the file has no orientation tag, and ORIENTATION_UNDEFINED
     * when opening it throws IOException; either way rotateBitmap leaves the image as is.
     */
    public static int GetExifOrientation(String path) {
        int degree = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            LogHelper.logException(e);
        }
        return degree;
    }

    /**
     * True for the large and xlarge screen size buckets, since those constants are ordered above
     * small and normal.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    /**
     * Draws an opaque rounded rectangle, then draws the source with SRC_IN so source pixels
     * survive only inside it; pixels is the corner radius on both axes. The input is recycled
     * here, so callers must not use it afterwards.
     */
    public Bitmap getRoundedBitmap(Bitmap bitmap, int pixels) {

        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        bitmap.recycle();
        return roundedBitmap;
    }

    /**
     * Like the file-based BitmapButtonMask but without a frame: the black rounded-corner drawable
     * both sets the size and does the cutting.
     */
    public Bitmap BitmapRoundedButtonMask(String cachePath) {

        Bitmap maskBitmap = BitmapFactory.decodeResource(AjourApplication.getContext().getResources(), R.drawable.fm_rounded_corner_mark_black);

        int maskWidth = maskBitmap.getWidth();
        int maskHeight = maskBitmap.getHeight();

        Bitmap imageBitmap = decodeFile(cachePath, maskWidth, maskHeight);
        Bitmap result;

        result = BitmapRoundedButtonMask(imageBitmap, maskBitmap, maskWidth, maskHeight);
        return result;
    }

    /**
     * Stretches the image to the mask size and applies the mask with DST_IN; a null image yields a
     * fully transparent bitmap of that size.
     */
    private Bitmap BitmapRoundedButtonMask(Bitmap imageBitmap, Bitmap maskBitmap, int maskWidth, int maskHeight) {
        Bitmap bitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix m = new Matrix();

        if (imageBitmap != null) {
            float wScale = (float) maskWidth / imageBitmap.getWidth();
            float hScale = (float) maskHeight / imageBitmap.getHeight();
            m.postScale(wScale, hScale);
            canvas.drawBitmap(imageBitmap, m, null);
        }

        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        return bitmap;
    }
}
