/*
 * An image view with preset zoom, orientation and threading, plus hit tests that map a touch point
 * in view space to image coordinates. Both constructors apply the same defaults: maximum scale 10,
 * EXIF-based orientation, and tile loading on the AsyncTask thread pool. The bounds checks compare
 * a source point with the image size after the applied rotation.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class AjourImageViewer extends SubsamplingScaleImageView {


    public AjourImageViewer(Context context, AttributeSet attr) {
        super(context, attr);
        applyDefaultConfiguration();
    }

    public AjourImageViewer(Context context) {
        super(context);
        applyDefaultConfiguration();
    }

    /**
     * Both constructors call this, so every instance gets the same settings whichever way it was
     * built.
     */
    private void applyDefaultConfiguration() {
        this.setMaxScale(10);
        this.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        this.setExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public boolean isViewPointInBounds(PointF location) {
        return isSourcePointInBounds(viewToSourceCoord(location));
    }

    /**
     * Both edges are inclusive. For a 400x300 image rotated 90 degrees, the size becomes 300x400,
     * so the point (350, 100) is out because x is greater than 300.
     */
    public boolean isSourcePointInBounds(PointF location) {
        PointF size = getSizeOriented();
        boolean isXInBounds = location.x >= 0 && location.x <= size.x;
        boolean isYInBounds = location.y >= 0 && location.y <= size.y;
        return isXInBounds && isYInBounds;
    }

    public PointF getSizeOriented() {
        PointF size = new PointF(this.getSWidth(), this.getSHeight());

        int orientation = this.getAppliedOrientation();

        // A quarter or three-quarter turn swaps width and height; 0 and 180 degrees keep the
        // source size.
        if (orientation == ORIENTATION_90 || orientation == ORIENTATION_270)
            size = flipSize(size);

        return size;
    }

    private PointF flipSize(PointF size) {
        return new PointF(size.y, size.x);
    }
}
