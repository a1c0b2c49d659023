package com.zalrilix.ajour.ui.activity;

/**
 * The enum Image selection mode.
 */
public enum ImageSelectionMode {
    /**
     * Single image selection mode.
     */
    Single, Multiple;

    /**
     * From value image selection mode.
     *
     * @param value the value
     * @return the image selection mode
     */
    public static ImageSelectionMode fromValue(int value) {
        // The value is the constant's ordinal (0 = Single, 1 = Multiple). Reordering the constants
        // changes this mapping, and a value outside 0..1 throws ArrayIndexOutOfBoundsException.
        return ImageSelectionMode.values()[value];
    }
}
