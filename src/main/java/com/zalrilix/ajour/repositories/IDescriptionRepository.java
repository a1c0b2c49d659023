/*
 * Read and write contract for Description records without key-based lookup.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Description;

public interface IDescriptionRepository extends IBaseRepository<Description>{
}
