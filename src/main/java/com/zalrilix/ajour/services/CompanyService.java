/*
 * Looks up companies by id or by customer property through an ICompanyRepository it creates
 * itself. getCompaniesByPropertyUsers narrows the list to companies that have at least one user in
 * the same customer property, using a correlated EXISTS subquery on User. It sorts by a field the
 * caller names.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.repositories.CompanyRepository;
import com.zalrilix.ajour.repositories.ICompanyRepository;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;

public class CompanyService extends BaseService implements ICompanyService {
    private ICompanyRepository _companyRepository;

    public CompanyService() {
        _companyRepository = new CompanyRepository();
    }

    @Override
    public Company getCompanyById(Integer companyId) {
        return _companyRepository.getById(companyId);
    }

    @Override
    public List<Company> getCompaniesByPropertyId(Integer customerPropertyId) {
        return _companyRepository.getWhere("CustomerPropertyId = ?", StringArray.create(customerPropertyId));
    }

    /**
     * The Company. prefix on CustomerPropertyId keeps it from resolving to the subquery's user
     * column. orderByDTOField is passed straight through as the order-by argument.
     */
    public List<Company> getCompaniesByPropertyUsers(int customerPropertyId, String orderByDTOField) {
        String where = "exists( select 1 from User U where U.CustomerPropertyId = Company.CustomerPropertyId and U.CompanyId = Company.Id)" +
                " AND Company.CustomerPropertyId = ?";

        return _companyRepository.getWhereOrdered(where, StringArray.create(customerPropertyId), orderByDTOField);
    }
}
