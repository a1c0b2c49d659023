/*
 * Supplies the tree that HierarchyHelper walks, with each call keyed by tag: children by parent id
 * (null for the root level), lookup by id, and display names.
 */
package com.zalrilix.ajour.util.hierarchy;

import com.zalrilix.ajour.dto.HierarchyEntity;

import java.util.List;
import java.util.UUID;

public interface HierarchyInterface {
    String getNameForHierarchyEntity(HierarchyEntity hierarchyEntity, int tag);
    List<HierarchyEntity> getHierarchyChildren(UUID parentId, int tag);
    HierarchyEntity getHierarchyEntityById(UUID id, int tag);
}
