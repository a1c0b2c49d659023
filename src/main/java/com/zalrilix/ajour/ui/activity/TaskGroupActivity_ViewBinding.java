/*
 * Looks up each view that TaskGroupActivity uses by its layout id and stores it in the activity's
 * fields, and unbind clears those fields again. The constructor needs every listed id to be
 * present in the view tree under the source view. unbind may run only once, and afterwards all of
 * the activity's bound view fields are null.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.google.android.material.navigation.NavigationView;

public class TaskGroupActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while bound; unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  private TaskGroupActivity target;

  public TaskGroupActivity_ViewBinding(TaskGroupActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public TaskGroupActivity_ViewBinding(TaskGroupActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws an IllegalStateException naming the
    // quoted field if the id is absent, and the AsType variants also fail when the view is not of
    // the given class.
    target._taskGroupListRoot = Utils.findRequiredView(source, R.id.taskGroupListRoot, "field '_taskGroupListRoot'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.taskgroup_list, "field 'listView'", ExpandableListView.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.taskgroup_toolbar_back, "field 'buttonBack'", ToolbarButton.class);
    target.buttonSync = Utils.findRequiredViewAsType(source, R.id.taskgroup_toolbar_filter, "field 'buttonSync'", ToolbarButton.class);
    target.buttonSort = Utils.findRequiredViewAsType(source, R.id.taskgroup_toolbar_sort, "field 'buttonSort'", ToolbarButton.class);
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
    TaskGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above instead of nulling
    // the fields again.
    this.target = null;

    target._taskGroupListRoot = null;
    target.listView = null;
    target.buttonBack = null;
    target.buttonSync = null;
    target.buttonSort = null;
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
