/*
 * Query helpers over categories and their project category groups, each building a SQL where
 * clause with positional string arguments and handing both to a repository. getCategoryByParentId
 * walks one level of the category tree: a null parent means root categories and a null group means
 * categories outside any group. isCategoryGroupAvailable counts the groups matching whichever of
 * its three filters are non-null.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Category;
import com.zalrilix.ajour.dto.ProjectCategoryGroup;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.repositories.CategoryRepository;
import com.zalrilix.ajour.repositories.ProjectCategoryGroupRepository;
import com.zalrilix.ajour.util.StringArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CategoryService extends BaseService {
    private final CategoryRepository _categoryRepository;
    private final ProjectCategoryGroupRepository _categoryGroupRepository;

    public CategoryService() {
        _categoryRepository = new CategoryRepository();
        _categoryGroupRepository = new ProjectCategoryGroupRepository();
    }

    public Category getCategoryById(UUID categoryId) {
        return _categoryRepository.getById(categoryId);
    }

    /**
     * Groups must match both registration type and property, and come back sorted by
     * CategoryGroupName.
     */
    public List<ProjectCategoryGroup> getCategoryGroupsByRegistrationTypeAndProperty(RegistrationTypeEnum registrationType,
                                                                                     Integer customerPropertyId) {
        String where = "RegistrationType = ? AND CustomerPropertyId = ?";
        String[] whereArgs = StringArray.create(registrationType, customerPropertyId);
        return _categoryGroupRepository.getWhereOrdered(where, whereArgs, "CategoryGroupName");
    }

    /**
     * Arguments are appended in placeholder order: parent, group, property. Example: parent null,
     * group g, property 5 gives "ParentId IS NULL AND CategoryGroupId = ? AND CustomerPropertyId =
     * ?" with arguments [g, "5"].
     */
    public List<Category> getCategoryByParentId(UUID parentId, Integer customerPropertyId, UUID categoryGroupId) {
        String where;
        List<String> args = new ArrayList<>();

        if (parentId == null) {
            where = "ParentId IS NULL";
        } else {
            where = "ParentId = ?";
            args.add(parentId.toString());
        }

        where = String.format(Locale.getDefault(), "%s AND %s AND CustomerPropertyId = ?",
                where, categoryGroupId != null ? "CategoryGroupId = ?" : "CategoryGroupId IS NULL");

        // Added after the parent argument so the list order matches the placeholder order in the
        // formatted clause.
        if (categoryGroupId != null) {
            args.add(categoryGroupId.toString());
        }

        // customerPropertyId must be non-null, since toString is called on it.
        args.add(customerPropertyId.toString());

        String[] whereArgs = args.toArray(new String[args.size()]);

        return _categoryRepository.getWhereOrdered(where, whereArgs, "SortOrder");
    }

    /**
     * " AND " is inserted only between parts that are present, so any subset of filters works.
     * Example: null group, type T, property 3 gives "RegistrationType = ? AND CustomerPropertyId =
     * ?" with arguments [T.toString(), "3"].
     */
    public boolean isCategoryGroupAvailable(UUID categoryGroupId, RegistrationTypeEnum registrationTypeEnum, Integer customerPropertyId) {
        List<String> targetArgs = new ArrayList<>();
        String targetClause = "";

        if (categoryGroupId != null) {
            targetClause += "CategoryGroupId = ?";
            targetArgs.add(categoryGroupId.toString());
        }

        if (registrationTypeEnum != null) {
            if (!targetClause.isEmpty()) {
                targetClause += " AND ";
            }
            targetClause += "RegistrationType = ?";
            targetArgs.add(registrationTypeEnum.toString());
        }

        if (customerPropertyId != null) {
            if (!targetClause.isEmpty()) {
                targetClause += " AND ";
            }
            targetClause += "CustomerPropertyId = ?";
            targetArgs.add(customerPropertyId.toString());
        }

        // Available means at least one row counted on _id. With all three inputs null, the empty
        // clause is passed to countQuery as it is.
        return _categoryGroupRepository.countQuery("_id", targetClause, targetArgs.toArray(new String[0])) > 0;
    }
}
