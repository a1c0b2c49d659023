/*
 * Carries one snapshot of a tag's hierarchy out of HierarchyHelper.getNamesAndSelections:
 * per-level names, ids and entities ordered from the root down, the selected index per level, the
 * selected id and the depth. Setters keep the given lists by reference, so a result shares them
 * with the helper's state until the next rebuild replaces them.
 */
package com.zalrilix.ajour.util.hierarchy;

import com.zalrilix.ajour.dto.HierarchyEntity;

import java.util.List;
import java.util.UUID;

public class HierarchyResult {
    private List<List<String>> _names;
    private List<List<UUID>> _ids;
    private List<Integer> _selections;
    private List<List<HierarchyEntity>> _entities;
    private UUID _selectedId;
    /**
     * Equals the size of the selections list, the number of levels carrying a selected index.
     */
    private int selectedDepth;

    public List<List<String>> getNames() {
        return _names;
    }

    public void setNames(List<List<String>> names) {
        _names = names;
    }

    public List<Integer> getSelections() {
        return _selections;
    }

    public void setSelections(List<Integer> selections) {
        _selections = selections;
    }

    public void setIds(List<List<UUID>> ids) {
        _ids = ids;
    }

    public List<List<UUID>> getIds() {
        return _ids;
    }

    public void setSelectedId(UUID selectedId) {
        _selectedId = selectedId;
    }

    public UUID getSelectedId() {
        return _selectedId;
    }

    public List<List<HierarchyEntity>> getEntities() {
        return _entities;
    }

    public void setEntities(List<List<HierarchyEntity>> entities) {
        _entities = entities;
    }

    public void setSelectedDepth(int selectedDepth) {
        this.selectedDepth = selectedDepth;
    }

    public int getSelectedDepth() {
        return selectedDepth;
    }
}
