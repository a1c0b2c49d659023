/*
 * Shows the registrations of one project hierarchy, passed in as intent extras, through a
 * presenter and a list adapter. onCreate reads the ProjectHierarchy and WithoutDrawings extras,
 * builds the adapter and the NoDrawingsRegistrationListPresenter, wires the toolbar, drawer and
 * filter controls, and then calls viewReady. The presenter answers through updateView with a
 * NoDrawingsRegistrationListModel. updateView caches the registration type names and selection for
 * the type dialog and refreshes the adapter's registration ids. Checkbox and click callbacks from
 * the adapter are passed to the presenter by list index.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.IRegistrationAdapterUtilizer;
import com.zalrilix.ajour.adapter.RegistrationAdapter;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.presenter.INoDrawingsRegistrationListPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.NoDrawingsRegistrationListPresenter;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.viewmodels.NoDrawingsRegistrationListModel;
import com.zalrilix.ajour.ui.viewmodels.RegistrationListModel;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.RadioDialog;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.DrawableHelper;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

/**
 * The type Registration list activity.
 */
public class NoDrawingsRegistrationListActivity extends AjourActivity
        implements IRegistrationListActivity,
        View.OnClickListener,
        IRegistrationAdapterUtilizer,
        RadioDialog.IRadioDialogOptionSelectedListener,
        SlidingMenu.ProjectButtonClickListener {

    /**
     * Fragment tag under which the registration type dialog is shown.
     */
    private static final String DIALOG_REGISTRATION_TYPE = "registrationType";
    /**
     * Request code used when starting SyncActivity for a result.
     */
    private static final int INTENT_SYNC = 1;
    /**
     * Picker id given to the RadioDialog; onRadioDialogOptionSelected does not check it.
     */
    private static final int RADIO_REGISTRATION_TYPE = 0;

    private INoDrawingsRegistrationListPresenter _presenter;
    private RegistrationAdapter _registrationAdapter;
    /**
     * Set by updateView and read when the type dialog opens; it stays 0 until the first model
     * arrives.
     */
    private int _registrationTypeSelection;
    /**
     * May be null: both before the first updateView and whenever the model supplies none.
     */
    private List<String> _registrationTypeNames;

    @BindView(R.id.registrationlist_button_new) ToolbarButton _btnNew;
    @BindView(R.id.registrationlist_list) ListView _registrationList;
    @BindView(R.id.registrationlist_root) View _rootView;
    @BindView(R.id.registrationlist_button_filter) ToolbarButton _buttonFilter;
    @BindView(R.id.registrationlist_button_back) ToolbarButton btnBack;
    @BindView(R.id.type_layout) View _buttonRegistrationType;
    @BindView(R.id.navigation_view) NavigationView navigationView;
    @BindView(R.id.drawer_layout) SlidingMenu drawer;
    @BindView(R.id.image_menu) ImageView drawerMenu;
    @BindView(R.id.text_version) TextView textVersion;
    @BindView(R.id.image_sync) ImageView imageSync;
    @BindView(R.id.projectViewSlider) MultiDirectionSlidingDrawer projectViewSlider;
    @BindView(R.id.ajourHeader_title) TextView ajourHeaderTitle;
    @BindView(R.id.type_image) ImageView registrationTypeImage;
    @BindView(R.id.type_name) TextView registrationTypeName;
    @BindView(R.id.createRegistrationFAB) AppCompatButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrationlist);

        ButterKnife.bind(this);

        Intent intent = getIntent();

        // getSerializableExtra returns null when the extra is absent, and that null then reaches
        // the presenter.
        ProjectHierarchy proyectHierarchySeleccionada = (ProjectHierarchy)intent.getSerializableExtra("ProjectHierarchy");
        // When the extra is missing, the screen is treated as being without drawings.
        boolean sinPlanos = intent.getBooleanExtra("WithoutDrawings", true);

        // The adapter must exist before updateAdapterForwardFlag runs; the presenter receives this
        // activity as its view.
        _registrationAdapter = new RegistrationAdapter(this);
        _presenter = new NoDrawingsRegistrationListPresenter(this, savedInstanceState, proyectHierarchySeleccionada, sinPlanos);

        // The forward-only mode is applied before the adapter is attached to the list.
        updateAdapterForwardFlag();

        _registrationList.setAdapter(_registrationAdapter);
        _btnNew.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);

        // Reads the property id from the presenter, so the presenter must already be created here.
        drawer.initMenuView(_presenter.getPropertyId(), navigationView, projectViewSlider);
        initMenuListeners();

        this._buttonRegistrationType.setOnClickListener(this);
        _buttonFilter.setOnClickListener(this);

        // Called last, once every listener is attached and can receive the presenter's first
        // model.
        _presenter.viewReady();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getRootView() {
        return _rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // The toolbar's new button and the floating button share one path. The menu image toggles
        // the drawer, and the sync image starts SyncActivity with SyncType.Construction under
        // INTENT_SYNC.
        switch (view.getId()) {
            case R.id.registrationlist_button_new:
            case R.id.createRegistrationFAB:
                _presenter.newInvoked();
                break;
            case R.id.image_menu:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.image_sync:
                Intent intent = this.getIntent(SyncActivity.class);
                intent.putExtra("SyncType", SyncType.Construction);
                startActivityForResult(intent, INTENT_SYNC);
                break;
            case R.id.menu_project_list:
                // The drawer is closed before the project slider toggles, as in
                // onProjectButtonClick.
                drawer.closeDrawer(GravityCompat.START);
                projectViewSlider.animateToggle();
                break;
            case R.id.registrationlist_button_back:
                _presenter.backPressed();
                break;
            case R.id.registrationlist_button_filter:
                _presenter.filterInvoked();
                break;
            case R.id.type_layout:
                // Opens the type picker using the cached names and selection; the choice comes
                // back through onRadioDialogOptionSelected.
                RadioDialog.newInstance(
                        this.getString(R.string.filter_registration_type),
                        _registrationTypeNames,
                        _registrationTypeSelection,
                        this,
                        this,
                        RADIO_REGISTRATION_TYPE).show(this.getFragmentManager(), DIALOG_REGISTRATION_TYPE);
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateView(NoDrawingsRegistrationListModel model) {
        RegistrationListModel registrationListModel = model.getRegistrationListModel();

        this._registrationTypeNames = registrationListModel.getRegistrationTypeNames();
        this._registrationTypeSelection = registrationListModel.getRegistrationTypeSelection();

        drawer.setProjectList(model.getPropertyNames(), model.getSelectedPropertyIndex());
        // getSelectedPropertyIndex must be a valid index into getPropertyNames, or this lookup
        // throws.
        ajourHeaderTitle.setText(model.getPropertyNames().get(model.getSelectedPropertyIndex()));
        textVersion.setText(_presenter.getVersionName());

        // With no names, the type label and image keep their previous content.
        if (this._registrationTypeNames != null) {
            // The cached selection indexes the names; for example, names "A","B" with selection 1
            // show "B" and its image.
            registrationTypeName.setText(this._registrationTypeNames.get(this._registrationTypeSelection));
            registrationTypeImage.setBackground(
                    DrawableHelper.getRegistrationImage(
                            this, this._registrationTypeNames.get(this._registrationTypeSelection)));
        }

        _btnNew.setEnabled(registrationListModel.newEnabled());
        // The filter button's checked state mirrors whether a filter is active.
        _buttonFilter.setChecked(model.hasActiveFilter());

        this.updateList(registrationListModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void senderApproveCheckedChanged(int registrationIndex, boolean isChecked) {
        // These callbacks pass the adapter's list index to the presenter unchanged.
        _presenter.senderApproveCheckedChanged(registrationIndex, isChecked);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void senderRejectCheckedChanged(int registrationIndex, boolean isChecked) {
        _presenter.senderRejectCheckedChanged(registrationIndex, isChecked);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void recipientCompleteCheckedChanged(int registrationIndex, boolean isChecked) {
        _presenter.recipientCompleteCheckedChanged(registrationIndex, isChecked);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void recipientRejectCheckedChanged(int registrationIndex, boolean isChecked) {
        _presenter.recipientRejectCheckedChanged(registrationIndex, isChecked);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registrationCommentClicked(final boolean showComment, int registrationIndex) {
        _presenter.registrationCommentClicked(showComment, registrationIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registrationClicked(int registrationIndex) {
       _presenter.registrationClicked(registrationIndex);
    }

    /**
     * Updates the adapter regarding the forward flag.
     */
    private void updateAdapterForwardFlag() {
        if (_presenter != null) {
            // The persisted forward-only mode is read again on every list update, so a change made
            // elsewhere takes effect on the next refresh.
            boolean forwardsOnly = RegistrationFilterPersistence.Companion.isAppInForwardOnlyMode();
            LogHelper.logWarning("No-Draw.passOnlyForwards?" + forwardsOnly);
            _registrationAdapter.passOnlyForwards(forwardsOnly);
        }
    }

    /**
     * Updates the list view.
     * @param model {@link RegistrationListModel}.
     */
    private void updateList(RegistrationListModel model) {
        updateAdapterForwardFlag();

        // New ids are set first, then notifyDataSetChanged makes the ListView redraw with them.
        _registrationAdapter.setData(model.getRegistrationIds());
        _registrationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRadioDialogOptionSelected(RadioDialog radioDialog, int selection, int pickerId) {
        // Only one radio dialog exists here, so the pickerId is not checked.
        this._presenter.registrationTypeSelected(selection);
    }

    @Override
    public void onBackPressed() {
        // The presenter is informed before the default back handling runs.
        this._presenter.backPressed();

        super.onBackPressed();
    }


    @Override
    public void onProjectButtonClick() {
        drawer.closeDrawer(GravityCompat.START);
        projectViewSlider.animateToggle();
    }

    @Override
    public void onProjectListItemClicked(int pos) {
        // The clicked position is passed straight to the presenter as the property index.
        _presenter.propertySelected(pos);
    }


    private void initMenuListeners() {
        // This activity serves as both the project button listener and the project item click
        // listener of the drawer.
        drawerMenu.setOnClickListener(this);
        drawer.setProjectButtonClickListener(this);
        drawer.setProjectItemClickListener(this);
        imageSync.setOnClickListener(this);
    }
}
