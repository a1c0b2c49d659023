/*
 * Drives the registration filter screen. The constructor loads the properties where construction
 * is available, the chosen property's category groups and its companies with active users, and the
 * filter saved for this property and registration type, then builds a FilterModel. Each view
 * callback swaps _currentFilter for the filter returned by a RegistrationFilter method and calls
 * refresh, which rebuilds the whole model from that filter and pushes it to the view. Checkbox
 * state lists coming back from the view are matched by position to the presenter's own lists, so
 * those lists must keep the order they had when the model was built. OK saves the filter before
 * finishing, while cancel finishes without saving.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Category;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.HierarchyEntity;
import com.zalrilix.ajour.dto.ProjectCategoryGroup;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.pojo.CompanyUserMap;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.CategoryService;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.IFilterView;
import com.zalrilix.ajour.ui.viewmodels.FilterModel;
import com.zalrilix.ajour.ui.viewmodels.SortUser;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.MapList;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface;
import com.zalrilix.ajour.util.hierarchy.HierarchyResult;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;
import com.zalrilix.ajour.util.registrationfilter.FilterHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

public class FilterPresenter extends BasePresenter<IFilterView> implements IFilterPresenter, HierarchyInterface {
    /**
     * Request code passed with the intent that opens the sync activity.
     */
    private static final int INTENT_SYNC = 6;

    /**
     * Group tag that identifies the single category tree inside the HierarchyHelper and in the
     * HierarchyInterface callbacks below.
     */
    private static final Integer HIERARCHY_CATEGORY_TAG = 1;

    @Override
    protected void init() {
        _categoryService = new CategoryService();
        _companyService = new CompanyService();
        _userService = new UserService();
        _permissionService = new PermissionService();
        _hierarchyHelper = new HierarchyHelper(this);
    }

    /**
     * readProperty uses the services assigned in init. readFilter must run before
     * initCategoryHierarchy, which reads the category id from _currentFilter. updateViewModel
     * needs _properties, which updateProperties fills.
     */
    public FilterPresenter(IFilterView view, RegistrationTypeEnum registrationType, Integer propertyId, Bundle sessionData) {
        super(view, sessionData);

        _propertyId = propertyId;
        _registrationType = registrationType;
        readProperty();

        // The order of each status list sets the order of the status checkboxes: _qaStatuses is
        // used for QA registrations, _forwardStatuses when only forwards are shown, and _statuses
        // otherwise.
        _statuses = new ArrayList<>();
        _statuses.add(RegistrationStatus.Published);
        _statuses.add(RegistrationStatus.Done);
        _statuses.add(RegistrationStatus.Completed);
        _statuses.add(RegistrationStatus.Rejected);
        _statuses.add(RegistrationStatus.NotApproved);

        _qaStatuses = new ArrayList<>();
        _qaStatuses.add(RegistrationStatus.Published);
        _qaStatuses.add(RegistrationStatus.Done);

        _forwardStatuses = new ArrayList<>();
        _forwardStatuses.add(RegistrationStatus.None);
        _forwardStatuses.add(RegistrationStatus.Done);
        _forwardStatuses.add(RegistrationStatus.Completed);
        _forwardStatuses.add(RegistrationStatus.Rejected);
        _forwardStatuses.add(RegistrationStatus.NotApproved);

        updateProperties();

        readFilter();
        initCategoryHierarchy();
        updateViewModel();
    }

    /** The property's category groups and its companies with active users. */
    private void readProperty() {
        // Companies without active users are skipped, so index i in _companyUserMaps is also index
        // i in the company names, ids and checkbox states built in updateViewModel.
        _property = new PropertyRepository().getById(_propertyId);
        _categoryGroups = _categoryService.getCategoryGroupsByRegistrationTypeAndProperty(_registrationType, _propertyId);

        List<Company> companies = _companyService.getCompaniesByPropertyUsers(_propertyId, "Name");
        _companyUserMaps = new ArrayList<>();

        for (Company company : companies) {

            CompanyUserMap map = new CompanyUserMap();
            map.setCompany(company);

            List<User> users = _userService.getActiveUsersByCompany(company.getId(), _propertyId);

            if (users.size() < 1)
                continue;

            map.setUsersSorted(users);
            _companyUserMaps.add(map);
        }

        CompanyUserMap.sortCompanies(_companyUserMaps);
    }

    private CategoryService _categoryService;
    private CompanyService _companyService;
    private UserService _userService;
    private PermissionService _permissionService;
    private HierarchyHelper _hierarchyHelper;

    private Integer _propertyId;
    private List<Property> _properties;
    /**
     * Read from preferences with -1 as the default, so it may match no entry in _properties;
     * updateViewModel then falls back to the first property.
     */
    private int _selectedPropertyId;
    private Property _property;
    private RegistrationTypeEnum _registrationType;
    private FilterModel _model;
    /**
     * Each change assigns back the filter returned by a RegistrationFilter method, so this field
     * always holds the latest choice.
     */
    private RegistrationFilter _currentFilter;

    private List<ProjectCategoryGroup> _categoryGroups;
    private List<CompanyUserMap> _companyUserMaps;
    /**
     * Users of the checked receiver companies in display order; selectedReceiverUsers maps the
     * view's checkbox states back to ids through this list, and _senderUsers plays the same role
     * for senders.
     */
    private List<User> _receiverUsers;
    private List<User> _senderUsers;
    private List<RegistrationStatus> _statuses;
    private List<RegistrationStatus> _qaStatuses;
    private List<RegistrationStatus> _forwardStatuses;

    private void initCategoryHierarchy() {
        // Each level of the category tree starts with an "all" entry, which stands for no category
        // restriction.
        _hierarchyHelper.addDeselectedTitle(I18N.getString(R.string.all), HIERARCHY_CATEGORY_TAG);
        _hierarchyHelper.setSelectedId(_currentFilter.getCategoryId(), HIERARCHY_CATEGORY_TAG);
    }

    private void readFilter() {
        _currentFilter = RegistrationFilterPersistence.Companion.restore(_propertyId, _registrationType);
    }

    private void updateView() {
        getView().updateView(_model);
    }

    /**
     * companyStates runs parallel to _companyUserMaps: for example, states [false, true] collect
     * only the users of the second company.
     */
    private List<User> getUsersForSelectedCompanyStates(List<Boolean> companyStates) {
        List<User> users = new ArrayList<>();

        for (int i = 0; i < companyStates.size(); i++)
            if (companyStates.get(i))
                users.addAll(_companyUserMaps.get(i).getUsers());

        // The order of the shown names (SortUser.sortUsersByName), so picks map back by position.
        Collections.sort(users, (a, b) -> getNameAndCompanyForUser(a).compareToIgnoreCase(getNameAndCompanyForUser(b)));

        return users;
    }

    /**
     * Builds the two-line label shown for a user, the full name over the company name in
     * parentheses; it looks up the company on every call.
     */
    private String getNameAndCompanyForUser(User user) {
        Company company = _companyService.getCompanyById(user.getCompanyId());

        return _userService.getFullName(user) +
                "\n(" +
                company.getName() +
                ")";
    }

    private void updateViewModel() {
        _model = new FilterModel();
        _model.setRegistrationType(_registrationType);
        _model.setOnlyForwards(_currentFilter.getOnlyForwards());

        List<String> propertyNames = new ArrayList<>();
        // -1 marks that the stored property id was not found among the available properties.
        int selectedPropertyIndex = -1;
        for (int i = 0; i < _properties.size(); i++) {
            Property property = _properties.get(i);
            propertyNames.add(property.getName());
            if (property.getId() == _selectedPropertyId) selectedPropertyIndex = i;
        }

        // When the stored id is missing, the first property is selected and written back to
        // preferences. With no properties at all, the screen shows a message and ends as
        // cancelled, returning before the rest of the model is filled.
        if (selectedPropertyIndex == -1) {
            if (_properties.size() == 0) {
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(Activity.RESULT_CANCELED);
                return;
            }

            selectedPropertyIndex = 0;
            _selectedPropertyId = _properties.get(0).getId();

            Preferences.Companion.system().put("PropertyId", _selectedPropertyId);
        }
        _model.setPropertyNames(propertyNames);
        _model.setSelectedPropertyIndex(selectedPropertyIndex);

        List<String> categoryGroupNames = new ArrayList<>();
        List<UUID> categoryGroupIds = new ArrayList<>();
        // Index 0 is "All" with a null id, so choice i maps to _categoryGroups.get(i - 1) in
        // selectedCategoryGroup.
        categoryGroupNames.add(getString(R.string.all));
        categoryGroupIds.add(null);

        for (int i = 0; i < _categoryGroups.size(); i++) {
            ProjectCategoryGroup categoryGroup = _categoryGroups.get(i);
            categoryGroupNames.add(categoryGroup.getCategoryGroupName());
            categoryGroupIds.add(categoryGroup.getCategoryGroupId());
        }

        List<String> statusNames = new ArrayList<>();

        // QA registrations always use the QA statuses whatever the forwards flag is. Other types
        // use the forward statuses when only forwards are shown, and the general list otherwise.
        // The same choice is made for the states below and in selectedStatuses, so names, states
        // and picks line up.
        if (_model.getRegistrationType().equals(RegistrationTypeEnum.QA))
            for (RegistrationStatus status : _qaStatuses)
                statusNames.add(RegistrationStatus.Companion.getLabel(status));
        else if (!_model.getRegistrationType().equals(RegistrationTypeEnum.QA) && !_model.onlyForwards())
            for (RegistrationStatus status : _statuses)
                statusNames.add(RegistrationStatus.Companion.getLabel(status));
        else if (_model.onlyForwards())
            for (RegistrationStatus status : _forwardStatuses)
                statusNames.add(RegistrationStatus.Companion.getLabel(status));

        List<String> companyNames = new ArrayList<>();
        List<Integer> companyIds = new ArrayList<>();

        for (CompanyUserMap companyUserMap : _companyUserMaps) {
            Company company = companyUserMap.getCompany();

            companyNames.add(company.getName());
            companyIds.add(company.getId());
        }

        _model.setPropertyName(propertyNames.get(selectedPropertyIndex));
        _model.setStatusNames(statusNames);

        if (_model.getRegistrationType().equals(RegistrationTypeEnum.QA))
            _model.setStatusStates(FilterHelper.getStateList(_qaStatuses, _currentFilter.getStatuses()));
        else if (!_model.getRegistrationType().equals(RegistrationTypeEnum.QA) && !_model.onlyForwards())
            _model.setStatusStates(FilterHelper.getStateList(_statuses, _currentFilter.getStatuses()));
        else if (_model.onlyForwards())
            _model.setStatusStates(FilterHelper.getStateList(_forwardStatuses, _currentFilter.getForwardStatuses()));

        // A saved group that is no longer in the list, or no group, selects index 0, "All".
        int selectedGroup = 0;
        if(_currentFilter.getCategoryGroupId() != null){
            int index = categoryGroupIds.indexOf(_currentFilter.getCategoryGroupId());
            if(index != -1) selectedGroup = index;
        }
        _model.setCategoryGroupSelection(selectedGroup);
        _model.setCategoryGroupNames(categoryGroupNames);

        HierarchyResult hierarchy = _hierarchyHelper.getNamesAndSelections(HIERARCHY_CATEGORY_TAG);
        _model.setCategoryNameLists(hierarchy.getNames());
        _model.setCategorySelectionIndices(hierarchy.getSelections());

        _model.setCompanyNames(companyNames);
        // One boolean per company in _companyUserMaps order, true where the company id is among
        // the filter's receiver (or, on the next line, sender) companies.
        _model.setReceiverCompanyStates(FilterHelper.getStateList(companyIds, _currentFilter.getReceiverCompanyIds()));
        _model.setSenderCompanyStates(FilterHelper.getStateList(companyIds, _currentFilter.getSenderCompanyIds()));

        // Only users of checked companies are offered. With no company checked, the user list is
        // empty.
        _receiverUsers = getUsersForSelectedCompanyStates(_model.getReceiverCompanyStates());
        List<SortUser> receiverSortUsers = new ArrayList<>();

        for (User user : _receiverUsers)
            receiverSortUsers.add(new SortUser(getNameAndCompanyForUser(user), user.getId()));

        SortUser.sortUsersByName(receiverSortUsers);

        List<String> rUserNames = new ArrayList<>();
        List<UUID> rUserIds = new ArrayList<>();

        for (SortUser sortUser : receiverSortUsers) {
            rUserNames.add(sortUser.name);
            rUserIds.add(sortUser.id);
        }

        _model.setReceiverUserNames(rUserNames);
        // The ids come from the same sorted SortUser list as the names, so each state matches the
        // name at the same index.
        _model.setReceiverUserStates(FilterHelper.getStateList(rUserIds, _currentFilter.getReceiverUserIds()));

        _senderUsers = getUsersForSelectedCompanyStates(_model.getSenderCompanyStates());
        List<SortUser> senderSortUsers = new ArrayList<>();

        for (User user : _senderUsers)
            senderSortUsers.add(new SortUser(getNameAndCompanyForUser(user), user.getId()));

        SortUser.sortUsersByName(senderSortUsers);

        List<String> sUserNames = new ArrayList<>();
        List<UUID> sUserIds = new ArrayList<>();

        for (SortUser sortUser : senderSortUsers) {
            sUserNames.add(sortUser.name);
            sUserIds.add(sortUser.id);
        }

        _model.setSenderUserNames(sUserNames);
        _model.setSenderUserStates(FilterHelper.getStateList(sUserIds, _currentFilter.getSenderUserIds()));

        _model.setReceiverStartDate(_currentFilter.getReceiverStartDate());
        _model.setReceiverEndDate(_currentFilter.getReceiverEndDate());
        _model.setSenderStartDate(_currentFilter.getSenderStartDate());
        _model.setSenderEndDate(_currentFilter.getSenderEndDate());
        _model.setDeadlineEndDate(_currentFilter.getDeadlineEndDate());

        // A switch reads as on when its start date (or, for the deadline, its end date) is set.
        // The toggle methods below set or clear these dates.
        _model.setIntervalEnabledForReceiver(_currentFilter.getReceiverStartDate() != null);
        _model.setIntervalEnabledForSender(_currentFilter.getSenderStartDate() != null);
        _model.setIntervalEnabledForDeadline(_currentFilter.getDeadlineEndDate() != null);
    }

    @Override
    public void viewReady() {
        updateView();
    }

    @Override
    public void cancelInvoked() {
        getView().finishActivity(Activity.RESULT_CANCELED);
    }

    @Override
    public void okInvoked() {
        // Usage is logged from the final filter before it is saved under the property and
        // registration type that readFilter restores from.
        trackFilterUsage();
        RegistrationFilterPersistence.Companion.save(_currentFilter, _propertyId, _registrationType);
        getView().finishActivity(Activity.RESULT_OK);
    }

    private void trackFilterUsage() {
        // Each parameter reports "applied" when the related filter value is non-null. Date ranges
        // count only when both ends are set.
        if (_currentFilter == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("empty_filter", Boolean.toString(_currentFilter.isEmpty()));
        params.put("status", _currentFilter.getStatuses() == null ? "not_applied" : "applied");
        params.put("only_forwards", Boolean.toString(_currentFilter.getOnlyForwards()));
        params.put("category_group", _currentFilter.getCategoryGroupId() == null ? "not_applied" : "applied");
        params.put("recipient_company", _currentFilter.getReceiverCompanyIds() == null ? "not_applied" : "applied");
        params.put("recipient_user", _currentFilter.getReceiverUserIds() == null ? "not_applied" : "applied");
        params.put("recipient_date", _currentFilter.getReceiverStartDate() == null || _currentFilter.getReceiverEndDate() == null ? "not_applied" : "applied");
        params.put("sender_company", _currentFilter.getSenderCompanyIds() == null ? "not_applied" : "applied");
        params.put("sender_user", _currentFilter.getSenderUserIds() == null ? "not_applied" : "applied");
        params.put("sender_date", _currentFilter.getSenderStartDate() == null || _currentFilter.getSenderEndDate() == null ? "not_applied" : "applied");
        params.put("deadline", _currentFilter.getDeadlineEndDate() == null ? "not_applied" : "applied");

        LogHelper.sendEvent("filter_applied", params);
    }

    @Override
    public void resetInvoked() {
        // A fresh filter keeps only the registration type. The category tree is cleared from its
        // top level so it does not keep a stale selection.
        _currentFilter = new RegistrationFilter().withRegistrationType(_registrationType);
        _hierarchyHelper.deselectLevel(0, HIERARCHY_CATEGORY_TAG);
        refresh();
    }

    @Override
    public void selectedStatuses(List<Boolean> states) {
        if (_model.getRegistrationType().equals(RegistrationTypeEnum.QA)) {

            // A null result is treated as no restriction and clears the status choice instead of
            // storing a list.
            List<RegistrationStatus> statuses = FilterHelper.filterList(states, _qaStatuses);
            if (statuses == null) _currentFilter = _currentFilter.allStatuses();
            else _currentFilter = _currentFilter.onlyStatuses(statuses);

        } else if (!_model.getRegistrationType().equals(RegistrationTypeEnum.QA) && !_model.onlyForwards()) {

            List<RegistrationStatus> statuses = FilterHelper.filterList(states, _statuses);
            if (statuses == null) _currentFilter = _currentFilter.allStatuses();
            else _currentFilter = _currentFilter.onlyStatuses(statuses);

        } else if (_model.onlyForwards()) {

            List<RegistrationStatus> statuses = FilterHelper.filterList(states, _forwardStatuses);
            if (statuses == null) _currentFilter = _currentFilter.allForwardStatuses();
            else _currentFilter = _currentFilter.withForwardStatuses(statuses);
        }
        refresh();
    }

    @Override
    public void selectedCategoryGroup(Integer index) {
        // Index 0 is the "All" entry that updateViewModel inserts, so real groups start at 1.
        if (index > 0) {
            ProjectCategoryGroup group = _categoryGroups.get(index - 1);
            _currentFilter = _currentFilter.inGroup(group.getCategoryGroupId());
        }
        else
            _currentFilter = _currentFilter.allGroups();

        // The category tree depends on the group (getHierarchyChildren filters by group id), so
        // the category choice is cleared whenever the group changes.
        _hierarchyHelper.deselectLevel(0, HIERARCHY_CATEGORY_TAG);
        refresh();
    }

    @Override
    public void selectedCategory(Integer index, Integer level) {
        // The helper returns the id chosen at that level, or null when "all" was picked, which
        // lifts the category restriction.
        UUID categoryId = _hierarchyHelper.changeSelectedPosition(index, level, HIERARCHY_CATEGORY_TAG);

        if (categoryId == null)
            _currentFilter = _currentFilter.allCategories();
        else
            _currentFilter = _currentFilter.withCategory(categoryId);

        refresh();
    }

    @Override
    public void selectedReceiverCompanies(List<Boolean> states) {
        // The states match getCompanies order, which is _companyUserMaps order. The user selection
        // is cleared because the offered users change with the companies.
        List<Integer> ids = FilterHelper.idListByState(getCompanies(), states);
        _currentFilter = _currentFilter
                .assignedToCompanies(ids)
                .assignedToAnyUser();
        refresh();
    }

    @Override
    public void selectedSenderCompanies(List<Boolean> states) {
        List<Integer> ids = FilterHelper.idListByState(getCompanies(), states);
        _currentFilter = _currentFilter
                .createdByCompanies(ids)
                .createdByAnyUser();
        refresh();
    }

    private List<Company> getCompanies() {
        List<Company> companies = new ArrayList<>();
        for (CompanyUserMap map : _companyUserMaps)
            companies.add(map.getCompany());

        return companies;
    }

    private void refresh() {
        updateViewModel();
        updateView();
    }

    @Override
    public void selectedReceiverUsers(List<Boolean> states) {
        // The states refer to _receiverUsers as built by the last updateViewModel, so this must
        // run before any other refresh rebuilds that list.
        List<UUID> ids = FilterHelper.idListByState(_receiverUsers, states);
        _currentFilter = _currentFilter
                .assignedToUsers(ids);

        refresh();
    }

    @Override
    public void selectedSenderUsers(List<Boolean> states) {
        List<UUID> ids = FilterHelper.idListByState(_senderUsers, states);
        _currentFilter = _currentFilter
                .createdByUsers(ids);
        refresh();
    }

    @Override
    public void toggledReceiverInterval(boolean enabled) {
        // Turning the interval on starts it at one week before today and ends it today. Turning it
        // off clears both ends.
        if (enabled) {
            LocalDate now = new LocalDate();
            LocalDate weekAgo = now.minusWeeks(1);
            _currentFilter = _currentFilter.receivedBetween(weekAgo, now);
        } else
            _currentFilter = _currentFilter.receivedBetween(null, null);

        refresh();
    }

    @Override
    public void toggledSenderInterval(boolean enabled) {
        if (enabled) {
            LocalDate now = new LocalDate();
            LocalDate weekAgo = now.minusWeeks(1);
            _currentFilter = _currentFilter.createdBetween(weekAgo, now);
        } else
            _currentFilter = _currentFilter.createdBetween(null, null);

        refresh();
    }

    @Override
    public void toggledForwards(boolean selected) {
        _currentFilter = _currentFilter.withOnlyForwards(selected);
        refresh();
    }

    @Override
    public void toggledDeadline(boolean selected) {
        // Turning the deadline on sets its end date to today, which also turns on the deadline
        // switch in the model.
        if (selected)
            _currentFilter = _currentFilter.deadline(new LocalDate());
        else
            _currentFilter = _currentFilter.clearDeadline();

        refresh();
    }

    @Override
    public void updatedReceiverStartDate(LocalDate date) {
        _currentFilter = _currentFilter.receivedAfter(date);
        refresh();
    }

    @Override
    public void updatedReceiverEndDate(LocalDate date) {
        _currentFilter = _currentFilter.receivedBefore(date);
        refresh();
    }

    @Override
    public void updatedSenderStartDate(LocalDate date) {
        _currentFilter = _currentFilter.createdAfter(date);
        refresh();
    }

    @Override
    public void updatedSenderEndDate(LocalDate date) {
        _currentFilter = _currentFilter.createdBefore(date);
        refresh();
    }

    @Override
    public void updatedDeadlineEndDate(LocalDate date) {
        _currentFilter = _currentFilter.deadline(date);
        refresh();
    }

    @Override
    public String getVersionName() {
        // Any failure while reading the package info leaves the result "unknown".
        String versionName = "unknown";

        try {
            Context context = AjourApplication.getContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    @Override
    public void syncInvoked() {
        // The sync activity is started for a result, using INTENT_SYNC as the request code.
        Intent intent = getIntent(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }

    @Override
    public void projectSelected(int index) {
        // The new property id goes to preferences under the same key that updateProperties reads.
        Property property = _properties.get(index);
        _propertyId = property.getId();
        Preferences.Companion.system().put("PropertyId", property.getId().intValue());
        // The new property's groups, companies and saved filter replace the old one's.
        readProperty();
        readFilter();
        initCategoryHierarchy();

        // _selectedPropertyId must match the chosen property so that updateViewModel finds it and
        // does not fall back to the first one.
        _selectedPropertyId = property.getId();
        _model.setSelectedPropertyIndex(index);

        refresh();
    }

    @Override
    public String getNameForHierarchyEntity(HierarchyEntity entity, int groupTag) {
        // The tree holds only entities that come from the CategoryService, so each one is cast to
        // Category.
        Category category = (Category) entity;
        return category.getName();
    }

    @Override
    public List<HierarchyEntity> getHierarchyChildren(UUID parentId, int groupTag) {
        // Children are limited to the current property and the filter's category group, so the
        // tree changes with the group choice.
        List<Category> categories = _categoryService.getCategoryByParentId(parentId, _propertyId, _currentFilter.getCategoryGroupId());
        return MapList.map(categories);
    }

    @Override
    public HierarchyEntity getHierarchyEntityById(UUID id, int groupTag) {
        return _categoryService.getCategoryById(id);
    }

    @Override
    public int getPropertyId() {
        return _propertyId;
    }

    /**
     * Only properties matched by the permission clause are listed, ordered by name. The selected
     * id is read separately and checked later in updateViewModel.
     */
    private void updateProperties() {
        IPropertyRepository _propertyRepository = new PropertyRepository();

        _properties = new ArrayList<>();

        Clause filter = _permissionService.whereConstructionIsAvailable("Property.Id");
        _properties.addAll(_propertyRepository.getWhereOrdered(filter, "Name"));

        _selectedPropertyId = Preferences.Companion.system().getInt("PropertyId", -1);
    }
}
