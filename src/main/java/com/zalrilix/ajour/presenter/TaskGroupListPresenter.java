/*
 * Drives the task group list screen. It loads the projects the user has Permission rows for,
 * builds the project selector from them, and fills the list with task groups filtered by project
 * and status and then sorted. Loading runs in UpdateModelTask, which always rereads the filter
 * from FmFilterPersistence instead of using _currentFilter, so any filter change must be saved
 * before a reload starts, as projectSelected does. The constructor already starts a first load.
 * Returns from the detail, filter and sync screens arrive through ActivityResult, which either
 * redisplays the cached list or reloads it.
 */
package com.zalrilix.ajour.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.comparator.TaskGroupComperatorByFirstPossibleDay;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.repositories.TaskGroupRepository;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.FilterPreferenceActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.activity.TaskGroupDetailActivity;
import com.zalrilix.ajour.ui.interfaces.ITaskGroupListView;
import com.zalrilix.ajour.ui.viewmodels.TaskGroupModel;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.fmfilter.FmFilter;
import com.zalrilix.ajour.util.fmfilter.FmFilterPersistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class TaskGroupListPresenter extends BasePresenter<ITaskGroupListView> implements ITaskGroupListPresenter {

    /**
     * Request codes given to startActivityForResult and matched in ActivityResult; the value 1 of
     * INTENT_FILTER is also compared with the result code there.
     */
    private static final int INTENT_TASKGROUP_DETAIL = 0;
    private static final int INTENT_FILTER = 1;
    private static final int INTENT_SYNC = 2;
    /**
     * Null until the first UpdateModelTask finishes; requestView and ActivityResult read null as
     * "nothing cached to show yet".
     */
    private List<TaskGroupModel> _models;
    private FmFilter _currentFilter;
    /**
     * Selector state (user name, company name, project names and selected index), replaced whole
     * by each updateProjectProperties call.
     */
    private TaskGroupModel _model;
    /**
     * Ordered by Name; selector positions are indices into this list, so projectSelected relies on
     * updateProjectProperties adding names in this same order.
     */
    private List<Property> _properties;
    /**
     * The property's own id, not its customer property id; it is handed to the detail and filter
     * screens.
     */
    private Integer _propertyId;
    private TaskGroupRepository taskGroupRepository = new TaskGroupRepository();

    public TaskGroupListPresenter(ITaskGroupListView view, Bundle savedInstance, Integer propertyId) {
        super(view, savedInstance);
        _propertyId = propertyId;
        // Order matters: updateProjectProperties matches the filter's selected property against
        // _properties, so both must be loaded before initModel.
        readFilter();
        updateProperties();
        initModel();
    }

    @Override
    public void taskGroupSelected(int taskGroupId) {
        Intent intent = getIntent(TaskGroupDetailActivity.class);
        intent.putExtra("TaskGroup_id",taskGroupId);
        intent.putExtra("PropertyId",_propertyId);
        startActivityForResult(intent, INTENT_TASKGROUP_DETAIL);
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        super.ActivityResult(requestCode, resultCode, data);

        // Returning from the detail screen with a result code other than 1 rebuilds the selector
        // and redisplays the cached list without reloading. Every other request or result rereads
        // the filter the filter screen may have saved and reloads in the background.
        if(requestCode == INTENT_TASKGROUP_DETAIL
            && resultCode != INTENT_FILTER){
            if(_models != null) {
                updateProjectProperties();
                TaskGroupListPresenter.this.getView().update(this._models);
                TaskGroupListPresenter.this.getView().updateProjectSelector(_model);
            }
        }
        else {
            readFilter();
            updateModel();
        }
    }

    @Override
    public void requestView() {
        // With no cached list, only a load starts and the spinner covers the wait. Otherwise the
        // selector is rebuilt, a background reload starts, and the cached list is shown at once
        // until onPostExecute replaces it.
        if(_models == null) {
            updateModel();
        }
        else {
            updateProjectLvlModel();
            TaskGroupListPresenter.this.getView().update(this._models);
            TaskGroupListPresenter.this.getView().updateProjectSelector(_model);
        }
    }

    @Override
    public void viewReady() {
       TaskGroupListPresenter.this.getView().updateProjectSelector(_model);
    }

    @Override
    public String getVersionName() {
        // Any failure while reading the package info leaves this fallback in place.
        String versionName = "unknown";
        try {
            Context context = AjourApplication.getContext();
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception e) {
        }

        return versionName;
    }

    @Override
    public void projectSelected(int which) {
        // which is a selector position and indexes _properties directly, so the selector and
        // _properties must still be in the same order.
        Property property = _properties.get(which);
        // UpdateModelTask lists the filter's selected projects, so the chosen project becomes that selection.
        _currentFilter = _currentFilter.withSelectedPropertyId(property.getCustomerPropertyId()).withAllProperties(false)
                .withSelectedPropertiesIds(Collections.singletonList(property.getCustomerPropertyId()));
        // _propertyId takes the property's id, while the filter keeps its customer property id;
        // the two are different fields.
        _propertyId = property.getId();
        Preferences.Companion.system().put("PropertyId", property.getId().intValue());
        // Saving is required because UpdateModelTask restores the filter from persistence, not
        // from _currentFilter.
        FmFilterPersistence.Companion.save(_currentFilter);
        _model.setSelectedPropertyIndex(which);
        // If a list is cached, requestView rebuilds _model from the saved filter and finds the
        // same index again; otherwise the index set above stays.
        requestView();
    }

    @Override
    public int getPropertyId() {
        // Unboxes _propertyId, so it must be non-null by the time this is called.
        return _propertyId;
    }

    @Override
    public void invokedFilter() {
        Intent intent = getIntent(FilterPreferenceActivity.class);
        intent.putExtra("PropertyId", _propertyId);
        // On return, ActivityResult takes its else branch, rereads the filter this screen may have
        // saved and reloads.
        startActivityForResult(intent, INTENT_FILTER);
    }

    @Override
    public void invokedBack() {
        getView().finishActivity();
    }

    @Override
    public void invokedSync() {
        Intent intent = getIntent(SyncActivity.class);
        intent.putExtra("SyncType",SyncType.Maintenance);
        // The return from the sync screen also falls into the reload branch of ActivityResult.
        startActivityForResult(intent, INTENT_SYNC);
    }

    private void updateModel(){
        // The spinner shown here is hidden in UpdateModelTask.onPostExecute.
        showSpinner(R.string.taskgroup_finding_tasks);
        new UpdateModelTask().execute();
    }

    private void initModel() {
        updateProjectLvlModel();
    }

    private void readFilter(){
        _currentFilter = FmFilterPersistence.Companion.restore();
    }

    private void updateProjectLvlModel() {
        updateProjectProperties();
        updateModel();
    }

    private void updateProperties() {
        IPropertyRepository propertyRepository = new PropertyRepository();
        _properties = new ArrayList<>();
        // Keeps only properties whose Id appears as CustomerPropertyId in some Permission row,
        // sorted by Name; the query takes no arguments.
        _properties.addAll(propertyRepository.getWhereOrdered("EXISTS (SELECT CustomerPropertyId " +
                        "FROM Permission " +
                        "WHERE Property.Id=CustomerPropertyId)",
                new String[]{},
                "Name"));
    }

    private void updateProjectProperties(){
        // A fresh model on each call, so an early return leaves _model with only what was set
        // before it.
        _model = new TaskGroupModel();

        UUID uuid = AjourApplication.getCurrentUser().getId();
        IUserService userService = new UserService();
        String userFullName = userService.getFullNameById(uuid);
        User user = userService.getUserById(uuid);

        // The name is set before the user check, so it is present even when the screen is closed
        // below.
        _model.setName(userFullName);
        if (user == null) {
            showMessage(getString(R.string.registration_user_not_found));
            // A missing user or company closes the screen with RESULT_CANCELED and leaves the
            // selector without project names.
            finishActivity(RESULT_CANCELED);
            return;
        }

        CompanyService companyService = new CompanyService();
        Company company = companyService.getCompanyById(user.getCompanyId());
        if (company == null) {
            showMessage(getString(R.string.constructionmain_user_company_not_found));
            finishActivity(RESULT_CANCELED);
            return;
        }

        _model.setCompanyName(company.getName());

        List<String> propertyList = new ArrayList<>();
        int propertyIndex = -1;

        // Example: a filter with selected id 42 and properties [A with customer property id 7, B
        // with 42] gives propertyIndex 1.
        int filterSelectedPropertyId = _currentFilter.getSelectedPropertyId();
        for(int index = 0; index < _properties.size(); index++) {
            Property property = _properties.get(index);
            propertyList.add(property.getName());
            // Compares each property's customer property id with the filter's selected property
            // id. If several match, the last one wins.
            if(Integer.valueOf(filterSelectedPropertyId).equals(property.getCustomerPropertyId())){
                propertyIndex = index;
            }
        }

        // With no match the first property is used; an empty list has nothing to select, so the
        // screen is closed instead.
        if (propertyIndex == -1) {
            if (_properties.size() == 0) {
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(RESULT_CANCELED);
                return;
            }
            propertyIndex = 0;
        }

        _model.setPropertyNames(propertyList);
        _model.setSelectedPropertyIndex(propertyIndex);
    }

    /**
     * Builds the list models off the UI thread from the persisted filter; onPostExecute then
     * publishes them on the UI thread.
     */
    private class UpdateModelTask extends AsyncTask<String, Integer, List<TaskGroupModel>>{

        @Override
        protected List<TaskGroupModel> doInBackground(String... params) {
            FmFilter filter = FmFilterPersistence.Companion.restore();

            List<TaskGroup> taskGroups = null;

            // All projects loads every group. Otherwise groups are fetched and concatenated per
            // selected customer property id, and with no selection the list is empty.
            if(filter.getAllProjects()){
                taskGroups = taskGroupRepository.get();
            } else if(filter.getSelectedPropertiesIdsList() != null && filter.getSelectedPropertiesIdsList().size()>0){
                for(Integer i : filter.getSelectedPropertiesIdsList()) {
                    int customerPropertyId = i;
                    if (taskGroups == null) {
                        taskGroups = new ArrayList<>(taskGroupRepository.getTaskGroupByProject(customerPropertyId));
                    } else {
                        taskGroups.addAll(taskGroupRepository.getTaskGroupByProject(customerPropertyId));
                    }
                }
            } else {
                taskGroups = new ArrayList<>();
            }
            Iterator<TaskGroup> iterator = taskGroups.iterator();
            while (iterator.hasNext()){
                TaskGroup taskGroup = iterator.next();
                // Groups with a status not handled below are always removed
                boolean remove = true;
                // ACTIVEBUTLATE, COMPLETEDBUTLATE and LATE all follow the expired flag. For
                // example, with only statusDone set, just the DONE groups remain.
                switch (taskGroup.getExtendedStatus()) {
                    case REJECTED: {
                        remove = !filter.getStatusRejected();
                        break;
                    }
                    case ACTIVE: {
                        remove = !filter.getStatusActivated();
                        break;
                    }
                    case ACTIVEBUTLATE: {
                        remove = !filter.getStatusExpired();
                        break;
                    }
                    case COMPLETEDBUTLATE: {
                        remove = !filter.getStatusExpired();
                        break;
                    }
                    case CURRENT: {
                        remove = !filter.getStatusReady();
                        break;
                    }
                    case LATE: {
                        remove = !filter.getStatusExpired();
                        break;
                    }
                    case DONE: {
                        remove = !filter.getStatusDone();
                        break;
                    }
                }
                if(remove){
                    iterator.remove();
                }
            }

            // Sorting comes after filtering, so only the groups that were kept are compared.
            Collections.sort(taskGroups, new TaskGroupComperatorByFirstPossibleDay());

            List<TaskGroupModel> models = new ArrayList<>();

            for (TaskGroup taskGroup : taskGroups){
                // Both branches build the same model. The second branch only keeps groups whose
                // customer property id is in the selected list, a second check on what the
                // per-project queries returned.
                if(filter.getAllProjects()){
                    TaskGroupModel taskGroupModel = new TaskGroupModel();
                    taskGroupModel.set_id(taskGroup.get_id());
                    taskGroupModel.setEndDate(taskGroup.getEndDate());
                    taskGroupModel.setFirstPossibleCompletionDate(taskGroup.getBestDay());
                    taskGroupModel.setIdentification(taskGroup.getIdentification());
                    taskGroupModel.setLocation(taskGroup.getLocation());
                    taskGroupModel.setPlanned(taskGroup.isPlanned());
                    taskGroupModel.setPlannedDateFrom(taskGroup.getPlannedDateFrom());
                    taskGroupModel.setPlannedDateTo(taskGroup.getPlannedDateTo());
                    taskGroupModel.setStatusImageId(taskGroup.getExtendedStatus().getStatusImageId());
                    taskGroupModel.setTitle(taskGroup.getTitle());
                    taskGroupModel.setSelectedPropertyIndex(filter.getSelectedPropertyId());
                    models.add(taskGroupModel);
                } else {
                    if(filter.getSelectedPropertiesIdsList() != null && filter.getSelectedPropertiesIdsList().contains(taskGroup.getCustomerPropertyId())){
                        TaskGroupModel taskGroupModel = new TaskGroupModel();
                        taskGroupModel.set_id(taskGroup.get_id());
                        taskGroupModel.setEndDate(taskGroup.getEndDate());
                        taskGroupModel.setFirstPossibleCompletionDate(taskGroup.getBestDay());
                        taskGroupModel.setIdentification(taskGroup.getIdentification());
                        taskGroupModel.setLocation(taskGroup.getLocation());
                        taskGroupModel.setPlanned(taskGroup.isPlanned());
                        taskGroupModel.setPlannedDateFrom(taskGroup.getPlannedDateFrom());
                        taskGroupModel.setPlannedDateTo(taskGroup.getPlannedDateTo());
                        taskGroupModel.setStatusImageId(taskGroup.getExtendedStatus().getStatusImageId());
                        taskGroupModel.setTitle(taskGroup.getTitle());
                        taskGroupModel.setSelectedPropertyIndex(filter.getSelectedPropertyId());
                        models.add(taskGroupModel);
                    }
                }
            }
            return models;
        }

        @Override
        protected void onPostExecute(List<TaskGroupModel> taskGroupModels) {
            // Caching here lets requestView and ActivityResult redisplay the list without
            // reloading.
            _models = taskGroupModels;
            TaskGroupListPresenter.this.getView().update(_models);
            TaskGroupListPresenter.this.getView().updateProjectSelector(_model);
            hideSpinner();
        }
    }
}
