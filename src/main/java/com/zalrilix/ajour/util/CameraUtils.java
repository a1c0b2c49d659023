/*
 * Small math helpers for camera code: linear interpolation, clamping, and rotating normalized
 * coordinates into display orientation.
 */
package com.zalrilix.ajour.util;

import android.graphics.PointF;

class CameraUtils {

    /**
     * A fraction of 0 gives min and 1 gives max; with min 2, max 10 and fraction 0.25 the result
     * is 4.
     */
    public static float linearInterpolator(float min, float max, float fraction) {
        return min + (fraction * (max - min));
    }

    /**
     * Clamps x into [min, max]; max is checked first, so if min exceeds max, values above max
     * return max.
     */
    public static int merge(int x, int min, int max) {

        if (x > max) {

            return max;
        } else if (x < min) {

            return min;
        } else {

            return x;
        }
    }

    // displayRotation is in degrees; other values yield null
    public static PointF getDisplayCoordinates(float x, float y, int displayRotation) {
        PointF pointF = null;
        // With coordinates in 0..1, a rotation of 90 maps (0.2, 0.3) to (0.3, 0.8).
        switch (displayRotation) {
            case 0:
                pointF = new PointF(x, y);
                break;
            case 90:
                pointF = new PointF(y, 1 - x);
                break;
            case 180:
                pointF = new PointF(1 - x, 1 - y);
                break;
            case 270:
                pointF = new PointF(1 - y, x);
                break;
        }
        return pointF;
    }


}
