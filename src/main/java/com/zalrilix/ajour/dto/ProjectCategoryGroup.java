/*
 * Ties a category group, given by UUID and name, to a registration type under an integer entity
 * key. All three fields are boxed or reference types, so each reads null until set.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;

import java.util.UUID;

public class ProjectCategoryGroup extends IntEntity {
    /**
     * Registration declares fields with the same names and types as RegistrationType and
     * CategoryGroupId here.
     */
    private RegistrationTypeEnum RegistrationType;
    private String CategoryGroupName;
    private UUID CategoryGroupId;


    public RegistrationTypeEnum getRegistrationType() {
        return RegistrationType;
    }

    public void setRegistrationType(RegistrationTypeEnum registrationType) {
        RegistrationType = registrationType;
    }

    public String getCategoryGroupName() {
        return CategoryGroupName;
    }

    public void setCategoryGroupName(String categoryGroupName) {
        CategoryGroupName = categoryGroupName;
    }

    public UUID getCategoryGroupId() {
        return CategoryGroupId;
    }

    public void setCategoryGroupId(UUID categoryGroupId) {
        CategoryGroupId = categoryGroupId;
    }
}
