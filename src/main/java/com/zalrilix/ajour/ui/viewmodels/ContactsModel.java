/*
 * Holds the state of a contacts selection: the available company-user maps, the selected company
 * as a nullable Integer, a start date and an end date, and whether OK is allowed.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;

import org.joda.time.LocalDate;

public class ContactsModel {
    private List<CompanyUserMapModel> companyUserMaps;
    private Integer _selectedCompany;
    private LocalDate _endDate;
    private LocalDate _startDate;
    /**
     * okAllowed starts false and changes only through setOkAllowed; nothing here checks it against
     * the dates or the selection.
     */
    private boolean okAllowed;

    public List<CompanyUserMapModel> getCompanyUserMaps() {
        return companyUserMaps;
    }

    public void setCompanyUserMaps(List<CompanyUserMapModel> companyUserMaps) {
        this.companyUserMaps = companyUserMaps;
    }

    public Integer getSelectedCompany() {
        return _selectedCompany;
    }

    public void setSelectedCompany(Integer selectedCompany) {
        this._selectedCompany = selectedCompany;
    }

    public LocalDate getEndDate() {
        return _endDate;
    }
    public void setEndDate(LocalDate endDate) { this._endDate = endDate; }

    public LocalDate getStartDate() {
        return _startDate;
    }
    public void setStartDate(LocalDate startDate) { this._startDate = startDate; }

    public boolean isOkAllowed() {
        return okAllowed;
    }

    public void setOkAllowed(boolean okAllowed) {
        this.okAllowed = okAllowed;
    }
}
