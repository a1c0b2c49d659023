/*
 * Shows the companies attached to a customer property together with their active users, and lets
 * the user dial a contact after confirming. The constructor loads each company's active users,
 * sorts the companies, builds the view model and pushes it to the view, so the screen content is
 * fixed once built. userSelected stores the chosen user in userToCall, which confirmed later reads
 * to open the dialer.
 */
package com.zalrilix.ajour.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.pojo.CompanyUserMap;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.ICompanyService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.ui.interfaces.IProjectContactsView;
import com.zalrilix.ajour.ui.viewmodels.CompanyModel;
import com.zalrilix.ajour.ui.viewmodels.CompanyUserMapModel;
import com.zalrilix.ajour.ui.viewmodels.ContactsModel;
import com.zalrilix.ajour.ui.viewmodels.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProjectContactsPresenter extends BasePresenter<IProjectContactsView> implements IProjectContactsPresenter {

    private static final int CONFIRM_CALL_CONTACT = 0;

    private Integer _customerPropertyId;
    private ContactsModel _model;

    private List<CompanyUserMap> _companyUserMap;
    private List<UUID> _activeUsers;

    private ICompanyService _companyService = new CompanyService();
    private IUserService _userService = new UserService();

    private User userToCall;

    public ProjectContactsPresenter(IProjectContactsView view, Bundle b, Integer customerPropertyId) {
        super(view, b);
        this._customerPropertyId = customerPropertyId;

        this._model = new ContactsModel();

        this._companyUserMap = new ArrayList<>();

        this._activeUsers = new ArrayList<>();

        List<Company> companies = this._companyService.getCompaniesByPropertyId(this._customerPropertyId);

        for (Company company : companies) {
            CompanyUserMap companyUserMap = new CompanyUserMap();

            companyUserMap.setCompany(company);

            // Users are fetched per company for this property and stored sorted. Their order fixes
            // the child positions that userSelected uses later.
            companyUserMap.setUsersSorted(this._userService.getActiveUsersByCompany(company.getId(), _customerPropertyId));

            this._companyUserMap.add(companyUserMap);
        }

        // Sorting happens before updateModel, so the model's group order matches _companyUserMap,
        // which userSelected indexes directly.
        CompanyUserMap.sortCompanies(this._companyUserMap);

        updateModel();
        getView().update(this._model);
    }

    @Override
    public void groupSelected(int i) {

    }

    @Override
    public void userSelected(int i, int j) {

        // i and j are the company and user positions in the view. They mirror _companyUserMap
        // because updateModel builds the model in the same order.
        userToCall = this._companyUserMap.get(i).getUsers().get(j);
        confirm(R.string.dialog_call_contact_title, getString(R.string.dialog_call_contact_message, userToCall.getFirstName() + " " + userToCall.getLastName()), CONFIRM_CALL_CONTACT);
    }

    private void updateModel() {

        List<CompanyUserMapModel> mapModels = new ArrayList<>();

        // -1 means no company is selected.
        this._model.setSelectedCompany(-1);

        for (CompanyUserMap companyUserMap : this._companyUserMap) {
            CompanyModel companyModel = new CompanyModel();

            companyModel.setName(companyUserMap.getCompany().getName());

            CompanyUserMapModel companyUserMapModel = new CompanyUserMapModel(companyModel);

            companyUserMapModel.setCompany(companyModel);

            List<UserModel> users = new ArrayList<>();

            for (User user : companyUserMap.getUsers()) {

                UserModel userModel = new UserModel(user.getId(), this._userService.getFullName(user), user.getJobTitle(), user.getPhoneNumber(), user.getActive());
                users.add(userModel);

            }

            companyUserMapModel.setUsers(users);

            mapModels.add(companyUserMapModel);
        }

        this._model.setCompanyUserMaps(mapModels);
    }

    @Override
    public void confirmed(int id) {
        if (id == CONFIRM_CALL_CONTACT) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            // The number comes from the user stored by userSelected.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + userToCall.getPhoneNumber()));
            startActivity(intent);
        }

        // super.confirmed runs for every id, after the dial intent.
        super.confirmed(id);
    }

    @Override
    public void backPressed() {
        finishActivity(RESULT_OK);
    }
}
