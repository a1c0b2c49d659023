/*
 * Builds Camera2 metering rectangles and zoom crop rectangles in sensor pixel coordinates.
 * CameraUtils turns a tapped point, given as normalized coordinates, into display coordinates for
 * the orientation. That point is placed inside the crop region and surrounded by a square whose
 * size is a fraction of the crop's shorter side. Focus and exposure regions use the same fraction
 * and weight, so for the same tap they are identical.
 */
package com.zalrilix.ajour.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

/**
 * Util class for auto focus
 */
public class FocusHelper {
    /**
     * Computed once from the Android metering weight bounds and 0.1225, and shared by every tap
     * region.
     */
    private static final int CAMERA_REGION_WEIGHT = (int) CameraUtils.linearInterpolator(MeteringRectangle.METERING_WEIGHT_DONT_CARE, MeteringRectangle.METERING_WEIGHT_MAX, 0.1225f);

    private static final MeteringRectangle[] INITIAL_REGION = new MeteringRectangle[]{
            new MeteringRectangle(0, 0, 0, 0, MeteringRectangle.METERING_WEIGHT_DONT_CARE)
    };

    /**
     * Returns the same shared array instance on every call, so callers must not change it.
     */
    public static MeteringRectangle[] getZeroWeightRegion() {
        return INITIAL_REGION;
    }

    private static MeteringRectangle[] regionsForNormalizedCoordinate(float nx, float ny, float weightHeight, Rect cropRegion, int orientation) {
        // Half the side of the square. With a 4000x3000 crop and a fraction of 0.2, 0.2*0.5*3000
        // gives 300, so the box is 600 pixels wide.
        int frameHeight = (int) (weightHeight * 0.5f * Math.min(cropRegion.width(), cropRegion.height()));
        PointF focus = CameraUtils.getDisplayCoordinates(nx, ny, orientation);
        int frameOriginX = (int) (cropRegion.left + (focus.x * cropRegion.width()));
        int frameOriginY = (int) (cropRegion.top + (focus.y * cropRegion.height()));
        Rect frameBox = new Rect(frameOriginX - frameHeight, frameOriginY - frameHeight, frameOriginX + frameHeight, frameOriginY + frameHeight);

        // Each edge is passed through CameraUtils.merge with the crop bounds on its own axis.
        frameBox.left = CameraUtils.merge(frameBox.left, cropRegion.left, cropRegion.right);
        frameBox.top = CameraUtils.merge(frameBox.top, cropRegion.top, cropRegion.bottom);
        frameBox.right = CameraUtils.merge(frameBox.right, cropRegion.left, cropRegion.right);
        frameBox.bottom = CameraUtils.merge(frameBox.bottom, cropRegion.top, cropRegion.bottom);

        return new MeteringRectangle[]{
                new MeteringRectangle(frameBox, CAMERA_REGION_WEIGHT)
        };
    }

    /**
     * Get the focus area
     *
     * @param nx
     * @param ny
     * @param cropRegion
     * @param orientation
     * @return
     */
    public static MeteringRectangle[] afRegionsForNormalizedCoordinate(float nx, float ny, Rect cropRegion, int orientation) {
        return regionsForNormalizedCoordinate(nx, ny, Constants.METERING_REGION_FRACTION, cropRegion, orientation);
    }

    /**
     * Get the auto exposure area
     *
     * @param nx
     * @param ny
     * @param cropRegion
     * @param orientation
     * @return
     */
    public static MeteringRectangle[] aeRegionsForNormalizedCoordinate(float nx, float ny, Rect cropRegion, int orientation) {
        return regionsForNormalizedCoordinate(nx, ny, Constants.METERING_REGION_FRACTION, cropRegion, orientation);
    }

    /**
     * Get the different crop area for zoom
     */
    public static Rect cropRegionForZoom(CameraCharacteristics characteristics, float ratio) {
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // The half-extents shrink as the ratio grows. A 4000x3000 sensor at ratio 2 gives 1000 and
        // 750, centred at 2000,1500, so Rect(1000,750,3000,2250); ratio 1 spans the whole array.
        int rangeX = (int) ((0.5f * sensor.width()) / ratio);
        int rangeY = (int) ((0.5f * sensor.height()) / ratio);

        int centerX = sensor.width() / 2;
        int centerY = sensor.height() / 2;
        return new Rect(centerX - rangeX, centerY - rangeY, centerX + rangeX, centerY + rangeY);
    }

}
