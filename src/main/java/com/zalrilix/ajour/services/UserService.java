/*
 * Reads users through UserRepository and turns them into display names. When a user is missing,
 * the name methods return the localized "unknown user" string and getUserById returns a DummyUser,
 * so none of them hands back null.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.DummyUser;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.repositories.UserRepository;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;
import java.util.UUID;

public class UserService extends BaseService implements IUserService {

    private UserRepository _userRepository;

    public UserService() {
        super();
        _userRepository = new UserRepository();
    }

    @Override
    public List<User> getActiveUsersByCompany(Integer companyId, Integer customerPropertyId) {
        // Both ids are bound as query arguments, in placeholder order. Inactive users are filtered
        // out in SQL.
        return _userRepository
                .getWhere("CompanyId = ? AND CustomerPropertyId = ? AND Active = 1",
                        StringArray.create(companyId, customerPropertyId));
    }

    @Override
    public String getFullName(User user) {
        // Joins the first and last name with one space. A null part is printed as "null" by
        // String.format.
        return user != null
                ? String.format("%s %s", user.getFirstName(), user.getLastName())
                : I18N.getString(R.string.user_unknown_user);
    }

    @Override
    public String getFullNameById(UUID userId) {
        User user = null;
        // A null id skips the lookup and falls through to the unknown-user text.
        if (userId != null) {
            user = _userRepository
                    .getById(userId);
        }

        if (user == null) {
            return I18N.getString(R.string.user_unknown_user);
        }
        return getFullName(user);
    }

    @Override
    public User getUserById(UUID id) {
        // When no row matches, a DummyUser is returned instead of null.
        User user = _userRepository
                .getWhereSingle("Id = ?",
                        StringArray.create(id));
        if (user == null) {
            user = new DummyUser();
        }

        return user;
    }
}
