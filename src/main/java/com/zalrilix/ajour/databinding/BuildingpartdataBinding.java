/*
 * Binds the buildingpartdata layout, whose root is the app's SlidingMenu. It exposes an
 * ExpandableListView, a toolbar back button, a HorizontalScrollView and an included header wrapped
 * in its own HeaderBinding. Control runs from inflate to bind to the private constructor. bind
 * resolves the children by id, and for the header it passes the found view to HeaderBinding.bind,
 * so callers get a nested binding instead of a plain View. A missing id ends in a
 * NullPointerException naming it.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class BuildingpartdataBinding implements ViewBinding {
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final ExpandableListView buildingPartDataList;

  @NonNull
  public final View buildingPartDataRoot;

  @NonNull
  public final ToolbarButton buildingpartdataToolbarBack;

  /**
   * drawerLayout is the root itself, so it and getRoot() refer to the same SlidingMenu.
   */
  @NonNull
  public final SlidingMenu drawerLayout;

  /**
   * Holds the binding built from the included header view, not the view itself, so the header's
   * children are reached through this object.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final HorizontalScrollView toolBarScroller;

  private BuildingpartdataBinding(@NonNull SlidingMenu rootView,
      @NonNull ExpandableListView buildingPartDataList, @NonNull View buildingPartDataRoot,
      @NonNull ToolbarButton buildingpartdataToolbarBack, @NonNull SlidingMenu drawerLayout,
      @NonNull HeaderBinding header, @NonNull HorizontalScrollView toolBarScroller) {
    this.rootView = rootView;
    this.buildingPartDataList = buildingPartDataList;
    this.buildingPartDataRoot = buildingPartDataRoot;
    this.buildingpartdataToolbarBack = buildingpartdataToolbarBack;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.toolBarScroller = toolBarScroller;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingpartdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingpartdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buildingpartdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingpartdataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buildingPartDataList;
      ExpandableListView buildingPartDataList = rootView.findViewById(id);
      if (buildingPartDataList == null) {
        break missingId;
      }

      id = R.id.buildingPartDataRoot;
      View buildingPartDataRoot = rootView.findViewById(id);
      if (buildingPartDataRoot == null) {
        break missingId;
      }

      id = R.id.buildingpartdata_toolbar_back;
      ToolbarButton buildingpartdataToolbarBack = rootView.findViewById(id);
      if (buildingpartdataToolbarBack == null) {
        break missingId;
      }

      // Cast after the first three lookups succeed; a root that is not a SlidingMenu throws
      // ClassCastException here.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Here only the header view's presence has been checked; handling inside the included layout
      // is left to HeaderBinding.bind. That call runs before toolBarScroller is checked, so a
      // missing toolBarScroller is reported only after the header binding has been built.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.toolBarScroller;
      HorizontalScrollView toolBarScroller = rootView.findViewById(id);
      if (toolBarScroller == null) {
        break missingId;
      }

      return new BuildingpartdataBinding((SlidingMenu) rootView, buildingPartDataList,
          buildingPartDataRoot, buildingpartdataToolbarBack, drawerLayout, binding_header,
          toolBarScroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
