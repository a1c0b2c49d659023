/*
 * Adds a UUID parent link and an Integer depth to UUIDEntity for tree-shaped DTOs such as
 * Category; nothing here checks that the two agree.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class HierarchyEntity extends UUIDEntity {

    private UUID ParentId; // Parent id
    private Integer Depth; // Depth

    public UUID getParentId() {
        return ParentId;
    }

    public void setParentId(UUID parentId) {
        ParentId = parentId;
    }

    public Integer getDepth() {
        return Depth;
    }

    public void setDepth(Integer depth) {
        Depth = depth;
    }
}
