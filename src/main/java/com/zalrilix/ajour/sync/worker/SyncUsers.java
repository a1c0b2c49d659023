/*
 * Downloads users as read-only entities keyed by UUID through SyncReadOnlyUUIDEntity; this class
 * supplies only the entity class, the user repository returned by getRepository, and the
 * description string.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.repositories.UserRepository;
import com.zalrilix.ajour.sync.SyncReadOnlyUUIDEntity;

import java.util.UUID;

public class SyncUsers extends SyncReadOnlyUUIDEntity<User> {

    private UserRepository _userRepo = new UserRepository();

    public SyncUsers() {
        super(User.class);
    }

    @Override
    protected IEntityIdRepository<User, UUID> getRepository() {
        return _userRepo;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_users;
    }
}
