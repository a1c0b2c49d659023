/*
 * Reads and updates project levels, mainly their Sync and Active flags, through one repository
 * held per service instance. setSyncProjectLevelIds first clears both flags for every level of a
 * property, then sets them on the chosen shallow levels, then runs two repository steps. The
 * getters filter by Sync, parent or Active, optionally narrowed to properties, and getByParent
 * re-sorts its result by the levels' own ordering.
 */
package com.zalrilix.ajour.services;

import android.content.ContentValues;

import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.repositories.ProjectLevelRepository;
import com.zalrilix.ajour.util.StringArray;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class ProjectLevelService extends BaseService implements IProjectLevelService {

    private ProjectLevelRepository _projectLevelRepository = new ProjectLevelRepository();

    /* (non-Javadoc)
     * @see com.zalrilix.ajour.services.IProjectLevelService#setSyncProjectLevelIds(java.util.List, int)
     */
    @Override
    public void setSyncProjectLevelIds(List<UUID> projectLevelIds, int propertyId){
        // Joining with "','" and wrapping the result in quotes below gives 'a','b' for two ids. An
        // empty list gives (''), which matches no Id.
        String ids = StringUtils.join(projectLevelIds,"','");

        ContentValues updateValues = new ContentValues();
        updateValues.put("Sync", false);
        updateValues.put("Active", false);
        // The reset must come first, so levels left out of the list end up unsynced and inactive;
        // doing it afterwards would undo the marking.
        _projectLevelRepository.updateWhere(updateValues, "CustomerPropertyId = ?", StringArray.create(propertyId));

        ContentValues finalValues = new ContentValues();
        finalValues.put("Sync", true);
        finalValues.put("Active", true);

        // Only levels with Depth below 2 are marked directly here. The ids are inlined as text,
        // while only the property id is bound.
        String where = "CustomerPropertyId = ? AND Id in ('" + ids + "') AND Depth < 2";
        String[] selectionArgs = StringArray.create(propertyId);
        _projectLevelRepository.updateWhere(finalValues, where, selectionArgs);

        // Both repository steps run only after the reset and the direct marking above.
        _projectLevelRepository.activateParents();
        _projectLevelRepository.syncAndActivateLevel2Children();
    }

    /* (non-Javadoc)
     * @see com.zalrilix.ajour.services.IProjectLevelService#getSyncProjectLevelIdsForProperty(int)
     */
    @Override
    public List<UUID> getSyncProjectLevelIdsForProperty(int propertyId) {
        String where = "Sync = 1 AND CustomerPropertyId = ?";
        String[] whereArgs = StringArray.create(propertyId);
        return _projectLevelRepository.getColumnWhereOrdered(where, whereArgs, "Id", UUID.class);
    }


    /* (non-Javadoc)
     * @see com.zalrilix.ajour.services.IProjectLevelService#getSyncProjectLevelIds(java.util.List)
     */
    @Override
    public List<UUID> getSyncProjectLevelIds(List<Integer> customerPropertyIds){
        String where = "Sync = 1";
        // A null list means no property filter at all. For example, [3, 7] appends " AND
        // CustomerPropertyId IN ('3','7')".
        if(customerPropertyIds != null)
            where = where + String.format(" AND CustomerPropertyId IN ('%s')", StringUtils.join(customerPropertyIds,"','"));
        return _projectLevelRepository.getColumnWhereOrdered(where, null, "Id", UUID.class);
    }

    /* (non-Javadoc)
     * @see com.zalrilix.ajour.services.IProjectLevelService#getByParent(java.util.UUID, java.lang.Integer, boolean)
     */
    @Override
    public List<ProjectLevel> getByParent(UUID parentId, Integer customerPropertyId, boolean onlyActive) {
        String where;
        String[] whereArgs;

        String activePrefix = "";
        if (onlyActive)
            activePrefix = "Active = 1 AND ";

        // A null parent means top-level levels. SQL needs IS null here, because "= ?" never
        // matches NULL.
        if (parentId == null) {
            where = activePrefix + " ParentId IS null AND CustomerPropertyId = ?";
            whereArgs = StringArray.create(customerPropertyId);
        } else {
            where = activePrefix + "ParentId = ? AND CustomerPropertyId = ?";
            whereArgs = StringArray.create(parentId, customerPropertyId);
        }

        List<ProjectLevel> projLevels = _projectLevelRepository.getWhereOrdered(where, whereArgs, "Description");

        // The rows are re-sorted by ProjectLevel's natural order, so that order wins over the
        // Description order from the query. Because the sort is stable, ties keep their
        // Description order.
        Collections.sort(projLevels);

        return projLevels;
    }

    /* (non-Javadoc)
     * @see com.zalrilix.ajour.services.IProjectLevelService#getIdsByParent(java.util.UUID, int)
     */
    @Override
    public List<UUID> getIdsByParent(UUID parentId, int propertyId) {
        if (parentId == null) {
            String where = "ParentId IS null AND CustomerPropertyId = ?";
            return _projectLevelRepository.getColumnWhereOrdered(where, StringArray.create(propertyId), "Id", UUID.class);
        } else {
            // With a parent given, the property is not filtered, since the children follow from
            // the parent id alone.
            String where = "ParentId = ?";
            return _projectLevelRepository.getColumnWhereOrdered(where, StringArray.create(parentId), "Id", UUID.class);
        }
    }

    public ProjectLevel getById(UUID id) {
        return _projectLevelRepository.getById(id);
    }

    /* (non-Javadoc)
     * @see com.zalrilix.ajour.services.IProjectLevelService#allProjectLevelsEnabled(java.util.List)
     */
    @Override
    public boolean allProjectLevelsEnabled(List<Integer> customerPropertyIds){
        String where = "Active = 0";
        if(customerPropertyIds != null)
            where = where + String.format(" AND CustomerPropertyId IN ('%s')", StringUtils.join(customerPropertyIds,"','"));
        // Counts inactive rows, optionally limited to the listed properties. The result is true
        // when there are none, including when no rows exist.
        int inactiveProjectLevels = _projectLevelRepository.countQuery("*", where, null);
        return inactiveProjectLevels == 0;
    }

    @Override
    public ProjectLevel getProjectLevelById(UUID id) {
        return _projectLevelRepository.getById(id);
    }
}
