/*
 * Wraps the list_separator layout: a ConstraintLayout root with a title text and an expandable
 * icon image. inflate creates the tree and calls bind. bind casts the root, then finds
 * separatorTitle and taskgroup_expandableIcon by id and throws a NullPointerException naming the
 * first one missing.
 */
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

public final class ListSeparatorBinding implements ViewBinding {
  /**
   * Identical to the public rootView field; bind passes the cast root for both, and getRoot
   * returns this one.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView separatorTitle;

  @NonNull
  public final ImageView taskgroupExpandableIcon;

  private ListSeparatorBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootView,
      @NonNull TextView separatorTitle, @NonNull ImageView taskgroupExpandableIcon) {
    this.root = root;
    this.rootView = rootView;
    this.separatorTitle = separatorTitle;
    this.taskgroupExpandableIcon = taskgroupExpandableIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only if attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.list_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSeparatorBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.separatorTitle;
      TextView separatorTitle = rootView.findViewById(id);
      if (separatorTitle == null) {
        break missingId;
      }

      id = R.id.taskgroup_expandableIcon;
      ImageView taskgroupExpandableIcon = rootView.findViewById(id);
      if (taskgroupExpandableIcon == null) {
        break missingId;
      }

      return new ListSeparatorBinding((ConstraintLayout) rootView, rootView_, separatorTitle,
          taskgroupExpandableIcon);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
