/*
 * Contacts screen for one property. It loads the property by the id in the intent, shows its name,
 * and lets ProjectContactsPresenter fetch the contacts. The presenter pushes the result through
 * update into an expandable list of companies and users. OK, Cancel and the back key all go to the
 * presenter's back handling. Group and user taps are also forwarded to the presenter, and their
 * checked state is ignored.
 */
package com.zalrilix.ajour.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalrilix.ajour.adapter.CompanyUserAdapter;
import com.zalrilix.ajour.adapter.ICompanyUserUtilizer;
import com.zalrilix.ajour.databinding.ContactsBinding;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.ProjectContactsPresenter;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.ui.interfaces.IProjectContactsView;
import com.zalrilix.ajour.ui.viewmodels.ContactsModel;
import com.zalrilix.ajour.ui.viewmodels.SelectedUsers;

/**
 * Lists the companies of the property in the "PropertyId" extra with their active users; tapping
 * a user asks to call them.
 */
public class ProjectContactsActivity extends AjourActivity implements IProjectContactsView, ICompanyUserUtilizer {

    private ContactsBinding _binding;
    private CompanyUserAdapter _adapter;
    private ProjectContactsPresenter _presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = ContactsBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        _adapter = new CompanyUserAdapter(this);
        // A null indicator removes the expand and collapse arrows from the group rows.
        _binding.contactsList.setGroupIndicator(null);
        _binding.contactsList.setAdapter(_adapter);
        _binding.contactsButtonOk.setOnClickListener(v -> _presenter.backPressed());
        _binding.contactsButtonCancel.setOnClickListener(v -> _presenter.backPressed());

        // A missing extra gives id -1.
        Property property = new PropertyRepository().getById(getIntent().getIntExtra("PropertyId", -1));
        _binding.projectLabelProject.setText(property.getName());
        // The presenter loads the contacts and calls update from its constructor.
        _presenter = new ProjectContactsPresenter(this, savedInstanceState, property.getCustomerPropertyId());
    }

    @Override
    public View getRootView() {
        return _binding.getRoot();
    }

    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    @Override
    public void update(ContactsModel contactsModel) {
        _adapter.setData(new SelectedUsers(contactsModel.getCompanyUserMaps(), false));
        // Each group is expanded after the data is set, so every company shows its users without a
        // tap.
        for (int i = 0; i < _adapter.getGroupCount(); i++)
            _binding.contactsList.expandGroup(i);
        // The date range panel only shows when the model has a start date.
        _binding.contactsDaterangePanel.setVisibility(contactsModel.getStartDate() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        _presenter.backPressed();
    }

    @Override
    public void groupInvoked(Integer id, boolean isChecked) {
        _presenter.groupSelected(id);
    }

    @Override
    public void userInvoked(Integer groupId, Integer userId, boolean isChecked) {
        _presenter.userSelected(groupId, userId);
    }

    /**
     * Nothing happens on a calendar tap in this screen.
     */
    @Override
    public void calendarInvoked(int position) {
    }
}
