package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

/**
 * Binding for widget_checklist. Its root is the ExpandableListView itself, so there are no child
 * views to look up.
 */
public final class WidgetChecklistBinding implements ViewBinding {
  @NonNull
  private final ExpandableListView rootView;

  private WidgetChecklistBinding(@NonNull ExpandableListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ExpandableListView getRoot() {
    return rootView;
  }

  /**
   * Inflate widget checklist binding.
   *
   * @param inflater the inflater
   * @return the widget checklist binding
   */
  @NonNull
  public static WidgetChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate widget checklist binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the widget checklist binding
   */
  @NonNull
  public static WidgetChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind widget checklist binding.
   *
   * @param rootView the root view
   * @return the widget checklist binding
   */
  @NonNull
  public static WidgetChecklistBinding bind(@NonNull View rootView) {
    // No lookup touches rootView before the cast, and casting null succeeds in Java. Without this
    // check, a null root would yield a binding whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new WidgetChecklistBinding((ExpandableListView) rootView);
  }
}
