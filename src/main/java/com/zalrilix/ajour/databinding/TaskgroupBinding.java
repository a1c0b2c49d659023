/*
 * Holds typed references to R.layout.taskgroup, whose root is a SlidingMenu. bind takes the root
 * as drawerLayout without a lookup, then finds the remaining views by id. For header and
 * project_view_list it also builds nested HeaderBinding and ProjectViewSublayoutBinding objects
 * from the found views, so those two fields hold bindings while the others hold views. The first
 * absent id ends bind with a NullPointerException naming it.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class TaskgroupBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; bind passes the root cast to SlidingMenu for both.
   */
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final SlidingMenu drawerLayout;

  /**
   * Nested binding built from the view under R.id.header; what it exposes is defined by
   * HeaderBinding.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * A separate id, header_view, looked up independently of header.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final ProjectViewSublayoutBinding projectViewList;

  @NonNull
  public final View taskGroupListRoot;

  @NonNull
  public final ExpandableListView taskgroupList;

  @NonNull
  public final ToolbarButton taskgroupToolbarBack;

  @NonNull
  public final ToolbarButton taskgroupToolbarFilter;

  @NonNull
  public final ToolbarButton taskgroupToolbarSort;

  @NonNull
  public final View toolBarScroller;

  private TaskgroupBinding(@NonNull SlidingMenu rootView, @NonNull SlidingMenu drawerLayout,
      @NonNull HeaderBinding header, @NonNull View headerView,
      @NonNull ProjectViewSublayoutBinding projectViewList, @NonNull View taskGroupListRoot,
      @NonNull ExpandableListView taskgroupList, @NonNull ToolbarButton taskgroupToolbarBack,
      @NonNull ToolbarButton taskgroupToolbarFilter, @NonNull ToolbarButton taskgroupToolbarSort,
      @NonNull View toolBarScroller) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.headerView = headerView;
    this.projectViewList = projectViewList;
    this.taskGroupListRoot = taskGroupListRoot;
    this.taskgroupList = taskgroupList;
    this.taskgroupToolbarBack = taskgroupToolbarBack;
    this.taskgroupToolbarFilter = taskgroupToolbarFilter;
    this.taskgroupToolbarSort = taskgroupToolbarSort;
    this.toolBarScroller = toolBarScroller;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the SlidingMenu root; with attachToParent true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.taskgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskgroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a SlidingMenu throws
      // ClassCastException before any id is checked. This step does not set id and cannot break
      // out.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs as soon as header is found, so any exception it throws propagates
      // before header_view and the later ids are looked up.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.project_view_list;
      View projectViewList = rootView.findViewById(id);
      if (projectViewList == null) {
        break missingId;
      }
      // Same pattern as header: a found project_view_list is handed to
      // ProjectViewSublayoutBinding.bind before the next lookup, and the binding, not the raw
      // view, is stored.
      ProjectViewSublayoutBinding binding_projectViewList = ProjectViewSublayoutBinding.bind(projectViewList);

      id = R.id.taskGroupListRoot;
      View taskGroupListRoot = rootView.findViewById(id);
      if (taskGroupListRoot == null) {
        break missingId;
      }

      id = R.id.taskgroup_list;
      // Cast to ExpandableListView; a view of another type under taskgroup_list throws
      // ClassCastException rather than being reported as missing.
      ExpandableListView taskgroupList = (ExpandableListView) rootView.findViewById(id);
      if (taskgroupList == null) {
        break missingId;
      }

      id = R.id.taskgroup_toolbar_back;
      ToolbarButton taskgroupToolbarBack = (ToolbarButton) rootView.findViewById(id);
      if (taskgroupToolbarBack == null) {
        break missingId;
      }

      id = R.id.taskgroup_toolbar_filter;
      ToolbarButton taskgroupToolbarFilter = (ToolbarButton) rootView.findViewById(id);
      if (taskgroupToolbarFilter == null) {
        break missingId;
      }

      id = R.id.taskgroup_toolbar_sort;
      ToolbarButton taskgroupToolbarSort = (ToolbarButton) rootView.findViewById(id);
      if (taskgroupToolbarSort == null) {
        break missingId;
      }

      id = R.id.toolBarScroller;
      View toolBarScroller = rootView.findViewById(id);
      if (toolBarScroller == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot() and drawerLayout return the same SlidingMenu.
      return new TaskgroupBinding((SlidingMenu) rootView, drawerLayout, binding_header, headerView,
          binding_projectViewList, taskGroupListRoot, taskgroupList, taskgroupToolbarBack,
          taskgroupToolbarFilter, taskgroupToolbarSort, toolBarScroller);
    }
    // id holds the last id set before the break; with header present but project_view_list absent,
    // the message names project_view_list in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
