/*
 * Id-keyed contract for Property records with Integer keys, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Property;

public interface IPropertyRepository
        extends IEntityIdRepository<Property, Integer> {
}
