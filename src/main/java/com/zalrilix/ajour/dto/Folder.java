/*
 * A folder tree node with an Integer Id from IntEntity, an Integer parent link, a depth, a name
 * and two flags.
 */
package com.zalrilix.ajour.dto;

public class Folder extends IntEntity {

    private Integer ParentId; // Parent id of folder (if any)
    /**
     * AdminOnly and Assigned are primitive booleans, so they default to false and never hold null,
     * unlike the Integer fields.
     */
    private boolean AdminOnly; // Admin only
    /**
     * Set by callers; nothing here derives the depth from ParentId.
     */
    private Integer Depth;  // Depth of folder in tree
    private String Name;
    private boolean Assigned;

    public Integer getParentId() {
        return ParentId;
    }

    public void setParentId(Integer parentId) {
        ParentId = parentId;
    }

    public boolean getAdminOnly() {
        return AdminOnly;
    }

    public void setAdminOnly(boolean adminOnly) {
        AdminOnly = adminOnly;
    }

    public Integer getDepth() {
        return Depth;
    }

    public void setDepth(Integer depth) {
        Depth = depth;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean getAssigned() {
        return Assigned;
    }

    public void setAssigned(boolean assigned) {
        Assigned = assigned;
    }
}
