/*
 * Binds BuildingPartDataActivity's view fields to views found under a root view, plus one
 * drawable, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as that root, so it must run after the content view is set. Each lookup uses ButterKnife's
 * required-view helpers, which throw when an id is not found or the view has another type, and the
 * quoted description names the field in that error.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.google.android.material.navigation.NavigationView;

public class BuildingPartDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as already cleared.
   */
  private BuildingPartDataActivity target;

  public BuildingPartDataActivity_ViewBinding(BuildingPartDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuildingPartDataActivity_ViewBinding(BuildingPartDataActivity target, View source) {
    this.target = target;

    target._buildingPartDataRoot = Utils.findRequiredView(source, R.id.buildingPartDataRoot, "field '_buildingPartDataRoot'");
    target._listView = Utils.findRequiredViewAsType(source, R.id.buildingPartDataList, "field '_listView'", ExpandableListView.class);
    target._buttonBack = Utils.findRequiredViewAsType(source, R.id.buildingpartdata_toolbar_back, "field '_buttonBack'", ToolbarButton.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
    target.syncImage = Utils.findRequiredViewAsType(source, R.id.image_sync, "field 'syncImage'", ImageView.class);
    target.projectViewSlider = Utils.findRequiredViewAsType(source, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    target.ajourHeaderTitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_title, "field 'ajourHeaderTitle'", TextView.class);
    target.ajourHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_subtitle, "field 'ajourHeaderSubtitle'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // The drawable is resolved from the root view's context rather than looked up as a view.
    target.icon = ContextCompat.getDrawable(source.getContext(), R.drawable.group_indicator);
  }

  @Override
  public void unbind() {
    BuildingPartDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._buildingPartDataRoot = null;
    target._listView = null;
    target._buttonBack = null;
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
