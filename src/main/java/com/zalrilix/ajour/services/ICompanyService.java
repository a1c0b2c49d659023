/*
 * Contract for looking up companies by id or by property.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Company;

import java.util.List;

public interface ICompanyService {
    List<Company> getCompaniesByPropertyId(Integer propertyId);

    Company getCompanyById(Integer id);
}
