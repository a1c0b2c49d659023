/*
 * Runs the settings screen as a thin view over ISettingsPresenter. Taps on buttons, list rows, the
 * checkbox and the language dialog are forwarded to the presenter. The presenter answers through
 * updateView and updateState with a SettingsModel, which fill the labels and lists and choose the
 * ViewFlipper page. List rows are told apart by position, so the order in setSettingAdapter must
 * match the position constants. The back key is routed to the presenter instead of closing the
 * activity.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.ISettingsProjectLevelAdapterUtilizer;
import com.zalrilix.ajour.adapter.SettingsProjectLevelAdapter;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.ISettingsPresenter;
import com.zalrilix.ajour.presenter.SettingsPresenter;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.interfaces.ISettingsActivity;
import com.zalrilix.ajour.ui.viewmodels.SettingsModel;
import com.zalrilix.ajour.ui.widget.RadioDialog;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LocaleHelper;
import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AjourActivity implements ISettingsActivity, View.OnClickListener, ISettingsProjectLevelAdapterUtilizer, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, RadioDialog.IRadioDialogOptionSelectedListener {

    /**
     * Row positions of the main list, in the order setSettingAdapter adds titles; updateState
     * reuses 0 to 4 as ViewFlipper child indexes (Main 0, ProjectLevels 1, Photo 2, Support 3,
     * Advanced 4).
     */
    private static final int SYNC_PROJECT_FOLDERS = 0;
    private static final int PHOTO_QUALITY = 1;
    private static final int AJOUR_SUPPORT = 2;
    private static final int ADVANCED = 3;
    private static final int CHANGE_LANGUAGE = 4;
    private static final int REMOVE_SAVED_PASSWORD = 5;
    /**
     * Exists as a row only when _canCreateProperty is true, so it is the seventh row or absent.
     */
    private static final int CREATE_PROJECT = 6;


    @BindView(R.id.settings_root) ViewGroup _settingsRoot;
    @BindView(R.id.back_view) View _buttonBack;

    @BindView(R.id.back_text) TextView _backText;
    @BindView(R.id.image_back) ImageView _imageBack;

    @BindView(R.id.settings_button_ok) ToolbarButton _buttonOk;
    @BindView(R.id.settings_button_cancel) ToolbarButton _buttonCancel;
    @BindView(R.id.settings_button_all) ToolbarButton _buttonAll;

    @BindView(R.id.settings_list) ListView _settingsList;
    @BindView(R.id.settings_viewflipper_main) ViewFlipper _viewFlipperMain;
    @BindView(R.id.settings_projectlevels_list) ExpandableListView _projectLevelsList;
    @BindView(R.id.settings_function) TextView _labelFunction;
    @BindView(R.id.settings_project) TextView _labelProject;
    @BindView(R.id.settings_photo_scale) CheckBox _scalePhotos;
    @BindView(R.id.settings_support_dial) TextView _supportDialLabel;
    @BindView(R.id.settings_support_remotecontrol) TextView _rescueLabel;
    @BindView(R.id.settings_advanced_export) TextView _exportLabel;
    @BindView(R.id.settings_advanced_import) TextView _importLabel;
    @BindView(R.id.horizontal_layout) HorizontalScrollView horizontalScrollView;

    /**
     * Flipped on each tap of the "all" button before it is sent, so the first tap sends false.
     */
    private boolean checkBoxSelected = true;

    private ISettingsPresenter _presenter;
    /**
     * Read from the presenter in onCreate; setSettingAdapter adds the create-project row only when
     * it is true.
     */
    private boolean _canCreateProperty;
    private SettingsProjectLevelAdapter _projectLevelAdapter;
    /**
     * Both language fields are set only by updateView and are passed to the language dialog.
     */
    private List<String> _languageNames;
    private int _languageSelection;

    /**
     * Request code for the sync screen started from invokedSync.
     */
    private static final int INTENT_SYNC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.settings);
        ButterKnife.bind(this);

        // -1 when the launching intent carries no property id.
        int propertyId = getIntent().getIntExtra("PropertyId", -1);

        _presenter = new SettingsPresenter(this, propertyId, savedInstanceState);

        _buttonCancel.setOnClickListener(this);
        _buttonOk.setOnClickListener(this);
        _buttonAll.setOnClickListener(this);
        _buttonBack.setOnClickListener(this);
        _scalePhotos.setOnCheckedChangeListener(this);
        _projectLevelAdapter = new SettingsProjectLevelAdapter(this);
        _projectLevelsList.setAdapter(_projectLevelAdapter);

        // Must be read before setSettingAdapter, which decides from it whether to add the
        // create-project row.
        _canCreateProperty = _presenter.canCreateProperty();
        setSettingAdapter();
        _settingsList.setOnItemClickListener(this);
        this._supportDialLabel.setOnClickListener(this);
        this._rescueLabel.setOnClickListener(this);
        this._exportLabel.setOnClickListener(this);
        this._importLabel.setOnClickListener(this);
        // Keeps the ViewFlipper from animating the child it shows first.
        _viewFlipperMain.setAnimateFirstView(false);
    }

    @OnClick (R.id.image_sync)
    void invokedSync() {
        LogHelper.sendEvent("settings_sync_button_pressed");
        Intent intent = getIntent(SyncActivity.class);
        // The sync screen is always started for construction data from here.
        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Context context = AjourApplication.getContext();
        // The locale is reapplied before the list is rebuilt so the row titles are read in the
        // current language, for example after a language change elsewhere.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
        setSettingAdapter();
    }

    private void setSettingAdapter() {
        // Builds six titles, or seven with create-project, whose indexes must line up with the
        // position constants handled in onItemClick.
        List<String> postTitles = new ArrayList<>();
        postTitles.add(I18N.getString(R.string.settings_options_sync_folders));
        postTitles.add(I18N.getString(R.string.settings_options_photo_quality));
        postTitles.add(I18N.getString(R.string.settings_options_support));
        postTitles.add(I18N.getString(R.string.settings_options_advanced));
        postTitles.add(I18N.getString(R.string.settings_options_language));
        postTitles.add(I18N.getString(R.string.settings_options_forget_password));
        if (_canCreateProperty) {
            postTitles.add(I18N.getString(R.string.settings_options_create_project));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.settings_main_first, R.id.settings_main_label , postTitles);
        _settingsList.setAdapter(arrayAdapter);
    }

    @Override
    public View getRootView() {
        return _settingsRoot;
    }

    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    @Override
    public void onClick(View v) {

        // The detail labels and toolbar buttons all share this one listener and are told apart by
        // view id; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.back_view:
                _presenter.backInvoked();
                break;
            case R.id.settings_button_ok:
                _presenter.okInvoked();
                break;
            case R.id.settings_button_cancel:
                _presenter.cancelInvoked();
                break;
            case R.id.settings_button_all:
                // Flips the remembered state so that each tap sends the opposite of the previous
                // one.
                checkBoxSelected = !checkBoxSelected;
                _presenter.selectCheckboxInvoked(checkBoxSelected);
                break;
            case R.id.settings_advanced_export:
                _presenter.exportDataInvoked();
                break;
            case R.id.settings_advanced_import:
                _presenter.importDataInvoked();
                break;
            case R.id.settings_support_remotecontrol:
                _presenter.remoteControlInvoked();
                break;
            case R.id.settings_support_dial:
                _presenter.dialSupportInvoked();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(SettingsModel settings) {
        // The language names and selection are cached for the dialog shown from the language row.
        _languageNames = settings.getLanguageNames();
        _languageSelection = settings.getLanguageIndex();

        //Main page
        _labelProject.setText(settings.getPropertyName());

        //Project levels
        _projectLevelAdapter.setData(settings.getProjectLevels());

        //Photo
        _scalePhotos.setChecked(settings.getScalePhoto());
        // The page and toolbar state follow every data update.
        this.updateState(settings);
    }

    @Override
    public void firstLevelChecked(int position, boolean isChecked) {
        // The group expands whether the box was checked or unchecked, and the change then goes to
        // the presenter.
        _projectLevelsList.expandGroup(position);
        _presenter.firstLevelSelected(position, isChecked);
    }

    @Override
    public void secondLevelChecked(int firstLevelPosition, int secondLevelPosition, boolean isChecked) {
        _presenter.secondLevelSelected(firstLevelPosition, secondLevelPosition, isChecked);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch runs on row position, not id; the create-project case has no break of its own
        // and ends in the default break.
        switch (position) {
            case SYNC_PROJECT_FOLDERS:
                _presenter.projectLevelsInvoked();
                LogHelper.sendEvent("sync_project_button_pressed");
                break;
            case PHOTO_QUALITY:
                _presenter.photoInvoked();
                LogHelper.sendEvent("photo_quality_button_pressed");
                break;
            case AJOUR_SUPPORT:
                _presenter.supportInvoked();
                LogHelper.sendEvent("ajour_support_button_pressed");
                break;
            case ADVANCED:
                _presenter.advancedInvoked();
                LogHelper.sendEvent("advanced_button_pressed");
                break;
            case CHANGE_LANGUAGE:
                LogHelper.sendEvent("change_language_button_pressed");
                // Opens a radio dialog preselected at the cached language; the choice comes back
                // through onRadioDialogOptionSelected with RADIO_LANGUAGE_TYPE as request code.
                RadioDialog.newInstance(this.getString(R.string.settings_language_change), _languageNames, _languageSelection, this, this, RADIO_LANGUAGE_TYPE).show(getFragmentManager(), "language");
                break;
            case REMOVE_SAVED_PASSWORD:
                LogHelper.sendEvent("forgot_password_button_pressed");
                _presenter.removeSavedPassword();
                break;
            case CREATE_PROJECT:
                LogHelper.sendEvent("create_project_button_pressed");
                _presenter.createProjectInvoked();
            default:
                break;
        }
    }
    @Override
    public void updateState(SettingsModel settings) {
        // Back is enabled on every update and then disabled again only for the ProjectLevels page.
        this.enableBackButton();
        switch (settings.getState()) {
            case Main:
                _labelFunction.setText(this.getString(R.string.toolbar_settings));
                _viewFlipperMain.setDisplayedChild(SYNC_PROJECT_FOLDERS);
                horizontalScrollView.setVisibility(View.GONE);
                break;
            case ProjectLevels:
                _labelFunction.setText(this.getString(R.string.settings_sync_of_projectlevels));
                // The "all" button is shown on ProjectLevels and hidden on Photo; other states
                // leave it as it was.
                _buttonAll.setVisibility(View.VISIBLE);
                _viewFlipperMain.setDisplayedChild(PHOTO_QUALITY);
                horizontalScrollView.setVisibility(View.VISIBLE);
                this.disableBackButton();
                break;
            case Photo:
                _labelFunction.setText(this.getString(R.string.settings_photo_settings));
                _viewFlipperMain.setDisplayedChild(AJOUR_SUPPORT);
                horizontalScrollView.setVisibility(View.VISIBLE);
                _buttonAll.setVisibility(View.GONE);
                break;
            // Support leaves the horizontal scroll view as the previous state set it.
            case Support:
                _labelFunction.setText(this.getString(R.string.settings_ajour_support));
                _viewFlipperMain.setDisplayedChild(ADVANCED);
                break;
            case Advanced:
                _labelFunction.setText(this.getString(R.string.settings_advanced));
                _viewFlipperMain.setDisplayedChild(CHANGE_LANGUAGE);
                horizontalScrollView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void disableBackButton() {
        // The control is disabled and its image and text are hidden, so it is neither usable nor
        // visible.
        _buttonBack.setEnabled(false);
        _imageBack.setVisibility(View.GONE);
        _backText.setVisibility(View.GONE);
    }

    private void enableBackButton() {
        _buttonBack.setEnabled(true);
        _imageBack.setVisibility(View.VISIBLE);
        _backText.setVisibility(View.VISIBLE);
    }

    //Disable going back
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the presenter decides whether to change page or
        // close.
        LogHelper.sendEvent("settings_back_pressed");
        _presenter.backInvoked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the photo-scale checkbox is registered with this listener.
        switch (buttonView.getId()) {
            case R.id.settings_photo_scale:
                _presenter.scaleChanged(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Request code that tells the language dialog's answer apart in onRadioDialogOptionSelected.
     */
    private static final int RADIO_LANGUAGE_TYPE = 0;

    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int which, int requestCode) {
        switch (requestCode) {
            case RADIO_LANGUAGE_TYPE:
                // which is the index of the chosen entry in the language names given to the
                // dialog.
                _presenter.languageSelected(which);
                break;
            default:
                break;
        }
    }
}
