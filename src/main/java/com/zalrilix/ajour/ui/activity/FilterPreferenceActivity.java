/*
 * Edits the filter preferences: which task statuses are shown and which properties are included.
 * onCreate binds the views and builds a FilterPreferencePresenter from the saved state and the
 * "PropertyId" intent extra. It then wires the list adapters and listeners and calls viewReady
 * once everything exists. updateView rebuilds the rows from a FilterPreferenceModel. Switches,
 * checkboxes, toolbar buttons and project clicks are forwarded to the presenter's toggled*,
 * invoked* and selection methods, and the activity keeps no filter values of its own. There are
 * two sliding drawers: projectViewSlider holds the side-menu project list, and
 * projectViewPreferenceSlider opens from the project-selector row.
 */
package com.zalrilix.ajour.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.FilterPreferenceAdapter;
import com.zalrilix.ajour.adapter.FilterPreferenceProjectAdapter;
import com.zalrilix.ajour.adapter.ProjectViewListAdapter;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.presenter.FilterPreferencePresenter;
import com.zalrilix.ajour.presenter.IFilterPreferencePresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.IFilterPreferenceView;
import com.zalrilix.ajour.ui.viewmodels.FilterPreferenceAdapterItem;
import com.zalrilix.ajour.ui.viewmodels.FilterPreferenceModel;
import com.zalrilix.ajour.ui.widget.DropDown;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.LocaleHelper;
import com.zalrilix.ajour.util.LogHelper;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the click, item-click, checked-change, dropdown and project-button
 * listener. The AdapterView item click, checked-change and dropdown callbacks have empty bodies,
 * so those events do nothing here.
 */
