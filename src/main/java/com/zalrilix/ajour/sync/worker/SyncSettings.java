/*
 * Sends the sync settings to /Sync/Settings as a one-way request carrying the chosen project level
 * ids and the property ids in scope. Both lists derive from getPropertyIds, and the project-level
 * service decides whether explicit level ids are needed at all.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.services.IProjectLevelService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.sync.SyncSimplex;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class SyncSettings extends SyncSimplex {

    private static final String CALL = "/Sync/Settings";
    private static final int DESCRIPTION = R.string.sync_desc_settings;
    private final IProjectLevelService _projectLevelService = new ProjectLevelService();

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean allProjectsEnabled() {
        return _projectLevelService.allProjectLevelsEnabled(getPropertyIds());
    }

    @Override
    protected void writeContent(JsonWriter writer) throws IOException {

        // By default we will send all projects.
        writer.name("ProjectLevelIds");
        writer.beginArray();
        List<Integer> propertyIds = getPropertyIds();
        // An empty ProjectLevelIds array stands for all project levels; the ids from
        // getSyncProjectLevelIds are written only when allProjectLevelsEnabled is false for the
        // current property ids.
        if (!allProjectsEnabled()) {
            for (UUID id : _projectLevelService.getSyncProjectLevelIds(propertyIds)) {
                writer.value(id.toString());
            }
        }
        writer.endArray();

        // Add property Ids.
        if (propertyIds != null) {
            // The PropertyIds key is left out entirely when getPropertyIds returns null; an empty
            // list still produces an empty array.
            writer.name("PropertyIds");
            writer.beginArray();
            for (Integer p : propertyIds) {
                writer.value(p);
            }
            writer.endArray();
        }
    }

    @Override
    protected String GetUrl() {
        return CALL;
    }

    @Override
    public int getDescriptionResourceId() {
        return DESCRIPTION;
    }
}
