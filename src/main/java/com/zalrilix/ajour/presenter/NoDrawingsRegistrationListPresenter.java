/*
 * Drives a registration list screen that shows either registrations with no drawing on the current
 * project level or all registrations on the hierarchy's file, along with a property picker, a
 * filter screen and a new-registration flow. init loads the permitted properties, and updateModel
 * rebuilds the whole screen model from them, the stored filter and the registration service;
 * updateView then pushes that model to the view. The selected property is kept in system
 * preferences under "PropertyId", and both filter builders read it, so the preference must be
 * written before a filter is gathered. Results from the filter and registration screens, property
 * changes and type changes all end in updateModel followed by updateView.
 */
package com.zalrilix.ajour.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.ui.activity.FilterActivity;
import com.zalrilix.ajour.ui.activity.IRegistrationListActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.viewmodels.NoDrawingsRegistrationListModel;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

import java.util.ArrayList;
import java.util.List;

public class NoDrawingsRegistrationListPresenter extends RegistrationListPresenter<IRegistrationListActivity> implements INoDrawingsRegistrationListPresenter {

    /**
     * Request codes for startActivityForResult. They differ from the base class's
     * open-registration code 0, so the base ActivityResult only reacts to its own request.
     */
    private static final int INTENT_EDIT_FILTER = 1;
    private static final int INTENT_BACK_PRESSED = 9;
    private static final int INTENT_CREATE_REGISTRATION = 2;
    /**
     * Confirmation id checked in confirmed. The base class handles id 3, so 1 does not collide
     * with it.
     */
    private static final int CONFIRM_NEW_REGISTRATION = 1;

    private NoDrawingsRegistrationListModel _model;
    protected IRegistrationService _registrationService;
    private List<Property> _properties;
    private PermissionService _permissionService;
    /**
     * Id matched against the property list to pick the selected entry. It comes from preferences,
     * while _propertyId is what the model reports as the current property.
     */
    private int _selectedPropertyId;
    private Integer _propertyId;
    private boolean withoutDrawings;

    public NoDrawingsRegistrationListPresenter(IRegistrationListActivity view, Bundle savedInstanceState, ProjectHierarchy projectHierarchy, boolean withoutDrawings) {
        super(view, savedInstanceState, projectHierarchy);
        this._propertyId = projectHierarchy.getPropertyId();
        this.withoutDrawings = withoutDrawings;

        // updateModel reads _properties, which only updateProperties assigns and which is called
        // from init, so init must already have run.
        updateModel();
    }

    protected void init() {
        super.init();

        _permissionService = new PermissionService();
        _registrationService = new RegistrationService();

        updateProperties();
    }

    public void ActivityResult(int requestCode, int responseCode, Intent data) {

        super.ActivityResult(requestCode, responseCode, data);

        // Zero is RESULT_CANCELED. Any other response, such as RESULT_OK (-1), rebuilds the model
        // so that changes made on the other screen show.
        if (responseCode != 0) {
            updateModel();
            updateView();
        }
    }

    public boolean onlyForwardsFilter() {
        RegistrationFilter filter = gatherFilter();
        return filter != null && filter.getOnlyForwards();
    }

    private RegistrationFilter gatherFilter() {

        // The property comes from preferences with a default of 1, not from the hierarchy. It
        // therefore follows the last property written by updateModel or propertySelected.
        int propertyId = Preferences.Companion.system().
                getInt("PropertyId", 1);

        return RegistrationFilterPersistence.Companion.
                restore(propertyId, getRegistrationType()).
                onProjectLevel(getProjectHierarchy().getProjectLevelId()).
                withoutDrawing();
    }

    private RegistrationFilter gatherFilterWithAllRegistrations() {

        int propertyId = Preferences.Companion.system().getInt("PropertyId", 1);
        // Uses the same persisted filter, but narrows it to the hierarchy's file instead of the
        // project level and drops the no-drawing restriction.
        return RegistrationFilterPersistence.Companion.restore(propertyId, getRegistrationType()).onDrawing(this.getProjectHierarchy().getFileId());
    }

