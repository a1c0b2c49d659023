package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

/**
 * Typed handles to the views of the taskgroup_row layout, found once in bind so callers avoid
 * repeated lookups. Every field is final, so a binding keeps the views that existed when it was
 * created.
 */
public final class TaskgroupRowBinding implements ViewBinding {
  /**
   * The Margin layout view.
   */
  public final ConstraintLayout MarginLayout;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Arrow view.
   */
  @NonNull
  public final ImageView arrow;

  /**
   * The Deadline view.
   */
  @NonNull
  public final TextView deadline;

  /**
   * The Layout view.
   */
  @NonNull
  public final View layout;

  /**
   * The Planned date view.
   */
  @NonNull
  public final TextView plannedDate;

  /**
   * The Planned time view.
   */
  @NonNull
  public final TextView plannedTime;

  /**
   * The Task group description view.
   */
  @NonNull
  public final TextView taskGroupDescription;

  /**
   * The Task group location view.
   */
  @NonNull
  public final TextView taskGroupLocation;

  /**
   * The Task group status view.
   */
  @NonNull
  public final ImageView taskGroupStatus;

  private TaskgroupRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout Button, @NonNull ImageView arrow, @NonNull TextView deadline,
      @NonNull View layout, @NonNull TextView plannedDate, @NonNull TextView plannedTime,
      @NonNull TextView taskGroupDescription, @NonNull TextView taskGroupLocation,
      @NonNull ImageView taskGroupStatus) {
    this.rootView = rootView;
    // bind passes the same root object for both rootView and this argument, so MarginLayout and
    // getRoot() are one and the same view.
    this.MarginLayout = Button;
    this.arrow = arrow;
    this.deadline = deadline;
    this.layout = layout;
    this.plannedDate = plannedDate;
    this.plannedTime = plannedTime;
    this.taskGroupDescription = taskGroupDescription;
    this.taskGroupLocation = taskGroupLocation;
    this.taskGroupStatus = taskGroupStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate taskgroup row binding.
   *
   * @param inflater the inflater
   * @return the taskgroup row binding
   */
  @NonNull
  public static TaskgroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate taskgroup row binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the taskgroup row binding
   */
  @NonNull
  public static TaskgroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still lets the inflater build layout
    // params of the parent's type, and attaching is done separately below.
    View root = inflater.inflate(R.layout.taskgroup_row, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind taskgroup row binding.
   *
   * @param rootView the root view
   * @return the taskgroup row binding
   */
  @NonNull
  public static TaskgroupRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout Button = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first missing view, so only that id is
      // reported even if several are absent.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.deadline;
      TextView deadline = rootView.findViewById(id);
      if (deadline == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.plannedDate;
      TextView plannedDate = rootView.findViewById(id);
      if (plannedDate == null) {
        break missingId;
      }

      id = R.id.plannedTime;
      TextView plannedTime = rootView.findViewById(id);
      if (plannedTime == null) {
        break missingId;
      }

      id = R.id.taskGroupDescription;
      TextView taskGroupDescription = rootView.findViewById(id);
      if (taskGroupDescription == null) {
        break missingId;
      }

      id = R.id.taskGroupLocation;
      TextView taskGroupLocation = rootView.findViewById(id);
      if (taskGroupLocation == null) {
        break missingId;
      }

      id = R.id.taskGroupStatus;
      ImageView taskGroupStatus = rootView.findViewById(id);
      if (taskGroupStatus == null) {
        break missingId;
      }

      return new TaskgroupRowBinding((ConstraintLayout) rootView, Button, arrow, deadline, layout,
          plannedDate, plannedTime, taskGroupDescription, taskGroupLocation, taskGroupStatus);
    }
    // id still holds the lookup that returned null. getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
