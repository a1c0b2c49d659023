/*
 * Id-keyed contract for Permission records with Integer keys, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Permission;

public interface IPermissionRepository extends IEntityIdRepository<Permission, Integer> {
}
