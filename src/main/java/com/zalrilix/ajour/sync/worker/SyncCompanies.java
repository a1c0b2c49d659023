/*
 * Configures the read-only integer-keyed sync step for Company entities, giving it the company
 * repository and a description resource held in a constant.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.repositories.CompanyRepository;
import com.zalrilix.ajour.repositories.ICompanyRepository;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.sync.SyncReadOnlyIntegerEntity;

public class SyncCompanies extends SyncReadOnlyIntegerEntity<Company> {
    private static final int _description = R.string.sync_desc_companies;
    private ICompanyRepository _companyRepository = new CompanyRepository();

    public SyncCompanies() {
        super(Company.class);
    }

    @Override
    protected IEntityIdRepository<Company, Integer> getRepository() {
        return _companyRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return _description;
    }
}
