/*
 * Wraps the list footer layout, whose root is a single TextView, so bind only casts and performs
 * no child lookups. Both footerView and getRoot give that same view. inflate loads
 * R.layout.project_level_list_footer, optionally attaches it by hand, and binds the result.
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

public final class ProjectLevelListFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView footerView;

  private ProjectLevelListFooterBinding(@NonNull TextView rootView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectLevelListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectLevelListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the footer itself; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.project_level_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectLevelListFooterBinding bind(@NonNull View rootView) {
    // Rejects null up front, because the cast below would otherwise let null through into both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById: the root is the footer view, and a root that is not a TextView throws
    // ClassCastException.
    TextView footerView = (TextView) rootView;

    return new ProjectLevelListFooterBinding((TextView) rootView, footerView);
  }
}
