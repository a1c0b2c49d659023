/*
 * A screen for editing the filter on registrations, drawn as one scrolling list of rows that is
 * rebuilt each time the presenter pushes a FilterModel through updateView. Taps on rows open
 * radio, multiple-choice or date-picker dialogs, or flip a checkbox state. Each answer goes back
 * to the presenter, which owns the filter state, through a callback keyed by request code or
 * picker tag. The activity keeps a copy of the last model's lists, selections and flags in fields,
 * because the dialogs and toggles read them later. The buttons and the side drawer send ok,
 * cancel, reset, sync and project choices to the same presenter.
 */
package com.zalrilix.ajour.ui.activity;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.FilterAdapter;
import com.zalrilix.ajour.adapter.ProjectViewListAdapter;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.presenter.FilterPresenter;
import com.zalrilix.ajour.presenter.IFilterPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.IFilterView;
import com.zalrilix.ajour.ui.viewmodels.FilterAdapterItem;
import com.zalrilix.ajour.ui.viewmodels.FilterModel;
import com.zalrilix.ajour.ui.widget.FixedTitleDatePickerDialog;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.MultipleChoiceDialog;
import com.zalrilix.ajour.ui.widget.RadioDialog;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.LocaleHelper;
import com.zalrilix.ajour.util.StringHelper;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Acts as the view for FilterPresenter and as the listener for its own buttons, list rows,
 * dialogs, date pickers and drawer, so every user event comes back through one of its callback
 * methods.
 */
