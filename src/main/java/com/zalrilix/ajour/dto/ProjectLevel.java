/*
 * Describes one level in a hierarchy, with a description and two flags, and orders levels by that
 * description.
 */
package com.zalrilix.ajour.dto;

import java.util.Locale;

public class ProjectLevel extends HierarchyEntity implements Comparable<ProjectLevel> {
    private String Description;
    /**
     * Primitive flags default to false until set.
     */
    private boolean Active;
    private boolean Sync;

    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }

    public boolean getActive() {
        return Active;
    }
    public void setActive(boolean active) {
        Active = active;
    }

    public boolean getSync() {
        return Sync;
    }
    public void setSync(boolean sync) {
        Sync = sync;
    }

    @Override
    public int compareTo(ProjectLevel p) {
        // Sorts alphabetically and ignores case by lowercasing both sides under the JVM's default
        // locale, so both descriptions must be non-null. Example: "basement" sorts before "Ground
        // floor".
        return this.Description.toLowerCase(Locale.getDefault()).compareTo(p.getDescription().toLowerCase(Locale.getDefault()));
    }
}
