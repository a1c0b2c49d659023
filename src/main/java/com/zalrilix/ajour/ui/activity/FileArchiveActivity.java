/*
 * Drives a file archive screen by forwarding user actions to a presenter and rendering whatever
 * state the presenter pushes back. onCreate binds the views and builds the presenter, either from
 * a shared-content intent or from a "PropertyId" extra. It then wires the buttons, the list and
 * the drawer to this activity and asks the presenter to render. The presenter answers through
 * updateView with a FileArchiveModel, or through showContextMenu and selectProperty. Those open
 * popups whose choices return through pickerItemSelected, told apart by picker id. The sort
 * options and index are only refreshed by updateView, so the sort dialog always offers the last
 * values it stored.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.FileArchiveAdapter;
import com.zalrilix.ajour.adapter.IFileArchiveUtilizer;
import com.zalrilix.ajour.presenter.ArchiveContextMenuItem;
import com.zalrilix.ajour.presenter.FileArchivePresenter;
import com.zalrilix.ajour.presenter.IFileArchivePresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.IFileArchiveView;
import com.zalrilix.ajour.ui.viewmodels.FileArchiveModel;
import com.zalrilix.ajour.ui.widget.IPickerListener;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.Picker;
import com.zalrilix.ajour.ui.widget.RadioDialog;
import com.zalrilix.ajour.ui.widget.SearchableListDialog;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.I18N;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class FileArchiveActivity extends AjourActivity implements
        IFileArchiveView, View.OnClickListener,
        AdapterView.OnItemClickListener, IFileArchiveUtilizer,
        RadioDialog.IRadioDialogOptionSelectedListener, IPickerListener, AdapterView.OnItemLongClickListener, SlidingMenu.ProjectButtonClickListener {
    private FileArchiveAdapter _adapter;

    /**
     * Picker ids tell the two popups apart in pickerItemSelected. RADIO_SORT_ORDER shares the
     * value 1 with PICKER_PROPERTIES without clashing, because radio results arrive through a
     * separate callback.
     */
    private static final int PICKER_CONTEXT_MENU = 0;
    private static final int PICKER_PROPERTIES = 1;
    private static final int RADIO_SORT_ORDER = 1;

    @BindView(R.id.archive_button_bim)
    ToolbarButton btnBim;
    @BindView(R.id.archive_root)
    View _root;
    @BindView(R.id.archive_label_path)
    TextView _pathLabel;
    @BindView(R.id.archive_label_property)
    TextView _propertyLabel;
    @BindView(R.id.archive_list)
    ListView _list;
    @BindView(R.id.archive_button_close)
    ToolbarButton _backButton;
    @BindView(R.id.archive_button_search)
    ToolbarButton _searchButton;
    @BindView(R.id.archive_button_save)
    ToolbarButton _saveButton;
    @BindView(R.id.archive_button_cancel)
    ToolbarButton _cancelButton;
    @BindView(R.id.archive_button_sort)
    ToolbarButton _sortButton;
    @BindView(R.id.drawer_layout)
    SlidingMenu drawer;
    private IFileArchivePresenter _presenter;
    /**
     * Holds the items from the latest showContextMenu in the same order as the strings shown in
     * the picker, so a picked index maps straight back to its item.
     */
    private List<ArchiveContextMenuItem> _contextItems;
    private List<String> _sortOrderOptions;
    private int _sortOrderOptionsIndex;

    //MENU
    @BindView(R.id.image_menu)
    ImageView drawerMenu;
    @BindView(R.id.image_sync)
    ImageView syncImage;
    @BindView(R.id.image_back)
    ImageView folderBack;
    @BindView(R.id.ajourHeader_title)
    TextView ajourHeaderTitle;
    @BindView(R.id.text_version)
    TextView textVersion;

    @BindView(R.id.projectViewSlider)
    MultiDirectionSlidingDrawer projectViewSlider;

    @BindView(R.id.list_projects)
    ListView projectListView;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.file_explorer_view)
    View fileExplorerView;

    /**
     * ButterKnife.bind must run before any bound field is touched, and the presenter must exist
     * before the drawer is initialised, because initMenuView reads its property id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archive);
        ButterKnife.bind(this);

        Intent sourceIntent = getIntent();
        String action = sourceIntent.getAction();
        String type = sourceIntent.getType();
        // A share intent with a MIME type opens the archive on the shared stream; any other launch
        // browses by property.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Handle ACTION_SEND intent
            Uri uri = sourceIntent.getParcelableExtra(Intent.EXTRA_STREAM);

            _presenter = new FileArchivePresenter(this, uri, type, savedInstanceState);
        } else {
            // getIntExtra falls back to 0 when the caller passed no "PropertyId".
            Integer preferredPropertyId = sourceIntent.getIntExtra("PropertyId", 0);
            _presenter = new FileArchivePresenter(this, preferredPropertyId, savedInstanceState);
        }

        _backButton.setOnClickListener(this);
        _searchButton.setOnClickListener(this);
        _saveButton.setOnClickListener(this);
        _cancelButton.setOnClickListener(this);
        _sortButton.setOnClickListener(this);
        btnBim.setOnClickListener(this);

        _adapter = new FileArchiveAdapter(this);
        _list.setAdapter(_adapter);
        _list.setOnItemClickListener(this);
        _list.setOnItemLongClickListener(this);

        drawer.initMenuView(this._presenter.getPropertyId(), navigationView, projectViewSlider);
        initMenuListeners();

        // The presenter is told the view is ready only when the activity is not already finishing.
        if (!isFinishing()) { _presenter.viewReady(); }
        if (!_presenter.isBimButtonEnabled()) {
            btnBim.setEnabled(false);
        } else {
            btnBim.setEnabled(true);
            btnBim.setOnClickListener(this);
        }
    }

    @Override
    public View getRootView() { return _root; }

    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    /**
     * Dispatches on the clicked view's id; ids with no case are ignored. The menu image toggles
     * the start drawer. The project-list entry closes the drawer before toggling the project
     * slider, so the two panels are not open together.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.archive_button_close:
                _presenter.backInvoked();
                break;
            case R.id.archive_button_bim:
                _presenter.bimInvoked();
                break;
            case R.id.archive_button_search:
                _presenter.searchInvoked();
                break;
            case R.id.archive_button_cancel:
                _presenter.cancelInvoked();
                break;
            case R.id.archive_button_save:
                _presenter.saveInvoked();
                break;
            case R.id.image_menu:
                if (drawer.isDrawerOpen(Gravity.START)) drawer.closeDrawer(Gravity.START);
                else drawer.openDrawer(Gravity.START);
                break;
            case R.id.image_sync:
                _presenter.syncInvoked();
                break;
            case R.id.menu_project_list:
                drawer.closeDrawer(Gravity.START);
                projectViewSlider.animateToggle();
                break;
            case R.id.archive_button_sort:
                // The chosen index comes back through onRadioDialogOptionSelected with
                // RADIO_SORT_ORDER as its request code. The list and preselected index are
                // whatever updateView last stored.
                RadioDialog dialog = RadioDialog.newInstance(
                        getString(R.string.archive_sortorder),
                        _sortOrderOptions,
                        _sortOrderOptionsIndex,
                        this,
                        this,
                        RADIO_SORT_ORDER);
                dialog.show(getFragmentManager(), "sort");
                break;
        }
    }

    /**
     * Both the back image and the file explorer strip close the current folder through the
     * presenter.
     */
    @OnClick({R.id.image_back, R.id.file_explorer_view})
    public void closeFolder() {
        _presenter.closeFolder();
    }

    /**
     * Renders a full model snapshot: labels, drawer project list, list rows, sort state,
     * navigation controls and the toolbar layout for the current archive mode.
     */
    @Override
    public void updateView(FileArchiveModel model) {
        _propertyLabel.setText(model.getPropertyName());
        _pathLabel.setText(model.getFullPath());
        drawer.setProjectList(model.getPropertyNames(), model.getSelectedPropertyIndex());

        // The search button shows as checked only while a search is active. For example, a null or
        // "" search value leaves it unchecked, while "plan" checks it.
        _searchButton.setChecked(model.getSearchValue() != null && !model.getSearchValue().isEmpty());
        _adapter.setData(model.getNodes());

        _sortOrderOptions = model.getOrderOptions();
        _sortOrderOptionsIndex = model.getOrderIndex();

        // When navigating up is not allowed, the back image is disabled and the explorer strip is
        // hidden, which removes both closeFolder triggers.
        folderBack.setEnabled(model.getNavigateUpAllowed());

        ajourHeaderTitle.setText(model.getPropertyName());
        textVersion.setText(_presenter.getVersionName());

        fileExplorerView.setVisibility(model.getNavigateUpAllowed() ? View.VISIBLE : View.GONE);

        // Browse shows the close, search and sort buttons, while SaveFile swaps them for cancel
        // and save. A mode without a case here leaves visibility unchanged.
        switch (model.getArchiveMode()) {
            case Browse:
                _backButton.setVisibility(View.VISIBLE);
                _searchButton.setVisibility(View.VISIBLE);
                _sortButton.setVisibility(View.VISIBLE);
                _cancelButton.setVisibility(View.GONE);
                _saveButton.setVisibility(View.GONE);
                break;
            case SaveFile:
                _backButton.setVisibility(View.GONE);
                _searchButton.setVisibility(View.GONE);
                _sortButton.setVisibility(View.GONE);
                _cancelButton.setVisibility(View.VISIBLE);
                _saveButton.setVisibility(View.VISIBLE);
                break;
        }

        // The BIM button's enabled state is re-read from the presenter on every render, not only
        // in onCreate.
        boolean buttonEnabled = _presenter.isBimButtonEnabled();
        btnBim.setEnabled(buttonEnabled);
        _saveButton.setEnabled(model.getCanSave());
    }

    /**
     * Empty on purpose so the system back key does nothing. Leaving the screen goes through the
     * close button and the presenter's backInvoked.
     */
    @Override
    public void onBackPressed() { }

    @Override
    public void showContextMenu(List<ArchiveContextMenuItem> items) {
        _contextItems = items;

        List<String> stringItems = new ArrayList<>();
        for (ArchiveContextMenuItem item : items) {
            // Each item's label comes from its resource id through I18N, keeping the strings
            // parallel to _contextItems.
            stringItems.add(I18N.getString(item.getResourceId()));
        }

        Picker picker = new Picker(this, PICKER_CONTEXT_MENU, stringItems, null, 0, this);
        picker.show();
    }

    /**
     * The picked index returns through pickerItemSelected with PICKER_PROPERTIES.
     */
    @Override
    public void selectProperty(List<String> propertyNames) {
        SearchableListDialog dialog = new SearchableListDialog(null, propertyNames, this, this, PICKER_PROPERTIES);
        dialog.getDialog().show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position is passed as is, so it must match the order of the nodes given to the
        // adapter in updateView.
        _presenter.nodeSelectedAt(i);
    }

    /**
     * Called by the adapter, which was constructed with this activity as its IFileArchiveUtilizer.
     * It opens the same context menu as a long press on that row.
     */
    @Override
    public void shareInvoked(int position) {
        _presenter.contextInvoked(position);
    }

    @Override
    public void onRadioDialogOptionSelected(RadioDialog dialog, int optionIndex, int requestCode) {
        if (requestCode == RADIO_SORT_ORDER) {
            _presenter.changeSortOrder(optionIndex);
        }
    }

    /**
     * The context menu index is resolved against _contextItems from the latest showContextMenu. An
     * item with no case here is ignored.
     */
    @Override
    public void pickerItemSelected(int itemIndex, int pickerId) {
        if (pickerId == PICKER_CONTEXT_MENU) {
            ArchiveContextMenuItem objectItem = _contextItems.get(itemIndex);

            switch (objectItem) {
                case Share:
                    _presenter.contextShareInvoked();
                    break;
                case Rename:
                    _presenter.contextRenameInvoked();
                    break;
                case Delete:
                    _presenter.contextDeleteInvoked();
                    break;
                case Available:
                    _presenter.contextAvailableInvoked();
                    break;
            }
        } else if (pickerId == PICKER_PROPERTIES) {
            _presenter.projectSelected(itemIndex);
        }
    }


    /**
     * The drawer receives this activity both for its project button and for project list item
     * clicks, which arrive at onProjectButtonClick and onProjectListItemClicked.
     */
    private void initMenuListeners() {
        drawerMenu.setOnClickListener(this);
        drawer.setProjectButtonClickListener(this);
        drawer.setProjectItemClickListener(this);
        syncImage.setOnClickListener(this);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        _presenter.contextInvoked(i);

        // Returning true consumes the long press, so the list does not also deliver onItemClick
        // for the same touch.
        return true;

    }

    @Override
    public void onProjectButtonClick() {
        // Closes the drawer before toggling the project slider, matching the menu_project_list
        // branch in onClick.
        drawer.closeDrawer(Gravity.START);
        projectViewSlider.animateToggle();
    }

    @Override
    public void onProjectListItemClicked(int position) {
        // Shares the presenter entry point used by the searchable property dialog.
        _presenter.projectSelected(position);
    }
}