    private void updateModel() {

        this._model = new NoDrawingsRegistrationListModel();
        this._model.setPropertyId(_propertyId);

        RegistrationFilter filter;
        if (this.withoutDrawings) {
            filter = gatherFilter();
        } else {
            filter = gatherFilterWithAllRegistrations();
        }


        List<String> propertyNames = new ArrayList<>();

        int selected = -1;
        for (int i = 0; i < _properties.size(); i++) {
            Property property = _properties.get(i);
            propertyNames.add(property.getName());
            if (property.getId() == _selectedPropertyId) {
                selected = i;
            }
        }

        // The stored id matched no property. With no properties, the screen shows a message and
        // closes, leaving the model without names or registrations; otherwise the first property
        // is chosen. Example: stored id 7 with properties [3, 5] selects index 0, saves 3 to
        // preferences and rebuilds the filter, because the first filter was built for property 7.
        if (selected == -1) {
            if (_properties.size() == 0) {
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(RESULT_CANCELED);
                return;
            } else {
                selected = 0;
                _selectedPropertyId = _properties.get(0).getId();
                Preferences.Companion.system().put("PropertyId", _selectedPropertyId);
                filter = this.withoutDrawings ? gatherFilter() : gatherFilterWithAllRegistrations();
            }
        }

        this._model.setPropertyNames(propertyNames);
        this._model.setSelectedPropertyIndex(selected);

        this._model.setActiveFilter(!filter.isEmpty());

        setRegistrations(_registrationService.getRegistrations(filter));
        // Creation permission uses the hierarchy's property and the current type. newInvoked
        // checks the same rule again before asking for confirmation.
        _registrationListModel.setNewEnabled(PermissionService.canCreateRegistration(getProjectHierarchy().getPropertyId(), getRegistrationType()));

        updateRegistrationListModel();

        this._model.setRegistrationListModel(getRegistrationListModel());
    }

    protected void updateView() {
        getView().updateView(_model);
    }

    public void viewReady() {
        updateView();
    }

    public void backPressed() {
        getView().finishActivity(INTENT_BACK_PRESSED);
    }

    public void filterInvoked() {
        Intent intent = getIntent(FilterActivity.class);
        intent.putExtra("RegistrationType", getRegistrationType());
        intent.putExtra("PropertyId", getProjectHierarchy().getPropertyId());
        // The result comes back to ActivityResult with request code 1, where any non-zero response
        // rebuilds the list.
        startActivityForResult(intent, INTENT_EDIT_FILTER);
    }

    public void newInvoked() {
        if (PermissionService.canCreateRegistration(getProjectHierarchy().getPropertyId(), getRegistrationType()))
            confirm(R.string.registration_new_registration, R.string.registration_confirm_new_registration, CONFIRM_NEW_REGISTRATION);
    }

    public int getPropertyId() {
        return _propertyId;
    }

    @Override
    public void registrationTypeSelected(int i) {

        super.registrationTypeSelected(i);

        updateModel();
        updateView();
    }

    @Override
    public void confirmed(int id) {
        // super handles the open-comment id first. Id 1 here starts a new registration on the
        // hierarchy's property and project level.
        super.confirmed(id);

        if (CONFIRM_NEW_REGISTRATION == id) {
            Intent intent = getIntent(RegistrationActivity.class);
            intent.putExtra("RegistrationType", getRegistrationType());
            intent.putExtra("CustomerPropertyId", getProjectHierarchy().getPropertyId());
            intent.putExtra("ProjectLevelId", getProjectHierarchy().getProjectLevelId());
            startActivityForResult(intent, INTENT_CREATE_REGISTRATION);
        }
    }

    /**
     * Returns the installed package's version name, or "unknown" when the lookup throws; every
     * exception is swallowed.
     */
    public String getVersionName() {
        String versionName = "unknown";
        try {
            Context c = AjourApplication.getContext();
            PackageManager pm = c.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(c.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public void propertySelected(int i) {

        // i is an index into _properties, in the same Name order as the names list given to the
        // view.
        Property property = _properties.get(i);

        _propertyId = property.getId();
        Preferences.Companion.system().put("PropertyId", property.getId().intValue());

        _selectedPropertyId = property.getId();
        // New registrations and the filter follow the hierarchy, whose level belongs to the old
        // property.
        getProjectHierarchy().setPropertyId(_propertyId);
        getProjectHierarchy().setProjectLevelId(null);

        this._model.setSelectedPropertyIndex(i);
        this._model.setPropertyId(_propertyId);

        // updateModel creates a fresh model and reads the preference just written, so the new
        // property's filter and registrations are loaded.
        updateModel();
        updateView();
    }

    private void updateProperties() {
        IPropertyRepository repository = new PropertyRepository();
        _properties = new ArrayList<>();
        // Only properties that pass the permission service's construction check are loaded,
        // ordered by Name.
        Clause clause = _permissionService.whereConstructionIsAvailable("Property.Id");
        _properties.addAll(repository.getWhereOrdered(clause, "Name"));

        // When nothing is stored, the default of -1 sends updateModel to its first-property
        // fallback, unless some property has id -1.
        _selectedPropertyId = Preferences.Companion.system().getInt("PropertyId", -1);
    }
}
