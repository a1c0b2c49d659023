/*
 * Wraps the layout for moving up a navigation level, whose root is a single TextView. bind only
 * casts the root, so projectLevelNavigationUp and getRoot give the same view. inflate loads
 * R.layout.project_level_navigation_up, adds it to a parent on request, and binds it.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ProjectLevelNavigationUpBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView projectLevelNavigationUp;

  private ProjectLevelNavigationUpBinding(@NonNull TextView rootView,
      @NonNull TextView projectLevelNavigationUp) {
    this.rootView = rootView;
    this.projectLevelNavigationUp = projectLevelNavigationUp;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectLevelNavigationUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectLevelNavigationUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the TextView itself; addView is done separately
    // and fails on a null parent.
    View root = inflater.inflate(R.layout.project_level_navigation_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectLevelNavigationUpBinding bind(@NonNull View rootView) {
    // Guards against null, which the cast below would otherwise accept silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view itself; a non-TextView root throws ClassCastException.
    TextView projectLevelNavigationUp = (TextView) rootView;

    return new ProjectLevelNavigationUpBinding((TextView) rootView, projectLevelNavigationUp);
  }
}
