/*
 * Gives typed access to the views of one navigation row. inflate loads
 * R.layout.project_level_navigation_row, optionally adds it to a parent, and calls bind. bind
 * finds four children by id and stops at the first one missing with a NullPointerException naming
 * it. The root must be a ConstraintLayout and is held twice, as the private rootLayout returned by
 * getRoot and as the public rootView field.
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

public final class ProjectLevelNavigationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView projectLevelNavigationRowInfo;

  @NonNull
  public final TextView projectLevelNavigationRowTitle;

  /**
   * Refers to the row root itself, the same object as rootLayout, not to a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ProjectLevelNavigationRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View headerView, @NonNull ImageView imageArrow,
      @NonNull TextView projectLevelNavigationRowInfo,
      @NonNull TextView projectLevelNavigationRowTitle, @NonNull ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.imageArrow = imageArrow;
    this.projectLevelNavigationRowInfo = projectLevelNavigationRowInfo;
    this.projectLevelNavigationRowTitle = projectLevelNavigationRowTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProjectLevelNavigationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectLevelNavigationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row and not the parent; the optional addView
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.project_level_navigation_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectLevelNavigationRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // On a failed lookup, control leaves the block with id set to that view's resource id, for
    // example R.id.image_arrow when the arrow is absent.
    missingId: {
      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.project_level_navigation_row_info;
      TextView projectLevelNavigationRowInfo = rootView.findViewById(id);
      if (projectLevelNavigationRowInfo == null) {
        break missingId;
      }

      id = R.id.project_level_navigation_row_title;
      TextView projectLevelNavigationRowTitle = rootView.findViewById(id);
      if (projectLevelNavigationRowTitle == null) {
        break missingId;
      }

      // Cast happens only after all four lookups succeed, so a wrong root type shows up as
      // ClassCastException and not as a missing-view error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ProjectLevelNavigationRowBinding((ConstraintLayout) rootView, headerView,
          imageArrow, projectLevelNavigationRowInfo, projectLevelNavigationRowTitle, rootView_);
    }
    // The full resource name of the saved id goes into the message, so the failing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
