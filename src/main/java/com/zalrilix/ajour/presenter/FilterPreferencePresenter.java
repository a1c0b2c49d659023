/*
 * Presenter for the screen that edits the saved list filter. It restores the stored FmFilter, and
 * updateViewModel builds a FilterPreferenceModel from it plus the properties the user has
 * permission for. Each toggle replaces _currentFilter with the filter returned by its with...
 * call, then refresh rebuilds the model and redraws the view. The filter is written back to
 * storage only in invokedOk; cancel leaves the stored filter untouched.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.FilterPreferenceActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.viewmodels.FilterPreferenceModel;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.fmfilter.FmFilter;
import com.zalrilix.ajour.util.fmfilter.FmFilterPersistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterPreferencePresenter extends BasePresenter<FilterPreferenceActivity> implements IFilterPreferencePresenter {

    /**
     * Request code for launching the sync screen; ActivityResult passes every result on to the
     * base class unchanged.
     */
    private static final int INTENT_SYNC = 6;
    private FilterPreferenceModel _model;
    private List<Property> _properties;
    private FmFilter _currentFilter;
    /**
     * Ids of every permitted property from the latest rebuild; it is the same list object handed
     * to the model.
     */
    public ArrayList<Integer> _initialPropertiesIds;
    /**
     * Working selection of property ids, changed in place by setPropertiesIds and
     * toggledAllProperties.
     */
    public List<Integer> _propertiesIds;
    /**
     * Passed in by the caller and only read back through getPropertyId; not used to build the
     * model.
     */
    private int propertyId;

    public FilterPreferencePresenter(FilterPreferenceActivity view, Bundle savedInstanceState, int propertyId) {
        super(view, savedInstanceState);
        this.propertyId=propertyId;
        // When a session is being restored, the filter and model are not loaded here.
        if (!isRestoringSession()){
            readFilter();
            updateViewModel();
        }
    }

    private void readFilter() {
        _currentFilter = FmFilterPersistence.Companion.restore();
    }

    public void updateView(){
        getView().updateView(_model);
    }

    public void updateViewModel(){
        IPropertyRepository propertyRepo = new PropertyRepository();
        _properties = new ArrayList<>();

        // Keeps only properties that have a Permission row whose CustomerPropertyId equals the
        // property's Id, sorted by Name.
        _properties.addAll(propertyRepo.getWhereOrdered("EXISTS (SELECT CustomerPropertyId FROM Permission WHERE Property.Id=CustomerPropertyId)",
                new String[]{},
                "Name"));

        List<String> propertyNames = new ArrayList<>();
        ArrayList<Integer> propertyIds = new ArrayList<>();


        int currentPropertyId = _currentFilter.getSelectedPropertyId();
        int indexOfSelectedProperty = -1;

        for (int i = 0; i < _properties.size(); i++) {
            Property property = _properties.get(i);
            propertyNames.add(property.getName());
            propertyIds.add(property.getId());

            // The filter's selected id is compared with CustomerPropertyId, not Id; a null
            // CustomerPropertyId never matches, and if several match the last index wins.
            if (Integer.valueOf(currentPropertyId).equals(property.getCustomerPropertyId())) {
                indexOfSelectedProperty = i;
            }
        }

        // Example: three permitted properties with no match select index 0; zero properties show a
        // message and close the screen before a new model is built.
        if (indexOfSelectedProperty == -1) {
            if (_properties.size() == 0) {
                // User has no active properties
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(Activity.RESULT_CANCELED);
                return;
            } else {
                // Current project not found in filtered property list
                indexOfSelectedProperty = 0;
            }
        }

        _model = new FilterPreferenceModel();

        _model.setStatusActivated(_currentFilter.getStatusActivated());
        _model.setStatusDone(_currentFilter.getStatusDone());
        _model.setStatusExpired(_currentFilter.getStatusExpired());
        _model.setStatusReady(_currentFilter.getStatusReady());
        _model.setStatusRejected(_currentFilter.getStatusRejected());
        _model.setPropertyId(_currentFilter.getSelectedPropertyId());

        _model.setPropertyNames(propertyNames);
        _model.setPropertyIds(propertyIds);

        // A missing selection in the filter becomes an empty list so later add and remove calls
        // have a list to work on.
        _propertiesIds = _currentFilter.getSelectedPropertiesIdsList() != null ? _currentFilter.getSelectedPropertiesIdsList(): new ArrayList<Integer>();
        _initialPropertiesIds = propertyIds;

        _model.setSelectedPropertyIndex(indexOfSelectedProperty);

        boolean all;
        _model.setAllProperties(_currentFilter.getAllProjects());
        _model.setSelectedPropertyIds(_currentFilter.getSelectedPropertiesIdsList());
        // Status "all" is shown as on only when all five status flags are on.
        all = (_model.getStatusDone() && _model.getStatusExpired() && _model.getStatusActivated() && _model.getStatusReady() && _model.getStatusRejected());
        _model.setStatusAll(all);
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        super.ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void invokedOk() {
        FmFilterPersistence.Companion.save(_currentFilter);
        getView().finishActivity(Activity.RESULT_OK);
    }

    @Override
    public void invokedCancel() {
        getView().finishActivity(Activity.RESULT_CANCELED);
    }

    @Override
    public void invokedUndo() {
        // Undo resets to a default FmFilter and rebuilds the model from it.
        _currentFilter = new FmFilter();
        refresh();
    }

    @Override
    public void viewReady() {
        updateView();
    }

    @Override
    public void toggledStatusActivated(boolean value) {
        _currentFilter = _currentFilter.withStatusActive(value);
        refresh();
    }

    @Override
    public void toggledStatusReady(boolean value) {
        _currentFilter = _currentFilter.withStatusReady(value);
        refresh();
    }

    @Override
    public void toggledStatusDone(boolean value) {
        _currentFilter = _currentFilter.withStatusDone(value);
        refresh();
    }

    @Override
    public void toggledStatusExpired(boolean value) {
        _currentFilter = _currentFilter.withStatusExpired(value);
        refresh();
    }

    @Override
    public void toggledStatusRejected(boolean value) {
        _currentFilter = _currentFilter.withStatusRejected(value);
        refresh();
    }

    @Override
    public void toggledStatusAll(boolean value) {
        _currentFilter = _currentFilter.withStatusAll(value);
        refresh();
    }

    @Override
    public void toggledAllProperties(boolean value) {
        _currentFilter = _currentFilter.withAllProperties(value);
        // Turning "all properties" on selects every permitted id; turning it off clears the
        // selection.
        if (value){

            _propertiesIds =
                    _initialPropertiesIds;
            _currentFilter = _currentFilter.withSelectedPropertiesIds(_propertiesIds);

        }else{
            _currentFilter = _currentFilter.withSelectedPropertiesIds(new ArrayList<Integer>());
            _propertiesIds = new ArrayList<>();
        }
        refresh();
    }

    @Override
    public void propertySelected(int index) {
        Property property = _properties.get(index);
        // The index refers to the _properties order from the latest rebuild. The filter stores
        // CustomerPropertyId, while the system preference stores the property's Id.
        _currentFilter = _currentFilter.withSelectedPropertyId(property.getCustomerPropertyId());

        Preferences.Companion.system().put("PropertyId", property.getId().intValue());
        _model.setSelectedPropertyIndex(index);
        // The selector is updated first; refresh then rebuilds the model and recomputes the
        // selected index from the new filter.
        getView().updateProjectSelecter(_model);
        refresh();
    }

    private void refresh() {
        updateViewModel();
        updateView();

    }

    @Override
    public String getVersionName(){
        // Stays "unknown" if the package lookup throws.
        String version = "unknown";
        try {
            PackageInfo pInfo = AjourApplication.getContext().getPackageManager().getPackageInfo(AjourApplication.getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) { }

        return version;
    }

    @Override
    public void syncInvoked() {

        Intent intent = getIntent(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }

    @Override
    public void setPropertiesIds(Boolean status, int candidatePosition,
          int id, int length) {
        if (status) {
            _propertiesIds.add(id);
        } else {
            // Removing by a singleton list drops every copy of the id and avoids the remove(int
            // index) overload.
            _propertiesIds.removeAll(Collections.singletonList(id));
        }
        // Example: with length 4 and four ids selected, allProperties becomes true. No refresh
        // follows, so the view is not rebuilt here.
        _currentFilter = _currentFilter.withAllProperties(_propertiesIds.size() == length);

        _currentFilter = _currentFilter.withSelectedPropertiesIds(_propertiesIds);
    }

    @Override
    public int getPropertyId() {
        return propertyId;
    }
}