public class FilterPreferenceActivity extends AjourActivity implements IFilterPreferenceView, View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, DropDown.OnDropDownItemSelectedListener, ProjectViewListAdapter.OnItemClickListener, FilterPreferenceProjectAdapter.OnItemClickListener, SlidingMenu.ProjectButtonClickListener {
    @BindView(R.id.ajourfm_filter_cancel)
    ToolbarButton _filterCancel;
    @BindView(R.id.ajourfm_filter_ok)
    ToolbarButton _filterOk;
    @BindView(R.id.filter_preference_root)
    View _filterPreferenceRoot;
    @BindView(R.id.ajourfm_filter_undo)
    ToolbarButton _filterUndo;
    @BindView(R.id.filter_preference_list)
    ListView _list;
    /**
     * Backs _list. Its rows are replaced as a whole in updateView, and the switch and checkbox
     * callbacks cast the clicked view's tag to FilterPreferenceAdapterItem, so row controls must
     * carry their item as the tag.
     */
    private FilterPreferenceAdapter _adapter;
    /**
     * Created in onCreate before any listener is attached. The lambdas read this field when they
     * run, not when they are created.
     */
    private IFilterPreferencePresenter _presenter;
    @BindView(R.id.ajourHeader_subtitle)
    TextView ajourHeaderSubtitle;
    @BindView(R.id.ajourHeader_title)
    TextView ajourHeaderTitle;
    @BindView(R.id.drawer_layout)
    SlidingMenu drawer;
    @BindView(R.id.image_menu)
    ImageView drawerMenu;
    /**
     * Fills fmProjectListView and reports each property check through onItemClick(Boolean, int,
     * int, int).
     */
    private FilterPreferenceProjectAdapter filterProjectViewListAdapter;
    @BindView(R.id.filter_list_switch_row_switch)
    Switch fmProjectAllSwitch;
    @BindView(R.id.fm_projects_list)
    ListView fmProjectListView;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.list_projects)
    ListView projectListView;
    @BindView(R.id.projectPreferenceViewSlider)
    MultiDirectionSlidingDrawer projectViewPreferenceSlider;
    @BindView(R.id.projectViewSlider)
    MultiDirectionSlidingDrawer projectViewSlider;
    @BindView(R.id.image_sync)
    ImageView syncImage;
    @BindView(R.id.text_version)
    TextView textVersion;

    @Override
    public View getRootView() {
        return this._filterPreferenceRoot;
    }

    @Override
    public IPresenter getPresenter() {
        return this._presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.filter_preferences);
        ButterKnife.bind(this);
        // When the extra is absent, -1 is passed to the presenter unchanged.
        int propertyId = this.getIntent().getIntExtra("PropertyId", -1);
        this._filterOk.setOnClickListener(this);
        this._filterCancel.setOnClickListener(this);
        this._filterUndo.setOnClickListener(this);
        // The presenter must exist before initMenuView, which asks it for the property id, and
        // before viewReady at the end.
        this._presenter = new FilterPreferencePresenter(this, savedInstanceState, propertyId);
        this._adapter = new FilterPreferenceAdapter(this);
        // One callback serves every switch row, and the row's item type picks the presenter call.
        // Switch rows of any other type are ignored.
        this._adapter.setSwitchCheckedChanged(view -> {
            Switch switchView = (Switch) view;
            FilterPreferenceAdapterItem item = (FilterPreferenceAdapterItem) switchView.getTag();
            if (item.getType() == FilterPreferenceAdapterItem.FilterPreferenceItemTypes.STATUS_ALL) {
                _presenter.toggledStatusAll(switchView.isChecked());
            } else if (item.getType() == FilterPreferenceAdapterItem.FilterPreferenceItemTypes.ALLPROPERTIES) {
                _presenter.toggledAllProperties(switchView.isChecked());
            }

        });
        this._adapter.setDropdownItemSelectedListener(this);
        this._adapter.setProjectClickListener(view -> projectViewPreferenceSlider.animateToggle());
        // Each checkbox row maps to exactly one of the five status toggles, and the checkbox's
        // state after the click is what gets passed.
        this._adapter.setCheckBoxClickListener(view -> {
            CheckBox checkBox = (CheckBox) view;
            FilterPreferenceAdapterItem item = (FilterPreferenceAdapterItem) checkBox.getTag();
            switch(item.getType()) {
                case STATUS_ACTIVATED:
                    _presenter.toggledStatusActivated(checkBox.isChecked());
                    break;
                case STATUS_DONE:
                    _presenter.toggledStatusDone(checkBox.isChecked());
                    break;
                case STATUS_READY:
                    _presenter.toggledStatusReady(checkBox.isChecked());
                    break;
                case STATUS_EXPIRED:
                    _presenter.toggledStatusExpired(checkBox.isChecked());
                    break;
                case STATUS_REJECTED:
                    // This is the last case, so no break is needed. Any other item type falls out
                    // of the switch without a call.
                    _presenter.toggledStatusRejected(checkBox.isChecked());
            }

        });
        this._list.setAdapter(this._adapter);
        this._list.setOnItemClickListener(this);
        this.filterProjectViewListAdapter = new FilterPreferenceProjectAdapter(this);
        this.filterProjectViewListAdapter.setOnItemClickListener(this);
        this.fmProjectListView.setAdapter(this.filterProjectViewListAdapter);
        // Makes the same presenter call as the ALLPROPERTIES switch in the main list, so both
        // controls drive one setting.
        this.fmProjectAllSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> _presenter.toggledAllProperties(isChecked));
        this.drawer.initMenuView(this._presenter.getPropertyId(), this.navigationView, this.projectViewSlider);
        this.initMenuListeners();
        // viewReady is skipped if finishing was already requested during creation.
        if (!this.isFinishing()) {
            this._presenter.viewReady();
        }

    }

    /**
     * The model argument is not read. The rows only show new values if the model objects they were
     * built with have changed.
     */
    public void updateProjectSelecter(FilterPreferenceModel filterPreferenceModel) {
        this._adapter.notifyDataSetChanged();
    }

    public void updateView(FilterPreferenceModel filterPreferenceModel) {
        int defaultTop = 0;
        // Applies the language stored by LocaleHelper before the status string array is read
        // below.
        LocaleHelper.setLocale(AjourApplication.getContext(), LocaleHelper.getLanguage(AjourApplication.getContext()));
        // The taskstatus array is read by position. Index 0 labels the all-statuses switch, and
        // indices 1 to 5 label the status rows in a different order from the rows themselves: done
        // uses 3, activated 2, ready 1, expired 4 and rejected 5. The array therefore needs at
        // least six entries.
        String[] statusNames = this.getResources().getStringArray(R.array.taskstatus);
        this.drawer.setProjectList(filterPreferenceModel.getPropertyNames(), filterPreferenceModel.getSelectedPropertyIndex());
        this.filterProjectViewListAdapter.setProjects(filterPreferenceModel);
        this.fmProjectListView.setFastScrollEnabled(true);
        this.fmProjectAllSwitch.setChecked(filterPreferenceModel.getAllProperties());
        // Builds nine rows in display order: a status header, the all switch, five status
        // checkboxes, a property header and the project-selector row.
        List<FilterPreferenceAdapterItem> items = new ArrayList<>();
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.HEADER, this.getResources().getString(R.string.filter_row_title_status)));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.STATUS_ALL, filterPreferenceModel, statusNames[0]));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.STATUS_DONE, filterPreferenceModel, statusNames[3]));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.STATUS_ACTIVATED, filterPreferenceModel, statusNames[2]));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.STATUS_READY, filterPreferenceModel, statusNames[1]));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.STATUS_EXPIRED, filterPreferenceModel, statusNames[4]));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.STATUS_REJECTED, filterPreferenceModel, statusNames[5]));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.HEADER, this.getResources().getString(R.string.filter_row_title_property)));
        items.add(new FilterPreferenceAdapterItem(FilterPreferenceAdapterItem.FilterPreferenceItemTypes.PROJECTSELECTER, filterPreferenceModel));
        // Remember the scroll position so it can be restored after the data changes
        int firstVisiblePosition = this._list.getFirstVisiblePosition();
        // The first visible position and its child's top offset are captured before setData and
        // restored by setSelectionFromTop afterwards, so a refresh does not jump the list back to
        // the top. With no children yet, the offset stays 0.
        View firstChild = this._list.getChildAt(0);
        int top = defaultTop;
        if (firstChild != null) {
            top = firstChild.getTop();
        }

        this._adapter.setData(items);
        // The title lookups here and below both index getPropertyNames with
        // getSelectedPropertyIndex, so that index must be within the list or get throws.
        if (this.drawer.getTextProjectName() != null) {
            this.drawer.getTextProjectName().setText(filterPreferenceModel.getPropertyNames().get(filterPreferenceModel.getSelectedPropertyIndex()));
        }

        this.ajourHeaderTitle.setText(filterPreferenceModel.getPropertyNames().get(filterPreferenceModel.getSelectedPropertyIndex()));
        this.textVersion.setText(this._presenter.getVersionName());
        // Restores the scroll position captured before the rows were replaced.
        this._list.setSelectionFromTop(firstVisiblePosition, top);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * OK and Cancel first check the property slider. If it is open, the press only closes it.
     * Otherwise Cancel notifies the presenter, logs an event and finishes, while OK notifies the
     * presenter and logs but does not finish here.
     */
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.ajourfm_filter_cancel:
                if (this.projectViewPreferenceSlider.isOpened()) {
                    this.projectViewPreferenceSlider.animateToggle();
                    return;
                }

                this._presenter.invokedCancel();
                LogHelper.sendEvent("ajourfm_filter_cancel_pressed");
                this.finishActivity();
                return;
            case R.id.ajourfm_filter_ok:
                if (this.projectViewPreferenceSlider.isOpened()) {
                    this.projectViewPreferenceSlider.animateToggle();
                    return;
                }

                this._presenter.invokedOk();
                LogHelper.sendEvent("ajourfm_filter_ok_pressed");
                return;
            case R.id.ajourfm_filter_undo:
                this._presenter.invokedUndo();
                return;
            // The position of default among the cases does not matter. Ids not listed simply
            // return.
            default:
                return;
            case R.id.menu_project_list:
                this.drawer.closeDrawer(GravityCompat.START);
                this.projectViewSlider.animateToggle();
                return;
            case R.id.image_menu:
                if (this.drawer.isDrawerOpen(GravityCompat.START)) {
                    this.drawer.closeDrawer(GravityCompat.START);
                    return;
                }

                this.drawer.openDrawer(GravityCompat.START);
                return;
            // Reached from syncImage, whose listener is set in initMenuListeners.
            case R.id.image_sync:
                this._presenter.syncInvoked();
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * animateToggle flips the slider's state, so this closes projectViewSlider only if it was open
     * when the item was picked.
     */
    public void onItemClick(int position) {
        this._presenter.propertySelected(position);
        this.projectViewSlider.animateToggle();
    }

    /**
     * Back behaves like Cancel but skips the check for an open property slider. After notifying
     * the presenter, it hands over to the base back handling.
     */
    public void onBackPressed() {
        this._presenter.invokedCancel();
        LogHelper.sendEvent("ajourfm_filter_cancel_pressed");
        super.onBackPressed();
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }

    public void onDropDownItemDeselect(DropDown dropDown) {
    }

    public void onDropDownItemSelected(DropDown dropDown, int position) {
    }

    /**
     * Called by filterProjectViewListAdapter for each property check. The four values are passed
     * to the presenter unchanged.
     */
    public void onItemClick(Boolean checked, int position, int propertyId, int propertyCount) {
        this._presenter.setPropertiesIds(checked, position, propertyId, propertyCount);
    }

    /**
     * Does the same as the menu_project_list case in onClick: closes the side drawer and toggles
     * the project slider.
     */
    @Override
    public void onProjectButtonClick() {
        this.drawer.closeDrawer(GravityCompat.START);
        this.projectViewSlider.animateToggle();
    }

    /**
     * Unlike onItemClick(int), this leaves projectViewSlider as it is.
     */
    @Override
    public void onProjectListItemClicked(int position) {
        this._presenter.propertySelected(position);
    }

    /**
     * Only these three views get listeners here. The toolbar buttons are wired in onCreate.
     */
    private void initMenuListeners() {
        this.drawerMenu.setOnClickListener(this);
        this.drawer.setProjectButtonClickListener(this);
        this.syncImage.setOnClickListener(this);
    }
}