public class FilterActivity extends AjourActivity implements IFilterView, View.OnClickListener, AdapterView.OnItemClickListener, MultipleChoiceDialog.OnMultipleItemsSelectedListener, MultipleChoiceDialog.OnCancelClickedListener, RadioDialog.IRadioDialogOptionSelectedListener, DatePickerDialog.OnDateSetListener,
    SlidingMenu.ProjectButtonClickListener {

    @BindView(R.id.filter_button_ok)
    ToolbarButton _okButton;

    @BindView(R.id.filter_button_cancel)
    ToolbarButton _cancelButton;

    @BindView(R.id.filter_button_reset)
    ToolbarButton _resetButton;

    @BindView(R.id.filter_root)
    View _root;

    @BindView(R.id.filter_list)
    ListView _list;

    /**
     * Created in onCreate from the intent extras; every user action is forwarded to it, and it
     * answers by calling updateView.
     */
    private IFilterPresenter _presenter;

    /**
     * Holds the row list that updateView builds; clicks read back the FilterAdapterItem at the
     * tapped position to decide which dialog or toggle to use.
     */
    private FilterAdapter _adapter;

    /**
     * Parallel lists: the status name and its checked state share an index, and both go as a pair
     * into the status multiple-choice dialog.
     */
    private List<String> _statusNames;
    private List<Boolean> _statusStates;

    private List<String> _categoryGroupNames;
    /**
     * Index of the chosen category group in _categoryGroupNames, passed as the preselected option
     * of the group radio dialog.
     */
    private Integer _categoryGroupSelection;
    /**
     * One list of names per category level; updateView adds one CATEGORY row per entry, and a
     * row's list index picks the list its dialog shows.
     */
    private List<List<String>> _categoryNameLists;
    /**
     * Selected index for each category level, read with the same level index as
     * _categoryNameLists.
     */
    private List<Integer> _categorySelectionIndices;

    /**
     * One company name list serves both the receiver and sender company dialogs, each with its own
     * state list below.
     */
    private List<String> _companyNames;
    private List<Boolean> _receiverCompanyStates;
    private List<Boolean> _senderCompanyStates;
    /**
     * Receiver and sender user names are separate lists, each paired by index with its own state
     * list.
     */
    private List<String> _receiverUserNames;
    private List<String> _senderUserNames;
    private List<Boolean> _receiverUserStates;
    private List<Boolean> _senderUserStates;

    /**
     * Copies of the model's interval dates; the date dialogs read their start values from the
     * clicked row's model, not from these fields.
     */
    private LocalDate _receiverStartDate;
    private LocalDate _senderStartDate;
    private LocalDate _receiverEndDate;
    private LocalDate _senderEndDate;

    /**
     * Last-known toggle states; a row tap sends their negation to the presenter, so they only flip
     * when the next updateView arrives.
     */
    private boolean _onlyForwards;
    private boolean _intervalEnabledForReceiver;
    private boolean _intervalEnabledForSender;

    /**
     * Deadline toggle and date, shown as rows only when "only forwards" is off.
     */
    private boolean _intervalEnabledForDeadline;
    private LocalDate _deadlineEndDate;

    // Dialog tags
    private static final String DIALOG_CATEGORY_GROUP = "categoryGroup";
    /**
     * Tags under which each dialog fragment is shown, so removeDialog can find it again in the
     * fragment manager and dismiss it.
     */
    private static final String DIALOG_CATEGORY = "category";
    private static final String DIALOG_STATUS = "status";
    private static final String DIALOG_SENDER_USER = "senderUser";
    private static final String DIALOG_RECEIVER_USER = "receiverUser";
    private static final String DIALOG_SENDER_COMPANY = "senderCompany";
    private static final String DIALOG_RECEIVER_COMPANY = "receiverCompany";

    // Radio button request codes
    private static final int RADIO_CATEGORY_GROUP = 1;
    /**
     * Radio request codes reuse the values of the multiple-choice codes below; this does not clash
     * because each kind of dialog reports to its own callback.
     */
    private static final int RADIO_CATEGORY = 2;

    // Multiple choice request codes
    private static final int MULTIPLE_CHOICE_STATUS = 1;
    private static final int MULTIPLE_CHOICE_RECEIVER_COMPANY = 2;
    private static final int MULTIPLE_CHOICE_RECEIVER_USER = 3;
    private static final int MULTIPLE_CHOICE_SENDER_COMPANY = 4;
    private static final int MULTIPLE_CHOICE_SENDER_USER = 5;

    /**
     * Level of the category dialog now open, stored when it opens because
     * onRadioDialogOptionSelected only receives the selection and request code, not the level.
     */
    private int _currentCategoryListIndexForDialog;

    /**
     * Drawer views used by the sliding project menu; initMenuView and initSlidingMenuListeners
     * wire them up in onCreate.
     */
    @BindView(R.id.drawer_layout) SlidingMenu drawer;
    @BindView(R.id.image_menu) ImageView drawerMenu;
    @BindView(R.id.navigation_view) NavigationView navigationView;
    @BindView(R.id.list_projects) ListView projectListView;
    @BindView(R.id.projectViewSlider) MultiDirectionSlidingDrawer projectViewSlider;
    @BindView(R.id.image_sync) ImageView syncImage;
    @BindView(R.id.ajourHeader_title) TextView propertyName;
    @BindView(R.id.ajourHeader_subtitle) TextView registrationTypeName;
    @BindView(R.id.text_version) TextView textVersion;

    private ProjectViewListAdapter projectViewListAdapter;

    /**
     * Kept as Integer objects because they are set as DatePicker tags and compared again by
     * reference in onDateSet.
     */
    private static final Integer DATE_PICKER_DEADLINE = 1;
    private static final Integer DATE_PICKER_RECEIVER_START = 2;
    private static final Integer DATE_PICKER_RECEIVER_END = 3;
    private static final Integer DATE_PICKER_SENDER_START = 4;
    private static final Integer DATE_PICKER_SENDER_END = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);
        ButterKnife.bind(this);

        Integer propertyId;
        RegistrationTypeEnum registrationType;

        Intent intent = getIntent();
        // A missing PropertyId extra gives 0.
        propertyId = intent.getIntExtra("PropertyId", 0);
        // The registration type arrives as a serializable extra and is cast straight to the enum;
        // it is null if the extra is absent.
        registrationType = (RegistrationTypeEnum) intent.getSerializableExtra("RegistrationType");

        // The saved state bundle goes to the presenter, which is where filter state lives across
        // recreation.
        _presenter = new FilterPresenter(this, registrationType, propertyId, savedInstanceState);

        _okButton.setOnClickListener(this);
        _cancelButton.setOnClickListener(this);
        _resetButton.setOnClickListener(this);

        // Checkbox taps bypass onItemClick and come through this listener; it reads the
        // FilterAdapterItem kept in the checkbox tag and sends the box's new checked state, where
        // onItemClick sends the negated stored field.
        _adapter = new FilterAdapter();
        _adapter.setCheckBoxClickListener(view -> {
            final CheckBox checkBox = (CheckBox) view;
            final FilterAdapterItem item = (FilterAdapterItem) checkBox.getTag();
            // Only the four row kinds with a checkbox are handled; any other type is ignored.
            switch (item.getType()) {
                case ONLY_FORWARDS:
                    _presenter.toggledForwards(checkBox.isChecked());
                    break;
                case DEADLINE:
                    _presenter.toggledDeadline(checkBox.isChecked());
                    break;
                case RECEIVER_INTERVAL:
                    _presenter.toggledReceiverInterval(checkBox.isChecked());
                    break;
                case SENDER_INTERVAL:
                    _presenter.toggledSenderInterval(checkBox.isChecked());
                    break;
                default:
                    break;
            }
        });

        _list.setAdapter(_adapter);
        _list.setOnItemClickListener(this);

        // The drawer needs the property id from the presenter, which is why the presenter is
        // created before this call.
        this.drawer.initMenuView(
                this._presenter.getPropertyId(),
                this.navigationView,
                this.projectViewSlider
        );
        this.initSlidingMenuListeners();

        // The presenter is only asked to load when the activity is not already finishing, so no
        // model is pushed to a screen on its way out.
        if (!isFinishing())
            _presenter.viewReady();
    }

    @Override
    public View getRootView() {
        return this._root;
    }

    /**
     * Copies the model into the fields the dialogs read, refreshes the drawer and header, then
     * rebuilds the whole row list; the rows present depend on the registration type and on the
     * only-forwards and interval flags.
     */
    @Override
    public void updateView(FilterModel model) {

        boolean scrollToEnd = false;

        // Compares the stored sender flag, still from the previous model, with the new one; it
        // must run before the fields are overwritten below. Example: previous false, new true
        // gives a change to enabled, so the list scrolls.
        boolean senderIntervalWasEnabled = this._intervalEnabledForSender != model.isIntervalEnabledForSender();
        if (senderIntervalWasEnabled && model.isIntervalEnabledForSender()) {
            scrollToEnd = true;
        }

        // Reapplies the language LocaleHelper reports for this activity before the getString calls
        // below build header titles.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        _statusNames = model.getStatusNames();
        _statusStates = model.getStatusStates();
        _categoryGroupNames = model.getCategoryGroupNames();
        _categoryGroupSelection = model.getCategoryGroupSelection();
        _categoryNameLists = model.getCategoryNameLists();
        _categorySelectionIndices = model.getCategorySelectionIndices();
        _companyNames = model.getCompanyNames();
        _receiverCompanyStates = model.getReceiverCompanyStates();
        _senderCompanyStates = model.getSenderCompanyStates();
        _receiverUserNames = model.getReceiverUserNames();
        _senderUserNames = model.getSenderUserNames();
        _receiverUserStates = model.getReceiverUserStates();
        _senderUserStates = model.getSenderUserStates();
        _receiverStartDate = model.getReceiverStartDate();
        _receiverEndDate = model.getReceiverEndDate();
        _senderStartDate = model.getSenderStartDate();
        _senderEndDate = model.getSenderEndDate();

        _onlyForwards = model.onlyForwards();
        _deadlineEndDate = model.getDeadlineEndDate();
        _intervalEnabledForDeadline = model.isIntervalEnabledForDeadline();
        _intervalEnabledForReceiver = model.isIntervalEnabledForReceiver();
        _intervalEnabledForSender = model.isIntervalEnabledForSender();

        // Passes the property names and the selected index on to the drawer's project list.
        this.drawer.setProjectList(
                model.getPropertyNames(),
                model.getSelectedPropertyIndex()
        );

        // Apply property information
        this.propertyName.setText(model.getPropertyName());

        this.textVersion.setText(_presenter.getVersionName());

        // The row order built here is the order shown: status, optional only-forwards, category
        // group and levels, receiver, sender, then deadline.
        List<FilterAdapterItem> items = new ArrayList<>();

        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.HEADER, getString(R.string.filter_row_title_status)));
        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.STATUS, model));

        // The only-forwards row is left out for QA registrations.
        if (model.getRegistrationType() != RegistrationTypeEnum.QA) {
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.ONLY_FORWARDS, model));
        }

        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.HEADER, getString(R.string.filter_section_group_category)));

        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.CATEGORY_GROUP, model));

        // One CATEGORY row per level; with three level lists this adds rows for indices 0, 1 and
        // 2, and a null list adds none.
        if (_categoryNameLists != null) {
            for (int index = 0; index < _categoryNameLists.size(); index++) {
                items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.CATEGORY, model, index));
            }
        }

        // With only-forwards on, the receiver and sender sections get forward-specific header
        // titles.
        if (model.onlyForwards()) {
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.HEADER, getString(R.string.filter_forward_recipient)));
        } else {
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.HEADER, getString(R.string.filter_section_receiver)));
        }

        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.RECEIVER_COMPANY, model));
        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.RECEIVER_USER, model));

        // Interval rows, and the date rows below them, appear only when only-forwards is off, and
        // the date rows only when their interval is enabled.
        if (!model.onlyForwards()) {
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.RECEIVER_INTERVAL, model));
            if (model.isIntervalEnabledForReceiver()) {
                items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.RECEIVER_START_DATE, model));
                items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.RECEIVER_END_DATE, model));
            }
        }

        if (model.onlyForwards()) {
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.HEADER, getString(R.string.filter_forward_sender)));
        } else {
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.HEADER, getString(R.string.filter_section_sender)));
        }

        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.SENDER_COMPANY, model));
        items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.SENDER_USER, model));

        // The deadline section, like the sender interval, is built only when only-forwards is off.
        if (!model.onlyForwards()) {
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.SENDER_INTERVAL, model));
            if (model.isIntervalEnabledForSender()) {
                items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.SENDER_START_DATE, model));
                items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.SENDER_END_DATE, model));
            }

            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.HEADER, getString(R.string.filter_section_deadline)));
            items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.DEADLINE, model));
            if (model.isIntervalEnabledForDeadline()) {
                items.add(new FilterAdapterItem(FilterAdapterItem.FilterAdapterItemType.DEADLINE_DATE, model));
            }
        }

        _adapter.setData(items);

        // Scrolls to the last row when the sender interval has just been switched on, so the newly
        // added rows at the bottom of the list come into view.
        if (scrollToEnd) {
            _list.setSelection(items.size() - 1);
        }

        // Apply registration type information
        final String registrationTypeName = model.getRegistrationType().getName();
        // The subtitle shows the registration type name with only its first letter changed to
        // upper case.
        this.registrationTypeName.setText(StringHelper.toUpperCaseFirstLetter(registrationTypeName));
    }

    /**
     * Routes a multiple-choice result to the presenter by request code; only the user dialogs are
     * dismissed here by tag, the others are left as they are.
     */
    @Override
    public void onMultipleItemsSelected(List<Boolean> selection, int requestCode) {
        switch (requestCode) {
            case MULTIPLE_CHOICE_STATUS:
                _presenter.selectedStatuses(selection);
                break;
            case MULTIPLE_CHOICE_RECEIVER_COMPANY:
                _presenter.selectedReceiverCompanies(selection);
                break;
            case MULTIPLE_CHOICE_RECEIVER_USER:
                _presenter.selectedReceiverUsers(selection);
                this.removeDialog(DIALOG_RECEIVER_USER);
                break;
            case MULTIPLE_CHOICE_SENDER_COMPANY:
                _presenter.selectedSenderCompanies(selection);
                break;
            case MULTIPLE_CHOICE_SENDER_USER:
                _presenter.selectedSenderUsers(selection);
                this.removeDialog(DIALOG_SENDER_USER);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a shown fragment by tag and dismisses it if it is a DialogFragment;
     * dismissAllowingStateLoss does not throw if the activity's state has already been saved.
     */
    private void removeDialog(String tag) {
        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        if (prev instanceof DialogFragment) {
            ((DialogFragment) prev).dismissAllowingStateLoss();
        }
    }

    /**
     * Routes a radio choice to the presenter; a category choice is paired with the level stored
     * when that dialog opened, and the category dialog is then dismissed by tag.
     */
    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int selection, int requestCode) {
        switch (requestCode) {
            case RADIO_CATEGORY_GROUP:
                _presenter.selectedCategoryGroup(selection);
                break;

            case RADIO_CATEGORY:
                _presenter.selectedCategory(selection, _currentCategoryListIndexForDialog);
                this.removeDialog(DIALOG_CATEGORY);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the three toolbar buttons and the drawer views set up in initSlidingMenuListeners;
     * an unknown view id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_button_ok:
                _presenter.okInvoked();
            break;

            case R.id.filter_button_cancel:
                _presenter.cancelInvoked();
            break;

            case R.id.filter_button_reset:
                _presenter.resetInvoked();
            break;

            // The menu image toggles the drawer from the start edge.
            case R.id.image_menu:
                if (this.drawer.isDrawerOpen(Gravity.START)) {
                    this.drawer.closeDrawer(Gravity.START);
                } else {
                    this.drawer.openDrawer(Gravity.START);
                }
            break;

            case R.id.image_sync:
                this._presenter.syncInvoked();
            break;

            // The project list entry closes the drawer and slides the project view, as
            // onProjectButtonClick does.
            case R.id.menu_project_list:
                this.drawer.closeDrawer(Gravity.START);
                this.projectViewSlider.animateToggle();
            break;
        }
    }

    /**
     * Chooses what a row tap does from the tapped item's type: opens a dialog, flips a toggle, or
     * opens a date picker; headers fall through to default and do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // The item comes from the list's adapter, so its type and list index match the row tapped.
        FilterAdapterItem item = (FilterAdapterItem) adapter.getAdapter().getItem(position);

        switch (item.getType()) {
            case CATEGORY_GROUP: {
                RadioDialog dialog = RadioDialog.newInstance(getString(R.string.toolbar_categorygroup), _categoryGroupNames, _categoryGroupSelection, this, this, RADIO_CATEGORY_GROUP);
                dialog.show(getFragmentManager(), DIALOG_CATEGORY_GROUP);
                break;
            }
            case CATEGORY: {

                // Stored before the dialog opens, so the radio callback can tell which level was
                // edited.
                _currentCategoryListIndexForDialog = item.getListIndex();

                // Level 0 gets the category title; deeper levels get the level title plus their
                // index, for example index 2 gives the level title followed by " 2".
                String title = _currentCategoryListIndexForDialog == 0
                        ? getString(R.string.filter_row_title_category)
                        : getString(R.string.filter_row_title_level) + " " + _currentCategoryListIndexForDialog;

                // Shows that level's names with its current selection preselected.
                RadioDialog dialog = RadioDialog.newInstance(
                        title,
                        _categoryNameLists.get(_currentCategoryListIndexForDialog),
                        _categorySelectionIndices.get(_currentCategoryListIndexForDialog),
                        this,
                        this,
                        RADIO_CATEGORY
                );
                dialog.show(getFragmentManager(), DIALOG_CATEGORY);
                break;
            }
            case STATUS: {
                // Each multiple-choice dialog gets the current states and names plus its request
                // code, which onMultipleItemsSelected and onCancelClicked use to tell the dialogs
                // apart.
                MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.toolbar_status), _statusStates, _statusNames, this, this, MULTIPLE_CHOICE_STATUS);
                dialog.setOnCancelClickedListener(this);
                dialog.show(getFragmentManager(), DIALOG_STATUS);
                break;
            }
            case RECEIVER_COMPANY: {
                MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_company), _receiverCompanyStates, _companyNames, this, this, MULTIPLE_CHOICE_RECEIVER_COMPANY);
                dialog.setOnCancelClickedListener(this);
                dialog.show(getFragmentManager(), DIALOG_RECEIVER_COMPANY);
                break;
            }
            case RECEIVER_USER: {
                MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_user), _receiverUserStates, _receiverUserNames, this, this, MULTIPLE_CHOICE_RECEIVER_USER);
                dialog.setOnCancelClickedListener(this);
                dialog.show(getFragmentManager(), DIALOG_RECEIVER_USER);
                break;
            }
            case SENDER_COMPANY: {
                // Sender and receiver company dialogs share _companyNames but pass different state
                // lists and request codes.
                MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_company), _senderCompanyStates, _companyNames, this, this, MULTIPLE_CHOICE_SENDER_COMPANY);
                dialog.setOnCancelClickedListener(this);
                dialog.show(getFragmentManager(), DIALOG_SENDER_COMPANY);
                break;
            }
            case SENDER_USER: {
                MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.filter_row_title_user), _senderUserStates, _senderUserNames, this, this, MULTIPLE_CHOICE_SENDER_USER);
                dialog.setOnCancelClickedListener(this);
                dialog.show(getFragmentManager(), DIALOG_SENDER_USER);
                break;
            }

            // A tap on an interval row sends the negation of the stored flag, just as the checkbox
            // does with its new state.
            case RECEIVER_INTERVAL:
                _presenter.toggledReceiverInterval(!_intervalEnabledForReceiver);
            break;

            // Date rows open a picker seeded from the row's model date, and the tag set on the
            // picker tells onDateSet which date was edited.
            case RECEIVER_START_DATE:
                // Joda months run 1 to 12 and the Android picker counts 0 to 11, so one is
                // subtracted; March (3) opens the picker on month 2.
                FixedTitleDatePickerDialog receiverStartDatePickerDialog = new FixedTitleDatePickerDialog(this, this, item.getModel().getReceiverStartDate().getYear(),
                    item.getModel().getReceiverStartDate().getMonthOfYear() - 1, item.getModel().getReceiverStartDate().getDayOfMonth(), getString(R.string.filter_row_title_interval_from));
                // The tag must be one of the static constants, because onDateSet compares tags by
                // reference.
                receiverStartDatePickerDialog.getDatePicker().setTag(DATE_PICKER_RECEIVER_START);
                receiverStartDatePickerDialog.show();
            break;

            case RECEIVER_END_DATE:
                FixedTitleDatePickerDialog receiverEndDatePickerDialog = new FixedTitleDatePickerDialog(this, this, item.getModel().getReceiverEndDate().getYear(),
                    item.getModel().getReceiverEndDate().getMonthOfYear() - 1, item.getModel().getReceiverEndDate().getDayOfMonth(), getString(R.string.filter_row_title_interval_to));
                receiverEndDatePickerDialog.getDatePicker().setTag(DATE_PICKER_RECEIVER_END);
                receiverEndDatePickerDialog.show();
            break;

            case SENDER_INTERVAL:
                _presenter.toggledSenderInterval(!_intervalEnabledForSender);
            break;

            case SENDER_START_DATE:

                FixedTitleDatePickerDialog senderStartDatePickerDialog = new FixedTitleDatePickerDialog(this, this, item.getModel().getSenderStartDate().getYear(),
                    item.getModel().getSenderStartDate().getMonthOfYear() - 1, item.getModel().getSenderStartDate().getDayOfMonth(), getString(R.string.filter_row_title_interval_from));
                senderStartDatePickerDialog.getDatePicker().setTag(DATE_PICKER_SENDER_START);
                senderStartDatePickerDialog.show();
            break;

            case SENDER_END_DATE:
                FixedTitleDatePickerDialog senderEndDatePickerDialog = new FixedTitleDatePickerDialog(this, this, item.getModel().getSenderEndDate().getYear(),
                    item.getModel().getSenderEndDate().getMonthOfYear() - 1, item.getModel().getSenderEndDate().getDayOfMonth(), getString(R.string.filter_row_title_interval_to));
                senderEndDatePickerDialog.getDatePicker().setTag(DATE_PICKER_SENDER_END);
                senderEndDatePickerDialog.show();
            break;

            // Only-forwards and deadline rows flip their stored flag the same way as the interval
            // rows.
            case ONLY_FORWARDS:
                _presenter.toggledForwards(!_onlyForwards);
            break;
            case DEADLINE:
                _presenter.toggledDeadline(!_intervalEnabledForDeadline);
            break;
            // The deadline picker is seeded from the model's deadline end date and tagged for the
            // deadline branch in onDateSet.
            case DEADLINE_DATE:
                FixedTitleDatePickerDialog deadlinePickerDialog = new FixedTitleDatePickerDialog(this, this, item.getModel().getDeadlineEndDate().getYear(),
                    item.getModel().getDeadlineEndDate().getMonthOfYear() - 1, item.getModel().getDeadlineEndDate().getDayOfMonth(), getString(R.string.filter_row_title_deadline_date));
                deadlinePickerDialog.getDatePicker().setTag(DATE_PICKER_DEADLINE);
                deadlinePickerDialog.show();
            break;
            default:
            break;
        }

    }

    /**
     * Turns the picked date into a LocalDate and sends it to the presenter method chosen by the
     * picker's tag; a tag matching none of the constants is ignored.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // Adds one to the 0-based picker month; month 2 from the picker becomes March (3) in the
        // LocalDate.
        final LocalDate date = new LocalDate(year, month + 1, day);

        // Reference comparison matches because each picker's tag was set to the very same static
        // Integer object.
        if (datePicker.getTag() == DATE_PICKER_DEADLINE) {
            _presenter.updatedDeadlineEndDate(date);
        } else if (datePicker.getTag() == DATE_PICKER_RECEIVER_START) {
            _presenter.updatedReceiverStartDate(date);
        } else if (datePicker.getTag() == DATE_PICKER_RECEIVER_END) {
            _presenter.updatedReceiverEndDate(date);
        } else if (datePicker.getTag() == DATE_PICKER_SENDER_START) {
            _presenter.updatedSenderStartDate(date);
        } else if (datePicker.getTag() == DATE_PICKER_SENDER_END) {
            _presenter.updatedSenderEndDate(date);
        }
    }

    /**
     * A cancelled multiple-choice dialog is dismissed by its tag without telling the presenter, so
     * the filter state stays as it was.
     */
    @Override
    public void onCancelClicked(int requestCode) {
        switch (requestCode) {
            case MULTIPLE_CHOICE_STATUS:
                this.removeDialog(DIALOG_STATUS);
                break;
            case MULTIPLE_CHOICE_RECEIVER_COMPANY:
                this.removeDialog(DIALOG_RECEIVER_COMPANY);
                break;
            case MULTIPLE_CHOICE_RECEIVER_USER:
                this.removeDialog(DIALOG_RECEIVER_USER);
                break;
            case MULTIPLE_CHOICE_SENDER_COMPANY:
                this.removeDialog(DIALOG_SENDER_COMPANY);
                break;
            case MULTIPLE_CHOICE_SENDER_USER:
                this.removeDialog(DIALOG_SENDER_USER);
                break;
            default:
                break;
        }
    }

    /**
     * The override does nothing, so the back key never leaves this screen; ok and cancel are the
     * ways out.
     */
    @Override
    public void onBackPressed() {
        // Disable back button
    }

    // <editor-fold desc="Mandatory interface solutions">
    @Override
    public IPresenter getPresenter() {
        return null;
    }
    // </editor-fold>

    // <editor-fold desc="Sliding menu support">
    private void initSlidingMenuListeners() {
        // The activity itself handles menu and sync clicks in onClick, and drawer project events
        // in the two methods below.
        this.drawerMenu.setOnClickListener(this);
        this.drawer.setProjectButtonClickListener(this);
        this.drawer.setProjectItemClickListener(this);
        this.syncImage.setOnClickListener(this);
    }

    /**
     * Closes the drawer before toggling the project slider, so both panels are not shown at once.
     */
    @Override
    public void onProjectButtonClick() {
        this.drawer.closeDrawer(Gravity.START);
        this.projectViewSlider.animateToggle();
    }

    /**
     * The index is passed on unchanged to the presenter, which decides what picking that project
     * does.
     */
    @Override
    public void onProjectListItemClicked(int index) {
        this._presenter.projectSelected(index);
    }
    // </editor-fold>
}
