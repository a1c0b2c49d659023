/*
 * Contract for checking one permission by name and listing all permissions.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Permission;

import java.util.List;

public interface IPermissionService {
    boolean hasPermission(String permissionName);

    List<Permission> getPermissions();
}
