/*
 * Configures the read-only UUID sync step for Category entities, giving it the category repository
 * to store rows in and the categories description resource.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Category;
import com.zalrilix.ajour.repositories.CategoryRepository;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.sync.SyncReadOnlyUUIDEntity;

import java.util.UUID;

public class SyncCategories extends SyncReadOnlyUUIDEntity<Category> {
    private CategoryRepository _categoryRepo = new CategoryRepository();

    public SyncCategories() {

        super(Category.class);
    }

    @Override
    protected IEntityIdRepository<Category, UUID> getRepository() {
        return _categoryRepo;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_categories;
    }
}
