/*
 * Wraps a layout whose only view is its TextView root, so bind performs no child lookups. The
 * viewGrey field and getRoot return that same TextView. inflate loads
 * R.layout.project_level_grey_view, optionally adds it to a parent, and then binds it.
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

public final class ProjectLevelGreyViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewGrey;

  private ProjectLevelGreyViewBinding(@NonNull TextView rootView, @NonNull TextView viewGrey) {
    this.rootView = rootView;
    this.viewGrey = viewGrey;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectLevelGreyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectLevelGreyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.project_level_grey_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectLevelGreyViewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds in Java, so without it a null
    // root would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top view itself is the bound view; any root type other than TextView throws
    // ClassCastException.
    TextView viewGrey = (TextView) rootView;

    return new ProjectLevelGreyViewBinding((TextView) rootView, viewGrey);
  }
}
