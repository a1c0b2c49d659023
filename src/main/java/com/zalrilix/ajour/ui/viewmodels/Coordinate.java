/*
 * Immutable latitude and longitude pair, set once in the constructor and only read afterwards.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class Coordinate {
    private final double _latitude;
    private final double _longitude;

    public Coordinate(double latitude, double longitude) {
        _latitude = latitude;
        _longitude = longitude;
    }

    public double getLatitude() {
        return _latitude;
    }

    public double getLongitude() {
        return _longitude;
    }
}
