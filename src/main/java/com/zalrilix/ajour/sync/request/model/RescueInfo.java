/*
 * Mutable bean holding lists of database and file names plus two preference strings, exposed
 * through plain getters and setters.
 */
package com.zalrilix.ajour.sync.request.model;

import java.util.ArrayList;
import java.util.List;

public class RescueInfo {

    /**
     * Both lists start empty, so their getters return a non-null list until a setter stores null;
     * setters keep the given list reference itself.
     */
    private List<String> Databases = new ArrayList<>();
    private List<String> Files = new ArrayList<>();
    /**
     * Both preference strings start as null.
     */
    private String GlobalPreferences, SystemPreferences;


    public List<String> getDatabases() {
        return Databases;
    }

    public void setDatabases(List<String> databases) {
        Databases = databases;
    }

    public List<String> getFiles() {
        return Files;
    }

    public void setFiles(List<String> files) {
        Files = files;
    }

    public String getGlobalPreferences() {
        return GlobalPreferences;
    }

    public void setGlobalPreferences(String globalPreferences) {
        GlobalPreferences = globalPreferences;
    }

    public String getSystemPreferences() {
        return SystemPreferences;
    }

    public void setSystemPreferences(String systemPreferences) {
        SystemPreferences = systemPreferences;
    }
}
