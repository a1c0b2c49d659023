/*
 * Binds the custom_widget_colorlist layout, whose LinearLayout root is itself the only exposed
 * view, colorListButtonArea. bind makes no id lookups, so it fails only on a null root or on a
 * root that is not a LinearLayout.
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

public final class CustomWidgetColorlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorListButtonArea;

  private CustomWidgetColorlistBinding(@NonNull LinearLayout rootView,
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
  public static CustomWidgetColorlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWidgetColorlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached; addView attaches it when attachToParent is true and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.custom_widget_colorlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWidgetColorlistBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, so without this check a null root would be stored
    // without any error; the message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // colorListButtonArea and rootView end up as the same object.
    LinearLayout colorListButtonArea = (LinearLayout) rootView;

    return new CustomWidgetColorlistBinding((LinearLayout) rootView, colorListButtonArea);
  }
}
