/*
 * Keeps a selected item per integer tag in a tree supplied by a HierarchyInterface delegate, and
 * rebuilds the levels from the root down to that item's children. updateForTag climbs from the
 * selection, asks the delegate for each level's children, and stores ids, names, entities and the
 * selected index per level in tag-keyed SparseArrays. getNamesAndSelections rebuilds that state
 * and packages it. The select and deselect methods read the stored lists and only change the
 * selected id, so a rebuild must come before them, and another one after them to see the effect.
 */
package com.zalrilix.ajour.util.hierarchy;

import android.util.SparseArray;

import com.zalrilix.ajour.dto.HierarchyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HierarchyHelper {

    /**
     * Selected id per tag; when it is absent or null, only the root level is built.
     */
    private SparseArray<UUID> allSelections = new SparseArray<>();
    /**
     * Per tag, one id list per level, root first; when the tag has a deselected title, each level
     * starts with a null id for the deselected entry.
     */
    private SparseArray<List<List<UUID>>> allIds = new SparseArray<>();
    /**
     * Per tag, the selected index for each level that has one, root first; the index counts the
     * leading deselected entry, so it is one higher when a title is set.
     */
    private SparseArray<List<Integer>> allHierarchySelections = new SparseArray<>();
    private SparseArray<List<List<String>>> allNames = new SparseArray<>();
    /**
     * Per tag, the delegate's child lists as returned, without the deselected entry, so they sit
     * one position off from allIds and allNames when a title is set.
     */
    private SparseArray<List<List<HierarchyEntity>>> allEntities = new SparseArray<>();
    /**
     * Optional title per tag; when present, every non-empty level starts with it, paired with a
     * null id.
     */
    private SparseArray<String> deselectedTitles = new SparseArray<>();

    private HierarchyInterface _delegate;

    public HierarchyHelper(HierarchyInterface delegate) {
        super();
        _delegate = delegate;
    }

    /**
     * Rebuilds first, so the lists reflect the delegate's current data; selectedDepth is the
     * number of levels that carry a selected index.
     */
    public HierarchyResult getNamesAndSelections(int tag) {
        // Calculate hierarchy
        updateForTag(tag);

        HierarchyResult result = new HierarchyResult();
        result.setNames(allNames.get(tag));
        result.setSelections(allHierarchySelections.get(tag));
        result.setIds(allIds.get(tag));
        result.setSelectedId(allSelections.get(tag));
        result.setEntities(allEntities.get(tag));
        result.setSelectedDepth(allHierarchySelections.get(tag).size());
        return result;
    }

    // Calculates the hierarchy levels, from the root down to the selected item, for the given tag
    public void updateForTag(int tag) {

        List<List<String>> hierarchyNames = new ArrayList<List<String>>();
        List<Integer> hierarchySelections = new ArrayList<Integer>();
        List<List<UUID>> hierarchyIds = new ArrayList<List<UUID>>();
        List<List<HierarchyEntity>> hierarchyEntities = new ArrayList<List<HierarchyEntity>>();

        UUID currentId = allSelections.get(tag); // The one we built hierarchy from, not necessarily the last one we selected
        UUID newItemId = currentId;

        HierarchyEntity selectedItem = null;
        int objectListCount;

        if (currentId != null) {
            selectedItem = getById(currentId, tag);
        }

        // The loop below runs depth + 1 times: once for the selected item's children, then once
        // for each level up to the root. Synced depths count the top level as 1, so a top-level
        // item gives two passes, its children and then the root level. Without a valid selection,
        // only the root level is read.
        if (selectedItem != null) {
            objectListCount = selectedItem.getDepth();
        } else {
            currentId = null;
            objectListCount = 0;
        }

        do {
            objectListCount--;

            // The first pass reads the selected item's children; later passes read the siblings of
            // the id climbed from, ending at the root level once currentId is null.
            List<HierarchyEntity> hierarchyEntityChildren = getByParentId(currentId, tag);

            List<UUID> levelHierarchyIds = new ArrayList<>();
            List<String> levelHierarchyNames = new ArrayList<>();

            // An empty level adds nothing, so selecting a leaf yields no child level.
            if (hierarchyEntityChildren != null && hierarchyEntityChildren.size() > 0) {

                Boolean hasDeselected = deselectedTitles.get(tag) != null;
                if (hasDeselected) {
                    levelHierarchyNames.add(deselectedTitles.get(tag));
                    levelHierarchyIds.add(null);
                }

                Integer selectedIndex = null;

                for (int i = 0; i < hierarchyEntityChildren.size(); i++) {
                    HierarchyEntity hierarchyEntity = hierarchyEntityChildren.get(i);
                    levelHierarchyNames.add(getName(hierarchyEntity, tag));

                    UUID idForAddedEntity = hierarchyEntity.getId();
                    levelHierarchyIds.add(idForAddedEntity);

                    // newItemId is the child just climbed from; on the first pass it is the
                    // selected item itself, which is not among its own children, so that level
                    // gets no match.
                    if (idForAddedEntity.equals(newItemId)) {
                        selectedIndex = i;
                    }
                }

                // Inserting at 0 while climbing leaves every list ordered root first.
                hierarchyIds.add(0, levelHierarchyIds);
                hierarchyNames.add(0, levelHierarchyNames);
                hierarchyEntities.add(0, hierarchyEntityChildren);

                // Example: with a title set and a match at child index 2, the stored selection is
                // 3, because entry 0 is the null-id deselected entry.
                if (selectedIndex != null) {
                    if (hasDeselected) {
                        hierarchySelections.add(0, selectedIndex+1);
                    } else {
                        hierarchySelections.add(0, selectedIndex);
                    }
                } else {
                    // Must clear selection
                    if (hasDeselected) {
                        // Index 0 points at the deselected entry, so the level shows as
                        // unselected.
                        hierarchySelections.add(0, 0);
                    }
                }
            }

            if (currentId != null) {
                HierarchyEntity hierarchyEntity = getById(currentId, tag);
                if (hierarchyEntity == null) {
                    // Id not found, reset the selection and rebuild
                    allSelections.remove(tag);
                    // The rebuild runs without a selection and reads only the root level, so it
                    // cannot recurse again; the return drops this stale pass.
                    updateForTag(tag);
                    return;
                }
                newItemId = currentId;
                // A null parent does not end the loop; the depth counter does.
                currentId = hierarchyEntity.getParentId();
            }

        } while (objectListCount >= 0);

        allIds.put(tag, hierarchyIds);
        allHierarchySelections.put(tag, hierarchySelections);
        allNames.put(tag, hierarchyNames);
        allEntities.put(tag, hierarchyEntities);
    }

    /**
     * Deselects the deepest level with a selection: it selects the item chosen one level above, or
     * clears the selection when that level is the root.
     */
    public UUID deselectCurrentSelection(int tag) {
        return deselectLevel(allHierarchySelections.get(tag).size() - 1, tag);
    }

    /**
     * Targets the level just below the last selected one, normally the selected item's children,
     * using the lists from the last rebuild.
     */
    public UUID selectPositionInLastLevel(int index, int tag) {
        int lastLevel = allHierarchySelections.get(tag).size();
        return changeSelectedPosition(index, lastLevel, tag);
    }

    // Choosing the deselected entry (null id) deselects that level
    public UUID changeSelectedPosition(int newSelectedIndex, int level,  int tag) {

        // The index includes the leading deselected entry when a title is set; picking that entry
        // yields a null id and takes the deselect path.
        UUID selectedId = allIds.get(tag).get(level).get(newSelectedIndex);
        if(selectedId != null){
            setSelectedId(selectedId, tag);
        } else {
            selectedId = deselectLevel(level, tag);
        }
        return selectedId;
    }

    public HierarchyEntity selectedEntityForTag(int tag) {
        HierarchyEntity selectedEntity = null;
        UUID selectedId = allSelections.get(tag);

        if (selectedId != null) {
            selectedEntity = getById(selectedId, tag);
        }
        return selectedEntity;
    }

    // Selects the item chosen on the level above; at level 0 the selection is cleared
    public UUID deselectLevel(int level, Integer tag) {
        // Levels are positions in allIds; the index stored for the level above already counts the
        // deselected entry, so it indexes allIds directly, and if it is 0 under a title the result
        // is null.
        List<List<UUID>> allLevelsIds = allIds.get(tag);

        UUID newUUID = null;

        if (level - 1 >= 0) {
            // Id selected on the level above
            newUUID = allLevelsIds.get(level - 1).get(allHierarchySelections.get(tag).get(level - 1));
        }

        setSelectedId(newUUID, tag);
        return newUUID;
    }

    private List<HierarchyEntity> getByParentId(UUID parentId, int tag) {
        return _delegate.getHierarchyChildren(parentId, tag);
    }

    private HierarchyEntity getById(UUID id, int tag) {
        return _delegate.getHierarchyEntityById(id, tag);
    }

    private String getName(HierarchyEntity hierarchyEntity, int tag) {
        return _delegate.getNameForHierarchyEntity(hierarchyEntity, tag);
    }


    /**
     * Stores the id only; nothing is recalculated until updateForTag runs.
     */
    public void setSelectedId(UUID selectedId, int tag) {
        allSelections.put(tag, selectedId);
    }

    /**
     * Takes effect on the next rebuild for the tag.
     */
    public void addDeselectedTitle(String defaultTitle, int tag) {
        deselectedTitles.put(tag, defaultTitle);
    }
}
