/*
 * Integer-keyed property record with a name, a flag named BimsyncEnabled and a project UUID.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class Property extends IntEntity {
    private String Name;
    /**
     * The flag is a primitive, so it reads false rather than null until it is set.
     */
    private boolean BimsyncEnabled;
    private UUID ProjectId;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean getBimsyncEnabled() {
        return BimsyncEnabled;
    }

    public void setBimsyncEnabled(boolean bimsyncEnabled) {
        BimsyncEnabled = bimsyncEnabled;
    }

    public UUID getProjectId() {
        return ProjectId;
    }

    public void setProjectId(UUID projectId) {
        ProjectId = projectId;
    }
}
