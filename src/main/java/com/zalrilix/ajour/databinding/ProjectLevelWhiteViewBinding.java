/*
 * Wraps a layout whose only view is its TextView root, so binding needs no lookups, and viewWhite
 * and getRoot are the same object. inflate loads R.layout.project_level_white_view, optionally
 * adds it to a parent, and passes the root to bind.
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

public final class ProjectLevelWhiteViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewWhite;

  private ProjectLevelWhiteViewBinding(@NonNull TextView rootView, @NonNull TextView viewWhite) {
    this.rootView = rootView;
    this.viewWhite = viewWhite;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectLevelWhiteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectLevelWhiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the TextView itself; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.project_level_white_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectLevelWhiteViewBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unchecked, so it is rejected here with a
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search: a root that is not a TextView throws ClassCastException.
    TextView viewWhite = (TextView) rootView;

    return new ProjectLevelWhiteViewBinding((TextView) rootView, viewWhite);
  }
}
