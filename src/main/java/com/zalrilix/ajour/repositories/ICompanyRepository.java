/*
 * Id-keyed contract for Company records using Integer keys, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Company;

public interface ICompanyRepository extends IEntityIdRepository<Company, Integer>{
}
