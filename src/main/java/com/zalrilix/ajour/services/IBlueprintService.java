/*
 * Contract for blueprints and registration coordinates. It covers adding coordinates, filtering
 * them, clearing all of a registration's coordinates, listing a property level's blueprint files
 * and creating a blueprint from a file.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Blueprint;
import com.zalrilix.ajour.dto.BlueprintFile;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;

import java.util.List;
import java.util.UUID;

public interface IBlueprintService extends IBaseService {

    void addRegistrationCoordinate(RegistrationCoordinate coordinate);

    void deleteAllRegistrationCoordinates(UUID registrationId);

    List<RegistrationCoordinate> getCoordinates(RegistrationFilter filter);

    List<BlueprintFile> getProjectBlueprints(final Integer customerPropertyId, UUID projectLevelId);

    /**
     * customerPropertyId is a primitive here, so it cannot be null, unlike the Integer in
     * getProjectBlueprints.
     */
    Blueprint newBlueprint(ProjectHierarchy hierarchy, File file, int customerPropertyId);
}
