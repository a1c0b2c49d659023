/*
 * Shows the task groups of one property in an expandable list, with a side drawer, a project
 * selector slider and toolbar buttons. onCreate reads the PropertyId extra, creates a
 * TaskGroupListPresenter and an empty adapter, wires the listeners, sets up the drawer with the
 * presenter's property id and finally calls viewReady. The presenter pushes data back through
 * update and updateProjectSelector, and clicks are forwarded to presenter methods.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.TaskGroupAdapter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.ITaskGroupListPresenter;
import com.zalrilix.ajour.presenter.TaskGroupListPresenter;
import com.zalrilix.ajour.ui.interfaces.ITaskGroupListView;
import com.zalrilix.ajour.ui.viewmodels.TaskGroupModel;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.LogHelper;
import com.google.android.material.navigation.NavigationView;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.List;

public class TaskGroupActivity extends AjourActivity
  implements ITaskGroupListView, View.OnClickListener, SlidingMenu.ProjectButtonClickListener
{
  private TaskGroupAdapter taskGroupAdapter;
  private ITaskGroupListPresenter _presenter;

  @BindView(R.id.taskgroup_toolbar_sort) ToolbarButton buttonSort;
  @BindView(R.id.taskgroup_toolbar_filter) ToolbarButton buttonSync;
  @BindView(R.id.taskgroup_toolbar_back) ToolbarButton buttonBack;
  @BindView(R.id.taskgroup_list) ExpandableListView listView;
  @BindView(R.id.drawer_layout) SlidingMenu drawer;
  @BindView(R.id.navigation_view) NavigationView navigationView;
  @BindView(R.id.projectViewSlider) MultiDirectionSlidingDrawer projectViewSlider;
  @BindView(R.id.ajourHeader_title) TextView ajourHeaderTitle;
  @BindView(R.id.ajourHeader_subtitle) TextView ajourHeaderSubtitle;
  @BindView(R.id.image_sync) ImageView syncImage;
  @BindView(R.id.image_menu) ImageView drawerMenu;
  @BindView(R.id.taskGroupListRoot) View _taskGroupListRoot;
  @BindView(R.id.text_version) TextView textVersion;

  private boolean orderBy = false;
  /**
   * True until the first update, so the first two groups are expanded only once and later updates
   * keep the user's expanded state.
   */
  private boolean first = true;

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.taskgroup);
    ButterKnife.bind(this);
    // Passing null removes the default expand and collapse arrow.
    listView.setGroupIndicator(null);

    // Falls back to -1 when the extra is missing; the value goes to the presenter unchanged.
    int propertyId = getIntent().getIntExtra("PropertyId", -1);

    Window window = getWindow();
    // A status bar colour only shows when translucency is cleared and the window draws system bar
    // backgrounds, so both flag changes come before setStatusBarColor.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(ContextCompat.getColor(this,R.color.new_header_blue));

    _presenter = new TaskGroupListPresenter(this, savedInstanceState, propertyId);

    taskGroupAdapter = new TaskGroupAdapter();

    listView.setClickable(true);
    listView
      .setOnChildClickListener((adapterView, view, groupPosition, childPosition, l) -> {
        // The child entry is cast to TaskGroupModel and its id goes to the presenter. Returning
        // false lets the list still do its default click handling.
        TaskGroupModel group =
          (TaskGroupModel) taskGroupAdapter.getChild(groupPosition, childPosition);
        _presenter.taskGroupSelected(group.get_id());
        return false;
      });

    initListeners();
    listView.setAdapter(taskGroupAdapter);

    LogHelper.sendEvent("ajourfm_taskgroupactivity_oncreate");

    // Needs the presenter to exist, because the drawer is set up with the presenter's property id.
    drawer.initMenuView(_presenter.getPropertyId(), navigationView, projectViewSlider);
    initSlidingMenuListeners();

    // Called after the adapter is attached, so the first update has a list to fill.
    _presenter.viewReady();
  }

  @Override public void onConfigurationChanged(@NonNull Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override protected void onResume()
  {
    super.onResume();
  }

  @Override public View getRootView()
  {
    return _taskGroupListRoot;
  }

  @Override public IPresenter getPresenter()
  {
    return _presenter;
  }

  @Override public void update(List<TaskGroupModel> taskGroupModel)
  {
    taskGroupAdapter.setTaskGroups(taskGroupModel);

    taskGroupAdapter.notifyDataSetChanged();
    // Expands groups 0 and 1 on the first data set only, then clears the flag.
    if(first) {
      listView.expandGroup(0);
      listView.expandGroup(1);
      first = false;
    }
  }

  @Override public void updateProjectSelector(TaskGroupModel selectedGroup){
    // Fills the drawer's project list with the selected index, the header with the group and
    // company names, and the version label.
    drawer.setProjectList(selectedGroup.getPropertyNames(), selectedGroup.getSelectedPropertyIndex());
    ajourHeaderSubtitle.setText(selectedGroup.getName());
    ajourHeaderTitle.setText(selectedGroup.getCompanyName());
    textVersion.setText(_presenter.getVersionName());
  }

  @Override public void onClick(View v)
  {
    switch (v.getId()) {
      case R.id.taskgroup_toolbar_back:
        _presenter.invokedBack();
        LogHelper.sendEvent("ajourfm_taskgroupactivity_back_pressed");
        finishActivity();
        break;
      case R.id.taskgroup_toolbar_sort:
        orderBy = !TaskGroupAdapter.orderBy;
        // orderBy is static on TaskGroupAdapter, so the toggle applies to every adapter instance
        // and starts from the order a reopened screen still shows.
        // The view is then rebuilt through the presenter.
        TaskGroupAdapter.orderBy = orderBy;
        _presenter.requestView();
        break;
      // buttonSync is bound to the taskgroup_toolbar_filter id, so its clicks arrive in this case.
      case R.id.taskgroup_toolbar_filter:
        _presenter.invokedFilter();
        LogHelper.sendEvent("ajourfm_taskgroupactivity_filter_pressed");
        break;
      case R.id.menu_project_list:
        // The main drawer is closed before the project slider is toggled, the same sequence as
        // onProjectButtonClick.
        drawer.closeDrawer(GravityCompat.START); //close main menu
        projectViewSlider.animateToggle(); //open project list
        break;
      case R.id.image_menu:
        if(drawer.isDrawerOpen(GravityCompat.START)){
          drawer.closeDrawer(GravityCompat.START);
        }else{
          drawer.openDrawer(GravityCompat.START);
        }
        break;
      case R.id.image_sync:
        _presenter.invokedSync();
        // This case logs through Analytics.trackEvent directly, while the other cases use
        // LogHelper.
        Analytics.trackEvent("ajourfm_taskgroupactivity_sync_pressed");
        break;
    }
  }

  /**
   * This activity acts as the listener for the menu icon, the sync icon and the drawer's project
   * button and project items.
   */
  private void initSlidingMenuListeners(){
    drawerMenu.setOnClickListener(this);
    drawer.setProjectButtonClickListener(this);
    drawer.setProjectItemClickListener(this);
    syncImage.setOnClickListener(this);
  }

  @Override public void onBackPressed()
  {
    // The same sequence as the toolbar back button: tell the presenter, log the event, then
    // finish.
    _presenter.invokedBack();
    LogHelper.sendEvent("ajourfm_taskgroupactivity_back_pressed");
    finishActivity();
  }

  @Override public void onProjectButtonClick()
  {
    drawer.closeDrawer(GravityCompat.START); //close main menu
    projectViewSlider.animateToggle(); //open project list
  }

  @Override public void onProjectListItemClicked(int position)
  {
    // The list position is passed to the presenter unchanged.
    _presenter.projectSelected(position);
  }

  private void initListeners() {
    buttonBack.setOnClickListener(this);
    buttonSync.setOnClickListener(this);
    buttonSort.setOnClickListener(this);
  }
}
