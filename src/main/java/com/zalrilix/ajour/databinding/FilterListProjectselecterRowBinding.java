/*
 * Binds one project-selector row layout: the static entry points either inflate the row or take an
 * existing view, look up its title text and right-hand image by id, and keep them in final fields.
 * Both inflate overloads end in bind, which either returns a binding with every field set or
 * throws, so a caller never gets a half-filled object. The layout's root must be a
 * ConstraintLayout, and projectView is that same root object, so getRoot() and projectView refer
 * to one view.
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

public final class FilterListProjectselecterRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterListSwitchRowTitle;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ConstraintLayout projectView;

  private FilterListProjectselecterRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filterListSwitchRowTitle, @NonNull ImageView imageRight,
      @NonNull ConstraintLayout projectView) {
    this.rootView = rootView;
    this.filterListSwitchRowTitle = filterListSwitchRowTitle;
    this.imageRight = imageRight;
    this.projectView = projectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListProjectselecterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListProjectselecterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching
    // happens separately below, so with attachToParent false the row gets those params but stays
    // detached.
    View root = inflater.inflate(R.layout.filter_list_projectselecter_row, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListProjectselecterRowBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // id is set before every lookup, so after a break it still holds the id that failed, and the
    // error below names exactly that view.
    missingId: {
      id = R.id.filter_list_switch_row_title;
      TextView filterListSwitchRowTitle = rootView.findViewById(id);
      if (filterListSwitchRowTitle == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = rootView.findViewById(id);
      if (imageRight == null) {
        break missingId;
      }

      // No lookup is needed because the root itself serves as projectView; a root of another type
      // fails here with ClassCastException instead of the missing-view error.
      ConstraintLayout projectView = (ConstraintLayout) rootView;

      return new FilterListProjectselecterRowBinding((ConstraintLayout) rootView,
          filterListSwitchRowTitle, imageRight, projectView);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing image_right
    // yields a message ending in a name of the form package:id/image_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
