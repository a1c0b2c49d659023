/*
 * Gives typed access to the views of one project drawing row. inflate loads
 * R.layout.project_drawing_row, optionally adds it to a parent, and hands the root to bind. bind
 * looks up five child ids and view_line, stopping at the first one missing with a
 * NullPointerException that carries that id's resource name. The root must be a ConstraintLayout,
 * and it is stored twice: privately for getRoot and publicly as the rootView field.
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

public final class ProjectDrawingRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView projectDrawingRowImage;

  @NonNull
  public final TextView projectDrawingRowInfo;

  @NonNull
  public final TextView projectDrawingRowTitle;

  /**
   * Same object as rootLayout, not a child view; bind fills both from the root it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View viewLine;

  private ProjectDrawingRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull View headerView,
      @NonNull ImageView imageArrow, @NonNull ImageView projectDrawingRowImage,
      @NonNull TextView projectDrawingRowInfo, @NonNull TextView projectDrawingRowTitle,
      @NonNull ConstraintLayout rootView, @NonNull View viewLine) {
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.imageArrow = imageArrow;
    this.projectDrawingRowImage = projectDrawingRowImage;
    this.projectDrawingRowInfo = projectDrawingRowInfo;
    this.projectDrawingRowTitle = projectDrawingRowTitle;
    this.rootView = rootView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProjectDrawingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectDrawingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and then added by hand, so bind always receives the row root.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.project_drawing_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectDrawingRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several ids are missing, only the first in this order is
    // reported.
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

      id = R.id.project_drawing_row_image;
      ImageView projectDrawingRowImage = rootView.findViewById(id);
      if (projectDrawingRowImage == null) {
        break missingId;
      }

      id = R.id.project_drawing_row_info;
      TextView projectDrawingRowInfo = rootView.findViewById(id);
      if (projectDrawingRowInfo == null) {
        break missingId;
      }

      id = R.id.project_drawing_row_title;
      TextView projectDrawingRowTitle = rootView.findViewById(id);
      if (projectDrawingRowTitle == null) {
        break missingId;
      }

      // Cast comes after five lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once those lookups have succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ProjectDrawingRowBinding((ConstraintLayout) rootView, headerView, imageArrow,
          projectDrawingRowImage, projectDrawingRowInfo, projectDrawingRowTitle, rootView_,
          viewLine);
    }
    // Turns the numeric id saved at the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
