/*
 * Runs a settings screen that switches between sub-pages held as a SettingState in a SettingsModel
 * and pushes that model to the view after each change. The constructor loads the saved sync
 * selection as a set of project-level ids, builds a two-level tree of project levels, and only
 * then builds the model, because the model reads both. Checkbox events edit the id set in memory,
 * and okInvoked writes it back through the project-level service. Actions that need consent call
 * confirm with a request code, and confirmed dispatches on that code once the user agrees.
 */
package com.zalrilix.ajour.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.dto.enums.Language;
import com.zalrilix.ajour.pojo.ProjectLevelMap;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.IProjectLevelService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.ui.activity.CreateProjectActivity;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.interfaces.ISettingsActivity;
import com.zalrilix.ajour.ui.viewmodels.SettingsModel;
import com.zalrilix.ajour.ui.viewmodels.SettingsProjectLevelMapModel;
import com.zalrilix.ajour.ui.viewmodels.SettingsProjectLevelModel;
import com.zalrilix.ajour.util.LocaleHelper;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.RescueFiles;
import com.zalrilix.ajour.util.RestoreFiles;
import com.zalrilix.ajour.util.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class SettingsPresenter extends BasePresenter<ISettingsActivity> implements ISettingsPresenter {

    private static final int CONFIRM_SELECT_SUBLEVELS      = 1;
    private static final int CONFIRM_DESELECT_SUBLEVELS    = 2;
    private static final int CONFIRM_INSTALL_RESCUE        = 3;
    private static final int CONFIRM_START_RESCUE          = 4;
    private static final int CONFIRM_DIAL_SUPPORT          = 5;
    private static final int CONFIRM_DELETE_SYSTEM         = 6;
    private static final int CONFIRM_CHANGE_LANGUAGE       = 7;

    public enum SettingState {
        Main,
        ProjectLevels,
        Support,
        Photo,
        Advanced
    }

    /**
     * Id of the property whose project levels are listed; it is also passed to the service when
     * saving the selection.
     */
    private int                       _propertyId;
    private PropertyRepository        _propertyRepository;
    private IProjectLevelService      _projectLevelService;
    /**
     * One entry per top-level project level, in the same order as the models built by updateModel,
     * so the view's positions index straight into it.
     */
    private List<ProjectLevelMap>     _projectLevelMaps;
    /**
     * Ids ticked on screen; it changes only in memory until okInvoked runs in the ProjectLevels
     * state, and cancelling does not reset it.
     */
    private Set<UUID>                 _selectedProjectLevels;
    private String                    _propertyName;
    private SettingsModel             _settingsModel;
    private String                    rescueAppName = "com.logmein.rescuemobile";
    /**
     * Pending photo-scale choice from scaleChanged; it starts as the stored "ScaleFoto" value and
     * is saved by okInvoked only in the Photo state.
     */
    private boolean                   _scalePhoto;
    /**
     * Top-level id whose children are being selected or deselected together.
     */
    private UUID                      _confirmationProjectLevelId;
    /**
     * Position chosen in languageSelected, kept until the user confirms the language change.
     */
    private int                       _selectedLanguageIndex;

    public SettingsPresenter(ISettingsActivity view, int propertyId, Bundle extras) {
        super(view, extras);
        _propertyId = propertyId;
        _propertyRepository = new PropertyRepository();
        _projectLevelService = new ProjectLevelService();
        _settingsModel = new SettingsModel();
        _settingsModel.setState(SettingState.Main);
        // Must be filled before updateModel runs, since each model's selected flag is a lookup in
        // this set.
        _selectedProjectLevels = new HashSet<>(_projectLevelService.getSyncProjectLevelIdsForProperty(_propertyId));
        _scalePhoto = Preferences.s.global().getBoolean("ScaleFoto", false);
        updateData();
        updateModel();
    }

    private void updateData() {

        _projectLevelMaps = new ArrayList<>();
        _propertyName = _propertyRepository.getById(_propertyId).getName();
        // Only two levels are read: the levels with a null parent, then one call per level for its
        // direct children.
        List<ProjectLevel> list1 = _projectLevelService.getByParent(null, _propertyId, false);

        for (ProjectLevel projectLevel : list1) {
            ProjectLevelMap projectLevelMap = new ProjectLevelMap();
            List<ProjectLevel> subLevels = _projectLevelService.getByParent(projectLevel.getId(), projectLevel.getCustomerPropertyId(), false);
            projectLevelMap.setProjectLevel(projectLevel);
            projectLevelMap.setChildren(subLevels);
            _projectLevelMaps.add(projectLevelMap);
        }
    }

    private void updateModel() {

        // Builds view models that mirror _projectLevelMaps entry by entry, marking each level as
        // selected when its id is in _selectedProjectLevels.
        List<SettingsProjectLevelMapModel> projectLevelMaps = new ArrayList<>();
        for (ProjectLevelMap map : _projectLevelMaps) {
            SettingsProjectLevelMapModel projectLevelMapModel = new SettingsProjectLevelMapModel();
            List<ProjectLevel>            subLevels           = map.getChildren();
            List<SettingsProjectLevelModel>            subLevelModels      = new ArrayList<>();

            for (ProjectLevel level : subLevels) {
                SettingsProjectLevelModel subLevel = new SettingsProjectLevelModel();
                subLevel.setName(level.getDescription());
                subLevel.setSelected(_selectedProjectLevels.contains(level.getId()));
                subLevelModels.add(subLevel);
            }

            SettingsProjectLevelModel projectLevelModel = new SettingsProjectLevelModel();
            projectLevelModel.setName(map.getProjectLevel().getDescription());
            projectLevelModel.setSelected(_selectedProjectLevels.contains(map.getProjectLevel().getId()));
            projectLevelMapModel.setProjectLevelModel(projectLevelModel);
            projectLevelMapModel.setChildren(subLevelModels);
            projectLevelMaps.add(projectLevelMapModel);
        }

        // Uses the stored language code, or the device locale's language when none is stored.
        String selectedLanguage = Preferences.s.global().getString("Language");
        if (selectedLanguage == null)
            selectedLanguage = Locale.getDefault().getLanguage();

        // Stays -1 when no Language has a matching code, so the view gets no valid index in that
        // case.
        int selected = -1;
        List<String> englishNames = new ArrayList<String>();
        for (int i=0; i<Language.values().length; i++) {
            Language language = Language.values()[i];
            String languageName = language.nativeName();
            englishNames.add(languageName);
            if (StringHelper.equals(selectedLanguage, language.languageCode()))
                selected = i;
        }

        _settingsModel.setLanguageNames(englishNames);
        _settingsModel.setLanguageIndex(selected);
        _settingsModel.setProjectLevels(projectLevelMaps);
        _settingsModel.setPropertyName(_propertyName);
        // Reads the stored value, not _scalePhoto, so a rebuilt model shows the saved setting
        // rather than an unsaved toggle.
        _settingsModel.setScalePhoto(Preferences.s.global().getBoolean("ScaleFoto", false));
    }

    @Override
    public void viewVisible() {
        getView().updateView(_settingsModel);
    }

    @Override
    public void secondLevelSelected(int index1, int index2, boolean selected) {
        // The indexes are positions in _projectLevelMaps and in its children list, as laid out by
        // updateModel.
        ProjectLevel projectLevel = _projectLevelMaps.get(index1).getChildren().get(index2);
        UUID projectLevelId = projectLevel.getId();
        addRemoveProjectLevel(selected, projectLevelId);
    }

    @Override
    public void firstLevelSelected(int index1, boolean selected) {

        ProjectLevel projectLevel = _projectLevelMaps.get(index1).getProjectLevel();
        UUID projectLevelId = projectLevel.getId();
        // The model and view are rebuilt inside this call, before the child ids below are added or
        // removed.
        addRemoveProjectLevel(selected, projectLevelId);

        _confirmationProjectLevelId = projectLevelId;
        List<UUID> subLevelIds = _projectLevelService.getIdsByParent(projectLevelId, projectLevel.getCustomerPropertyId());
        // True when at least one child id is already in the set. For example, with children A and
        // B and neither ticked, selecting the parent adds both; if the parent and A are ticked,
        // deselecting the parent removes A and B.
        boolean allSelected = !Collections.disjoint(_selectedProjectLevels, subLevelIds);

        if (selected) {
            // Select the children too
            if (!allSelected && subLevelIds.size() > 0) {
                List<UUID>  subIds = _projectLevelService.getIdsByParent(_confirmationProjectLevelId, _propertyId);
                _selectedProjectLevels.addAll(subIds);
            }
        }
        else {
            // Deselect the children too
            if (allSelected && subLevelIds.size() > 0) {
                List<UUID>  subIds = _projectLevelService.getIdsByParent(_confirmationProjectLevelId, _propertyId);
                _selectedProjectLevels.removeAll(subIds);
            }
        }
    }

    @Override
    public void confirmed(int requestCode) {
        // Every branch, and any unknown code, ends with the model rebuilt and the view refreshed
        // below.
        switch (requestCode) {
            case CONFIRM_INSTALL_RESCUE:
                // Opens the store listing for the package named in rescueAppName.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + rescueAppName)));
                break;
            case CONFIRM_START_RESCUE:
                Context context = AjourApplication.getContext();
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(rescueAppName);
                context.startActivity(intent);
                break;
            case CONFIRM_DIAL_SUPPORT:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+4500000000")));
                break;
            case CONFIRM_DELETE_SYSTEM:
                // Clears the four system preferences that hold the saved login and whether the
                // user was asked about saving it.
                Preferences.s.system().remove("SavePasswordAnswered");
                Preferences.s.system().remove("PasswordSaved");
                Preferences.s.system().remove("Username");
                Preferences.s.system().remove("Password");
                break;
            case CONFIRM_CHANGE_LANGUAGE:
                Language language = Language.from(_selectedLanguageIndex);
                Preferences.s.global().put("Language", language.languageCode());
                // Casting the view to Context requires the view to be a Context, such as an
                // Activity.
                LocaleHelper.setLocale((Context)getView(), language.languageCode());
                // Change language for entire app immediately
                context = AjourApplication.getContext();
                Configuration configuration = new Configuration();
                Locale locale = new Locale(language.languageCode());
                configuration.setLocale(locale);
                context.getApplicationContext().getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                // Restarts at the login screen with FLAG_ACTIVITY_CLEAR_TOP, so the new locale is
                // used as screens are created again.
                intent = getIntent(LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }

        updateModel();
        getView().updateView(_settingsModel);
    }

    private void addRemoveProjectLevel(boolean selected, UUID projectLevelId) {

        if (selected)
            _selectedProjectLevels.add(projectLevelId);
        else
            _selectedProjectLevels.remove(projectLevelId);

        updateModel();
        getView().updateView(_settingsModel);
    }

    @Override
    public void okInvoked() {

        // Only the ProjectLevels and Photo pages save anything; OK on any other page just returns
        // to Main.
        switch (_settingsModel.getState()) {
            case ProjectLevels:
                // The service takes a list, so the set is copied before saving.
                List<UUID>  selectedIds = new ArrayList<>(_selectedProjectLevels);
                _projectLevelService.setSyncProjectLevelIds(selectedIds, _propertyId);
                break;
            case Photo:
                // Saves the value last given to scaleChanged. The field starts as the stored value.
                Preferences.s.global().put("ScaleFoto", _scalePhoto);
                break;
        }

        _settingsModel.setState(SettingState.Main);
        getView().updateState(_settingsModel);
    }

    @Override
    public void cancelInvoked() {

        // Pending edits stay in _selectedProjectLevels and _scalePhoto, so reopening a page shows
        // them until they are saved or the presenter is rebuilt.
        _settingsModel.setState(SettingState.Main);
        getView().updateState(_settingsModel);
    }

    @Override
    public void projectLevelsInvoked() {

        _settingsModel.setState(SettingState.ProjectLevels);
        getView().updateState(_settingsModel);
    }

    @Override
    public void photoInvoked() {

        _settingsModel.setState(SettingState.Photo);
        getView().updateState(_settingsModel);
    }

    @Override
    public void supportInvoked() {

        _settingsModel.setState(SettingState.Support);
        getView().updateState(_settingsModel);
    }

    @Override
    public void dialSupportInvoked() {

        confirm(R.string.settings_support, R.string.settings_dial_ajour_support, CONFIRM_DIAL_SUPPORT);
    }

    @Override
    public void exportDataInvoked() {

        showSpinner(R.string.settings_advanced_export_spinner);
        // The spinner is hidden by the callback handed to RescueFiles, not when this method
        // returns.
        new RescueFiles(this::hideSpinner).execute();
    }

    @Override
    public void importDataInvoked() {

        showSpinner(R.string.settings_advanced_import_spinner);
        new RestoreFiles(this::hideSpinner).execute();
    }

    @Override
    public void advancedInvoked() {

        _settingsModel.setState(SettingState.Advanced);
        getView().updateState(_settingsModel);
    }

    @Override
    public void backInvoked() {

        // Back on the main page closes the screen with RESULT_OK; on any sub-page it only returns
        // to Main.
        if (_settingsModel.getState() == SettingState.Main)
            finishActivity(RESULT_OK);
        else {
            _settingsModel.setState(SettingState.Main);
            getView().updateState(_settingsModel);
        }
    }

    @Override
    public void scaleChanged(boolean on) {

        _scalePhoto = on;
    }

    @Override
    public void remoteControlInvoked() {

        // A null launch intent means the package cannot be launched, so the user is offered an
        // install; otherwise the user is offered to start it.
        PackageManager pm = AjourApplication.getContext().getPackageManager();
        Intent          intent  = pm.getLaunchIntentForPackage("com.logmein.rescuemobile");

        if (intent == null)
            confirm(R.string.settings_install_rescue, R.string.settings_confirm_rescue, CONFIRM_INSTALL_RESCUE);
        else
            confirm(R.string.settings_start_rescue, R.string.settings_confirm_rescue, CONFIRM_START_RESCUE);
    }

    @Override
    public void removeSavedPassword() {

        confirm(R.string.dialog_forget_password, R.string.dialog_confirm_forget_password, CONFIRM_DELETE_SYSTEM);
    }

    @Override
    public void languageSelected(int position) {

        // The index is only stored here; the language is applied in confirmed once the user
        // accepts the warning.
        _selectedLanguageIndex = position;
        confirm(R.string.settings_language_change, R.string.settings_language_warning, CONFIRM_CHANGE_LANGUAGE);
    }

    @Override
    public void createProjectInvoked() {

        Intent intent = getIntent(CreateProjectActivity.class);
        startActivity(intent);
    }

    @Override
    public void selectCheckboxInvoked(boolean isSelect) {

        selectAllCheckBox(isSelect);

    }

    @Override
    public void selectAllCheckBox(boolean selected) {

        // Applies the same parent-and-children rule as firstLevelSelected to every top-level
        // entry. The view is refreshed once per parent through addRemoveProjectLevel, and again at
        // the end after all child ids have changed.
        for (int index1 = 0; index1 < _projectLevelMaps.size(); index1++) {

            ProjectLevel projectLevel = _projectLevelMaps.get(index1).getProjectLevel();
            UUID projectLevelId = projectLevel.getId();
            addRemoveProjectLevel(selected, projectLevelId);

            _confirmationProjectLevelId = projectLevelId;
            List<UUID> subLevelIds = _projectLevelService.getIdsByParent(projectLevelId, projectLevel.getCustomerPropertyId());
            boolean allSelected = !Collections.disjoint(_selectedProjectLevels, subLevelIds);

            if (selected) {
                // Select the children too
                if (!allSelected && subLevelIds.size() > 0) {
                    List<UUID> subIds = _projectLevelService.getIdsByParent(_confirmationProjectLevelId, _propertyId);
                    _selectedProjectLevels.addAll(subIds);
                }
            } else {
                // Deselect the children too
                if (allSelected && subLevelIds.size() > 0) {
                    List<UUID> subIds = _projectLevelService.getIdsByParent(_confirmationProjectLevelId, _propertyId);
                    _selectedProjectLevels.removeAll(subIds);
                }
            }
        }
        updateModel();
        getView().updateView(_settingsModel);
    }

    @Override
    public boolean canCreateProperty() {

        // Passes the permission check straight to PermissionService.
        return PermissionService.canCreateProperty();
    }
}
