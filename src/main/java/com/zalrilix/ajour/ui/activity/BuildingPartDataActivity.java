/*
 * Shows one building part's data as an expandable list, with a navigation drawer, a project slider
 * and a sync button around it. onCreate binds the views, builds the presenter from the intent
 * extras, wires the listeners and calls viewReady last. renderView and update are the view
 * callbacks: renderView installs the list adapter, and update fills the header, the drawer's
 * project list and the version text. Expanded groups are remembered as group ids in expandedIds.
 * The ids are captured in onStop and onSaveInstanceState and reapplied in onStart and
 * onRestoreInstanceState, so expansion survives both a stop and restart and a recreation.
 */
package com.zalrilix.ajour.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.BuildingPartDataAdapter;
import com.zalrilix.ajour.presenter.BuildingPartDataPresenter;
import com.zalrilix.ajour.presenter.IBuildingPartDataPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.IBuildingPartDataView;
import com.zalrilix.ajour.ui.viewmodels.FMBuildingPartDataModel;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.LogHelper;
import com.google.android.material.navigation.NavigationView;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class BuildingPartDataActivity extends AjourActivity
        implements IBuildingPartDataView, View.OnClickListener, SlidingMenu.ProjectButtonClickListener {

    @BindView(R.id.buildingPartDataRoot)
    View _buildingPartDataRoot;
    @BindView(R.id.buildingPartDataList)
    ExpandableListView _listView;
    @BindView(R.id.buildingpartdata_toolbar_back)
    ToolbarButton _buttonBack;

    @BindDrawable(R.drawable.group_indicator)
    Drawable icon;

    @BindView(R.id.drawer_layout)
    SlidingMenu drawer;
    @BindView(R.id.image_menu)
    ImageView drawerMenu;
    @BindView(R.id.image_sync)
    ImageView syncImage;
    @BindView(R.id.projectViewSlider)
    MultiDirectionSlidingDrawer projectViewSlider;
    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.ajourHeader_title)
    TextView ajourHeaderTitle;
    @BindView(R.id.ajourHeader_subtitle)
    TextView ajourHeaderSubtitle;

    private IBuildingPartDataPresenter _buildingPartDataPresenter;
    private BuildingPartDataAdapter _buildingPartDataAdapter;

    /**
     * Group ids, not positions, of the expanded groups. It stays null until a snapshot is taken
     * with an adapter in place, and null means there is nothing to restore.
     */
    private long[] expandedIds;

    /**
     * Covers a stop and restart where the instance is not recreated: the ids captured in onStop
     * are reapplied. On the first start the field is still null, so nothing happens.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (expandedIds != null) {
            restoreExpandedState(expandedIds);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The snapshot lives in a field because this path needs no Bundle; the field lasts only as
        // long as this instance.
        expandedIds = getExpandedIds();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // The ids are captured again here rather than reusing the onStop snapshot, so the Bundle
        // reflects the list at save time.
        expandedIds = getExpandedIds();
        // The key must match the one read in onRestoreInstanceState.
        state.putLongArray("ExpandedIds", expandedIds);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        // This local array shadows the field. restoreExpandedState copies it into the field, so
        // later onStart calls reuse it.
        long[] expandedIds = state.getLongArray("ExpandedIds");

        // getLongArray returns null when the key is absent, for example when no adapter was
        // installed at save time and null was stored.
        if (expandedIds != null) {
            restoreExpandedState(expandedIds);
        }
    }

    /**
     * Walks every group position and collects the adapter's group id for each expanded one. For
     * example, groups with ids 10, 20 and 30, with positions 0 and 2 open, give [10, 30]. With no
     * adapter installed it returns null rather than an empty array, which callers treat as nothing
     * to restore.
     */
    private long[] getExpandedIds() {
        ExpandableListView listView = _listView;
        BuildingPartDataAdapter adapter = _buildingPartDataAdapter;

        if (adapter != null) {
            int count = adapter.getGroupCount();
            ArrayList<Long> expandedGroupIds = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                if (listView.isGroupExpanded(i)) {
                    expandedGroupIds.add(adapter.getGroupId(i));
                }
            }

            return toLongArray(expandedGroupIds);
        }

        return null;
    }

    /**
     * Matches groups by id rather than by position, so a group reopens even if reloaded data puts
     * it at another position. Saved ids with no matching group are ignored. Groups that are not
     * listed are left as they are and never collapsed. Each group costs one linear scan of the
     * saved ids.
     */
    private void restoreExpandedState(long[] expandedIds) {
        // Stored even when no adapter is installed yet, so a later onStart can try again.
        this.expandedIds = expandedIds;

        if (expandedIds != null) {
            ExpandableListView listView = _listView;
            BuildingPartDataAdapter adapter = _buildingPartDataAdapter;

            if (adapter != null) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (inArray(expandedIds, adapter.getGroupId(i))) {
                        listView.expandGroup(i);
                    }
                }
            }
        }
    }

    /**
     * Linear search; an empty array returns false.
     */
    private static boolean inArray(long[] array, long value) {
        for (long o : array) {
            if (o == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unboxes into a primitive array because Bundle.putLongArray takes long[]. A null element
     * would throw on longValue.
     */
    private static long[] toLongArray(List<Long> list) {
        long[] ret = new long[list.size()];
        int i = 0;
        for (Long e : list)
            ret[i++] = e.longValue();
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buildingpartdata);
        // Binding must follow setContentView, because it looks views up in the inflated layout.
        ButterKnife.bind(this);

        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds is what makes
        // setStatusBarColor take visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_header_blue));

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent.
        int propertyId = intent.getIntExtra("PropertyId", -1);
        _buildingPartDataPresenter = new BuildingPartDataPresenter(this, savedInstanceState, propertyId);

        // The extra named BuildingPartDataId is read and passed on as a position, defaulting to 0.
        int position = intent.getIntExtra("BuildingPartDataId", 0);
        int customerPropertyPosition = intent.getIntExtra("CustomerPropertyId", 0);
        _buildingPartDataPresenter.setView(position, customerPropertyPosition);

        initListeners();

        // The drawer takes the property id from the presenter, so the presenter must be created
        // first.
        drawer.initMenuView(_buildingPartDataPresenter.getPropertyId(), navigationView, projectViewSlider);
        initSlidingMenuListeners();
        // The result is set to OK up front, so the caller receives OK however the screen is left.
        setResult(Activity.RESULT_OK);
        LogHelper.sendEvent("ajourfm_bdkort_oncreate");

        // Called only after the listeners and the drawer are set up.
        _buildingPartDataPresenter.viewReady();
    }

    @Override
    public void renderView(BuildingPartDataAdapter buildingPartDataAdapter) {
        _buildingPartDataAdapter = buildingPartDataAdapter;
        _listView.setGroupIndicator(null);
        _listView.setAdapter(buildingPartDataAdapter);
        _listView.expandGroup(0);

        LogHelper.sendEvent("ajourfm_bdkort_expandview");
    }

    @Override
    public void update(FMBuildingPartDataModel model) {
        drawer.setProjectList(model.getPropertyNames(), model.getSelectedPropertyIndex());
        ajourHeaderTitle.setText(model.getCompanyName());
        ajourHeaderSubtitle.setText(model.getName());
        textVersion.setText(_buildingPartDataPresenter.getVersionName());
    }

    @Override
    public View getRootView() {
        return _buildingPartDataRoot;
    }

    @Override
    public IPresenter getPresenter() {
        return _buildingPartDataPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buildingpartdata_toolbar_back:
                _buildingPartDataPresenter.invokedBack();
                LogHelper.sendEvent("ajourfm_bdkort_back_pressed");
                break;
            case R.id.image_menu:
                // Toggles the drawer from the start edge.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
                break;

            case R.id.image_sync:
                _buildingPartDataPresenter.invokedSync();
                Analytics.trackEvent("ajourfm_building_part_data_activity_sync_pressed");
                break;
            case R.id.menu_project_list:
                drawer.closeDrawer(GravityCompat.START);
                projectViewSlider.animateToggle();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        _buildingPartDataPresenter.invokedBack();
        LogHelper.sendEvent("ajourfm_bdkort_back_pressed");
        super.onBackPressed();
    }

    /**
     * This activity acts as both the project-button listener and the project-item listener for the
     * drawer.
     */
    private void initSlidingMenuListeners() {
        drawerMenu.setOnClickListener(this);
        drawer.setProjectButtonClickListener(this);
        drawer.setProjectItemClickListener(this);
        syncImage.setOnClickListener(this);
    }

    @Override
    public void onProjectButtonClick() {
        drawer.closeDrawer(GravityCompat.START);
        projectViewSlider.animateToggle();
    }

    @Override
    public void onProjectListItemClicked(int position) {
        _buildingPartDataPresenter.projectSelected(position);
    }

    private void initListeners() {
        _buttonBack.setOnClickListener(this);
        syncImage.setOnClickListener(this);
    }
}
