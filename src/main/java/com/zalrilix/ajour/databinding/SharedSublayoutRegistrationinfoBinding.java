/*
 * Binds a layout whose root is itself a RegistrationInfo widget; no child lookups are made, so
 * getRoot() and sharedSublayoutRegistrationinfoWidget return the same object.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.RegistrationInfo;

public final class SharedSublayoutRegistrationinfoBinding implements ViewBinding {
  @NonNull
  private final RegistrationInfo rootView;

  @NonNull
  public final RegistrationInfo sharedSublayoutRegistrationinfoWidget;

  private SharedSublayoutRegistrationinfoBinding(@NonNull RegistrationInfo rootView,
      @NonNull RegistrationInfo sharedSublayoutRegistrationinfoWidget) {
    this.rootView = rootView;
    this.sharedSublayoutRegistrationinfoWidget = sharedSublayoutRegistrationinfoWidget;
  }

  @Override
  @NonNull
  public RegistrationInfo getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedSublayoutRegistrationinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedSublayoutRegistrationinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout's root; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.shared_sublayout_registrationinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedSublayoutRegistrationinfoBinding bind(@NonNull View rootView) {
    // Checked explicitly because the casts below accept null, which would otherwise end up stored
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RegistrationInfo throws ClassCastException; the second cast on the next
    // line is of the same object.
    RegistrationInfo sharedSublayoutRegistrationinfoWidget = (RegistrationInfo) rootView;
    return new SharedSublayoutRegistrationinfoBinding((RegistrationInfo) rootView,
        sharedSublayoutRegistrationinfoWidget);
  }
}
