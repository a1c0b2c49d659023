/*
 * Gives typed access to the views of the taskgroupdetail layout, each found once so callers need
 * no repeated lookups. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds each required view by id, wraps the header view in its own HeaderBinding and hands
 * everything to the private constructor. bind stops at the first missing view and throws a
 * NullPointerException naming it, so the constructor never receives a null lookup result. The root
 * must be a SlidingMenu.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

/**
 * Final, and built only through bind, so its public view fields are set once and never reassigned.
 */
public final class TaskgroupdetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the searched root to SlidingMenu, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final SlidingMenu rootView;

  /**
   * The Arrow view.
   */
  @NonNull
  public final ImageView arrow;

  /**
   * Points to the same object as rootView, because bind fills both from the one cast of the root
   * view; it gives callers public, typed access to the root.
   */
  @NonNull
  public final SlidingMenu drawerLayout;

  /**
   * The Header view.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * The List line view view.
   */
  @NonNull
  public final View listLineView;

  /**
   * The Picked task group view.
   */
  @NonNull
  public final ConstraintLayout pickedTaskGroup;

  /**
   * The Sub task list view.
   */
  @NonNull
  public final ListView subTaskList;

  /**
   * The Task group description view.
   */
  @NonNull
  public final TextView taskGroupDescription;

  /**
   * The Task group detail root view.
   */
  @NonNull
  public final View taskGroupDetailRoot;

  /**
   * The Task group header status view.
   */
  @NonNull
  public final ImageView taskGroupHeaderStatus;

  /**
   * The Task group location view.
   */
  @NonNull
  public final TextView taskGroupLocation;

  /**
   * The Taskgroupdetail toolbar active view.
   */
  @NonNull
  public final ToolbarButton taskgroupdetailToolbarActive;

  /**
   * The Taskgroupdetail toolbar back view.
   */
  @NonNull
  public final ToolbarButton taskgroupdetailToolbarBack;

  /**
   * The Taskgroupdetail toolbar rejected view.
   */
  @NonNull
  public final ToolbarButton taskgroupdetailToolbarRejected;

  /**
   * The Tool bar scroller view.
   */
  @NonNull
  public final View toolBarScroller;

  /**
   * Private, so bind is the only path that creates an instance and the only place the views are
   * checked.
   */
  private TaskgroupdetailBinding(@NonNull SlidingMenu rootView, @NonNull ImageView arrow,
      @NonNull SlidingMenu drawerLayout, @NonNull HeaderBinding header, @NonNull View listLineView,
      @NonNull ConstraintLayout pickedTaskGroup, @NonNull ListView subTaskList,
      @NonNull TextView taskGroupDescription, @NonNull View taskGroupDetailRoot,
      @NonNull ImageView taskGroupHeaderStatus, @NonNull TextView taskGroupLocation,
      @NonNull ToolbarButton taskgroupdetailToolbarActive,
      @NonNull ToolbarButton taskgroupdetailToolbarBack,
      @NonNull ToolbarButton taskgroupdetailToolbarRejected, @NonNull View toolBarScroller) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.listLineView = listLineView;
    this.pickedTaskGroup = pickedTaskGroup;
    this.subTaskList = subTaskList;
    this.taskGroupDescription = taskGroupDescription;
    this.taskGroupDetailRoot = taskGroupDetailRoot;
    this.taskGroupHeaderStatus = taskGroupHeaderStatus;
    this.taskGroupLocation = taskGroupLocation;
    this.taskgroupdetailToolbarActive = taskgroupdetailToolbarActive;
    this.taskgroupdetailToolbarBack = taskgroupdetailToolbarBack;
    this.taskgroupdetailToolbarRejected = taskgroupdetailToolbarRejected;
    this.toolBarScroller = toolBarScroller;
  }

  /**
   * Narrows the ViewBinding return type from View to SlidingMenu, so callers can use the root
   * without casting.
   */
  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  /**
   * Inflate taskgroupdetail binding.
   *
   * @param inflater the inflater
   * @return the taskgroupdetail binding
   */
  @NonNull
  public static TaskgroupdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to turn them into layout
    // params, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate taskgroupdetail binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the taskgroupdetail binding
   */
  @NonNull
  public static TaskgroupdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root, and
    // attaching is left to the addView below; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.taskgroupdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind taskgroupdetail binding.
   *
   * @param rootView the root view
   * @return the taskgroupdetail binding
   */
  @NonNull
  public static TaskgroupdetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block, skipping the return, so control reaches the
    // throw below with id still holding the id that failed. For example, if arrow and header are
    // found but listLineView is not, id equals R.id.listLineView and the message ends with its
    // resource name.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // The cast runs after the arrow lookup, so a missing arrow is reported before a root of the
      // wrong type throws ClassCastException.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding before the remaining lookups run, so its
      // children are reached through the header field rather than from this class.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.listLineView;
      View listLineView = rootView.findViewById(id);
      if (listLineView == null) {
        break missingId;
      }

      id = R.id.pickedTaskGroup;
      ConstraintLayout pickedTaskGroup = rootView.findViewById(id);
      if (pickedTaskGroup == null) {
        break missingId;
      }

      id = R.id.subTaskList;
      ListView subTaskList = rootView.findViewById(id);
      if (subTaskList == null) {
        break missingId;
      }

      id = R.id.taskGroupDescription;
      TextView taskGroupDescription = rootView.findViewById(id);
      if (taskGroupDescription == null) {
        break missingId;
      }

      id = R.id.taskGroupDetailRoot;
      View taskGroupDetailRoot = rootView.findViewById(id);
      if (taskGroupDetailRoot == null) {
        break missingId;
      }

      id = R.id.taskGroupHeaderStatus;
      ImageView taskGroupHeaderStatus = rootView.findViewById(id);
      if (taskGroupHeaderStatus == null) {
        break missingId;
      }

      id = R.id.taskGroupLocation;
      TextView taskGroupLocation = rootView.findViewById(id);
      if (taskGroupLocation == null) {
        break missingId;
      }

      // The field names drop the underscores of these resource ids, so
      // taskgroupdetailToolbarActive is found under R.id.taskgroupdetail_toolbar_active in the
      // layout.
      id = R.id.taskgroupdetail_toolbar_active;
      ToolbarButton taskgroupdetailToolbarActive = rootView.findViewById(id);
      if (taskgroupdetailToolbarActive == null) {
        break missingId;
      }

      id = R.id.taskgroupdetail_toolbar_back;
      ToolbarButton taskgroupdetailToolbarBack = rootView.findViewById(id);
      if (taskgroupdetailToolbarBack == null) {
        break missingId;
      }

      id = R.id.taskgroupdetail_toolbar_rejected;
      ToolbarButton taskgroupdetailToolbarRejected = rootView.findViewById(id);
      if (taskgroupdetailToolbarRejected == null) {
        break missingId;
      }

      id = R.id.toolBarScroller;
      View toolBarScroller = rootView.findViewById(id);
      if (toolBarScroller == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a non-null view.
      return new TaskgroupdetailBinding((SlidingMenu) rootView, arrow, drawerLayout,
          binding_header, listLineView, pickedTaskGroup, subTaskList, taskGroupDescription,
          taskGroupDetailRoot, taskGroupHeaderStatus, taskGroupLocation, taskgroupdetailToolbarActive,
          taskgroupdetailToolbarBack, taskgroupdetailToolbarRejected, toolBarScroller);
    }
    // getResourceName turns the stored numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
