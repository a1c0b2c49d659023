/*
 * Describes one node in a category tree. The parent link and depth come from HierarchyEntity. This
 * class adds a display name, a position among sibling categories and the free text that governs
 * how a registration of the category is checked. All state is held in plain fields behind getters
 * and setters, with no validation.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class Category extends HierarchyEntity {

    private String Name; // Name of category
    /**
     * Integer wrapper, so the value is null until it is set.
     */
    private Integer SortOrder;  // The sorting order of where in hierarchy the Category should be placed among other categories

    private Boolean CheckList; // Should category be checked in registration process
    /**
     * UUID of the group this category belongs to; the group's name travels under the separate
     * CATEGORYGROUPNAME key in C and is not a field here.
     */
    private UUID CategoryGroupId;
    private String AcceptCriteria; // Criteria which needs to be met to accept registration of category
    /**
     * ControlTime through Result are free text strings whose format is not enforced here;
     * ControlTime is a String, not a date type.
     */
    private String ControlTime;
    private String Method;
    private String Documentation;
    private String Scope;
    private String Remarks;
    private String Result;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public Integer getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.SortOrder = sortOrder;
    }

    /**
     * Returns the Boolean wrapper as stored, so the result may be null; unboxing it straight into
     * a boolean would throw NullPointerException.
     */
    public Boolean getCheckList() {
        return CheckList;
    }

    public void setCheckList(Boolean checkList) {
        CheckList = checkList;
    }

    public UUID getCategoryGroupId() {
        return CategoryGroupId;
    }

    public void setCategoryGroupId(UUID categoryGroupId) {
        CategoryGroupId = categoryGroupId;
    }

    public String getAcceptCriteria() {
        return AcceptCriteria;
    }

    public void setAcceptCriteria(String acceptCriteria) {
        AcceptCriteria = acceptCriteria;
    }

    public String getControlTime() {
        return ControlTime;
    }

    public void setControlTime(String controlTime) {
        ControlTime = controlTime;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public String getDocumentation() {
        return Documentation;
    }

    public void setDocumentation(String documentation) {
        Documentation = documentation;
    }

    public String getScope() {
        return Scope;
    }

    public void setScope(String scope) {
        Scope = scope;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
