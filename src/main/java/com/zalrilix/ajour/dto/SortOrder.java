package com.zalrilix.ajour.dto;

/**
 * Archive file order; the value is the index in the screen's order options.
 */
public enum SortOrder {
    Alphabetical, Size, Date;

    public int getValue() {
        return ordinal();
    }

    public static SortOrder fromValue(int value) {
        return values()[value];
    }
}
