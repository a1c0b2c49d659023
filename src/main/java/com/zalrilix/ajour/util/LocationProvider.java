/*
 * Wraps a fused location client and an activity to read the device's last known location.
 */
package com.zalrilix.ajour.util;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;

public class LocationProvider {
    private Activity activity;
    private FusedLocationProviderClient fusedLocationProviderClient;

    public LocationProvider(Activity activity, FusedLocationProviderClient fusedLocationProviderClient){
        this.activity = activity;
        this.fusedLocationProviderClient = fusedLocationProviderClient;
    }

    public Location getLastLocation(){
        Location location = new Location(LocationManager.GPS_PROVIDER);

        // The method returns at once with a new GPS-provider Location. Later, the success
        // listener, tied to the activity, copies latitude and longitude into that same object. If
        // the client reports no location, the object is left unchanged.
        fusedLocationProviderClient.getLastLocation()
            .addOnSuccessListener(
                activity,
                    location1 -> {
                        // Got last known location. In some rare situations this can be null.
                        if (location1 != null) {
                            location.setLatitude(location1.getLatitude());
                            location.setLongitude(location1.getLongitude());
                        }
                    });
        return location;
    }
}
