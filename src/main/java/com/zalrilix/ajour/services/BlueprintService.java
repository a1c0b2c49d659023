/*
 * Reads and writes blueprint data for a customer property through repositories the constructor
 * creates: it lists blueprint files by property and optional project level, and adds, filters or
 * soft-deletes registration coordinates. Coordinate filtering turns a RegistrationFilter into a
 * SQL clause with QueryBuilder and nests it in a subquery on Registration. Creating a blueprint
 * first loads the project level and property named by the hierarchy. It then checks with
 * doesIdMatch that they belong to the caller's customer property, and on a mismatch stores nothing
 * and returns null.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Blueprint;
import com.zalrilix.ajour.dto.BlueprintFile;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.repositories.BlueprintFileRepository;
import com.zalrilix.ajour.repositories.BlueprintRepository;
import com.zalrilix.ajour.repositories.ProjectLevelRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.repositories.RegistrationCoordinateRepository;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.zalrilix.ajour.util.registrationfilter.QueryBuilder;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;

import java.util.List;
import java.util.UUID;

public class BlueprintService extends BaseService implements IBlueprintService {
    private BlueprintRepository _blueprintRepository;
    private BlueprintFileRepository _blueprintFileRepository;
    private RegistrationCoordinateRepository _registrationCoordinateRepository;
    private ProjectLevelRepository _projectLevelRepository;
    private PropertyRepository _propertyRepository;

    /**
     * Each service instance builds its own repository objects here rather than receiving them.
     */
    public BlueprintService() {
        _blueprintRepository = new BlueprintRepository();
        _blueprintFileRepository = new BlueprintFileRepository();
        _registrationCoordinateRepository = new RegistrationCoordinateRepository();
        _projectLevelRepository = new ProjectLevelRepository();
        _propertyRepository = new PropertyRepository();
    }

    @Override
    public List<BlueprintFile> getProjectBlueprints(Integer customerPropertyId, UUID projectLevelId) {
        // A null level selects blueprints attached to the property itself. IS NULL is used because
        // "= ?" with a null argument matches no rows in SQL. Both branches order by Name.
        return (projectLevelId == null) ?
                _blueprintFileRepository.getWhereOrdered(
                        "CustomerPropertyId = ? AND ProjectLevelId IS NULL",
                        StringArray.create(customerPropertyId), "Name")
                : _blueprintFileRepository.getWhereOrdered(
                "CustomerPropertyId = ? AND ProjectLevelId = ?",
                StringArray.create(customerPropertyId, projectLevelId),
                "Name");
    }

    @Override
    public void addRegistrationCoordinate(RegistrationCoordinate coordinate) {
        _registrationCoordinateRepository.insert(coordinate);
    }

    @Override
    public List<RegistrationCoordinate> getCoordinates(RegistrationFilter registrationFilter) {
        // all() yields a clause plus its arguments. The clause is wrapped in parentheses inside
        // the subquery so an OR in it cannot bind with the outer Deleted = 0. The arguments pass
        // through unchanged because the outer text adds no placeholders.
        Clause regClause = new QueryBuilder(registrationFilter).all();
        String clause = String.format("Deleted = 0 AND RegistrationId IN (SELECT Id FROM Registration WHERE (%s))", regClause.getClause());
        Clause whereClause = new Clause(clause, regClause.getArguments());
        return _registrationCoordinateRepository.getWhere(whereClause);
    }

    @Override
    public void deleteAllRegistrationCoordinates(UUID registrationId) {
        // Soft delete: every coordinate of the registration, including ones already flagged, is
        // marked deleted and sync-marked through the inherited updateSyncState. The whole list is
        // then written back in one replace call, so the rows stay in the table with the flag set.
        List<RegistrationCoordinate> coordinates = _registrationCoordinateRepository.getWhere("RegistrationId = ?", StringArray.create(registrationId));
        for (RegistrationCoordinate c: coordinates) {
            c.setDeleted(true);
            updateSyncState(c);
        }
        _registrationCoordinateRepository.replace(coordinates);
    }

    @Override
    public Blueprint newBlueprint(ProjectHierarchy hierarchy, File file, int customerPropertyId) {
        // When getById yields no level, doesIdMatch still accepts it and checks only the
        // property's customer against the caller.
        ProjectLevel level = _projectLevelRepository.getById(hierarchy.getProjectLevelId());
        Property property = _propertyRepository.getById(hierarchy.getPropertyId());
        if (doesIdMatch(level, property, customerPropertyId)) {
            Blueprint blueprint = new Blueprint();
            blueprint.setProjectLevelId(hierarchy.getProjectLevelId());
            blueprint.setCustomerPropertyId(hierarchy.getPropertyId());
            blueprint.setFileId(file.getId());
            blueprint.setExpired(false);
            // The inserted object itself is returned, so the caller sees whatever the insert sets
            // on it.
            _blueprintRepository.insert(blueprint);
            return blueprint;
        } else {
            return null;
        }
    }

    /**
     * Returns true only when the property's customer id equals customerPropertyId and, if a level
     * is given, the level's customer id also equals the property's. Example: level 7, property 7,
     * caller 7 gives true; level 7, property 8 gives false whatever the caller is.
     */
    private boolean doesIdMatch(ProjectLevel level, Property property, int customerPropertyId) {
        if (level != null) {
            // Check if ProjectLevel is from the same customer as the Property
            if (!level.getCustomerPropertyId().equals(property.getCustomerPropertyId())||
                    // Check if user has access to the property
                    property.getCustomerPropertyId() != customerPropertyId) {
                return false;
            }
        } else {
            if (property.getCustomerPropertyId() != customerPropertyId) {
                return false;
            }
        }

        return true;
    }

}
