/*
 * Chooses the external app-files dir used for storage: getStorageDir returns the dir saved in
 * global preferences, and on first use saves the location with the most available space so later
 * calls keep returning it.
 */
package com.zalrilix.ajour.util;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.application.AjourApplication;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

public class StorageHelper {

    public static String getStorageDir() {
        String storageDir = Preferences.s.global().getString("StorageDir");
        if (storageDir == null) {
            storageDir = getBestStorageDir();
            Preferences.s.global().put("StorageDir", storageDir);
        }
        return storageDir;
    }

    public static String getBestStorageDir() {
        // Collections.max uses StorageLocation's ordering, so an existing dir with the most free
        // bytes wins; with no non-null location it throws NoSuchElementException.
        return Collections.max(getPossibleLocations()).getPath();
    }

    private static Collection<StorageLocation> getPossibleLocations() {

        LinkedHashSet<StorageLocation> locations = new LinkedHashSet<>();
        File[] possibleLocations = ContextCompat.getExternalFilesDirs(AjourApplication.getContext(), null);
        for (File possibleLocation : possibleLocations) {
            if (possibleLocation != null) {
                locations.add(new StorageLocation(possibleLocation));
            }
        }
        return locations;
    }
}
