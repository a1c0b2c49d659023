/*
 * Contract for user lookup by id, active users of a company in a project, and full names.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.User;

import java.util.List;
import java.util.UUID;

public interface IUserService {

    User getUserById(UUID id);
    List<User> getActiveUsersByCompany(Integer companyId, Integer projectId);
    String getFullName(User user);
    String getFullNameById(UUID userId);
}
