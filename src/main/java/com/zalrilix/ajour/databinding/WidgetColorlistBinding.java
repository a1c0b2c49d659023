/*
 * Wraps the widget_colorlist layout, whose root LinearLayout is also the one view it exposes, as
 * colorListButtonArea. There are no id lookups: bind only checks for null and casts the root.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class WidgetColorlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorListButtonArea;

  private WidgetColorlistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorListButtonArea) {
    this.rootView = rootView;
    this.colorListButtonArea = colorListButtonArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetColorlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetColorlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_colorlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetColorlistBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter. There is no id lookup after
    // this, so the class has no missing-view path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself, so colorListButtonArea and rootView always refer to the same LinearLayout.
    // A root of any other type fails with ClassCastException here.
    LinearLayout colorListButtonArea = (LinearLayout) rootView;

    return new WidgetColorlistBinding((LinearLayout) rootView, colorListButtonArea);
  }
}
