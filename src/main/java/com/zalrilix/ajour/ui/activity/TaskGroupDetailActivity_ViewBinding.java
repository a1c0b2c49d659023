/*
 * Looks up every view TaskGroupDetailActivity uses by its layout id and assigns it to the
 * activity's fields, and unbind clears them again. The two-argument constructor searches the given
 * source view, and the one-argument form searches the window's decor view. Either way
 * setContentView must come first, as the activity's onCreate does before ButterKnife.bind. unbind
 * may run only once.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.google.android.material.navigation.NavigationView;

public class TaskGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; resetting it to null in unbind is what detects a repeated call.
   */
  private TaskGroupDetailActivity target;

  public TaskGroupDetailActivity_ViewBinding(TaskGroupDetailActivity target) {
    // The decor view is the root of the whole window, so views inside the drawer and navigation
    // layouts are found from it too.
    this(target, target.getWindow().getDecorView());
  }

  public TaskGroupDetailActivity_ViewBinding(TaskGroupDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id raises an IllegalStateException whose message names
    // the quoted field, and the AsType form also checks the view's class. A layout change that
    // drops or retypes any of these views therefore fails here rather than later with a null
    // field.
    target.taskGroupDetailRoot = Utils.findRequiredView(source, R.id.taskGroupDetailRoot, "field 'taskGroupDetailRoot'");
    target.taskGroupHeaderStatus = Utils.findRequiredViewAsType(source, R.id.taskGroupHeaderStatus, "field 'taskGroupHeaderStatus'", ImageView.class);
    // The title field is bound to the taskGroupDescription id; field and id names differ, so
    // search by id when editing the layout.
    target.taskGroupHeaderTitle = Utils.findRequiredViewAsType(source, R.id.taskGroupDescription, "field 'taskGroupHeaderTitle'", TextView.class);
    target.subTaskView = Utils.findRequiredViewAsType(source, R.id.subTaskList, "field 'subTaskView'", ListView.class);
    target.pickedTaskGroup = Utils.findRequiredViewAsType(source, R.id.pickedTaskGroup, "field 'pickedTaskGroup'", ConstraintLayout.class);
    target.taskGroupLocation = Utils.findRequiredViewAsType(source, R.id.taskGroupLocation, "field 'taskGroupLocation'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.taskgroupdetail_toolbar_back, "field 'buttonBack'", ToolbarButton.class);
    target.buttonActivated = Utils.findRequiredViewAsType(source, R.id.taskgroupdetail_toolbar_active, "field 'buttonActivated'", ToolbarButton.class);
    target.buttonRejected = Utils.findRequiredViewAsType(source, R.id.taskgroupdetail_toolbar_rejected, "field 'buttonRejected'", ToolbarButton.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
    target.syncImage = Utils.findRequiredViewAsType(source, R.id.image_sync, "field 'syncImage'", ImageView.class);
    target.projectViewSlider = Utils.findRequiredViewAsType(source, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    target.ajourHeaderTitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_title, "field 'ajourHeaderTitle'", TextView.class);
    target.ajourHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_subtitle, "field 'ajourHeaderSubtitle'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    TaskGroupDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every field below reads as null, so the activity must not touch these views
    // once bindings are cleared.
    target.taskGroupDetailRoot = null;
    target.taskGroupHeaderStatus = null;
    target.taskGroupHeaderTitle = null;
    target.subTaskView = null;
    target.pickedTaskGroup = null;
    target.taskGroupLocation = null;
    target.arrow = null;
    target.buttonBack = null;
    target.buttonActivated = null;
    target.buttonRejected = null;
    target.drawer = null;
    target.drawerMenu = null;
    target.syncImage = null;
    target.projectViewSlider = null;
    target.textVersion = null;
    target.ajourHeaderTitle = null;
    target.ajourHeaderSubtitle = null;
    target.navigationView = null;
  }
}
