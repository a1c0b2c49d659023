/*
 * Editable contract for Blueprint records keyed by UUID, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Blueprint;

import java.util.UUID;

public interface IBlueprintRepository extends IEditableRepository<Blueprint, UUID> {
}
