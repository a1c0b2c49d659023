/*
 * Binds a layout whose root is itself a RegistrationDrawingInfo, so bind needs no lookups and the
 * root and the public widget field are one object.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.RegistrationDrawingInfo;

public final class SharedSublayoutRegistrationDrawingInfoBinding implements ViewBinding {
  @NonNull
  private final RegistrationDrawingInfo rootView;

  @NonNull
  public final RegistrationDrawingInfo sharedSublayoutRegistrationinfoWidget;

  private SharedSublayoutRegistrationDrawingInfoBinding(
      @NonNull RegistrationDrawingInfo rootView,
      @NonNull RegistrationDrawingInfo sharedSublayoutRegistrationinfoWidget) {
    this.rootView = rootView;
    this.sharedSublayoutRegistrationinfoWidget = sharedSublayoutRegistrationinfoWidget;
  }

  @Override
  @NonNull
  public RegistrationDrawingInfo getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedSublayoutRegistrationDrawingInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedSublayoutRegistrationDrawingInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflated root; attaching, if asked, happens next
    // by hand and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.shared_sublayout_registration_drawing_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedSublayoutRegistrationDrawingInfoBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null argument would end up stored in
    // both fields; instead it fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here. The registration info slider binding
    // calls this bind on a child found by id, so that child must be a RegistrationDrawingInfo.
    RegistrationDrawingInfo sharedSublayoutRegistrationinfoWidget = (RegistrationDrawingInfo) rootView;
    return new SharedSublayoutRegistrationDrawingInfoBinding((RegistrationDrawingInfo) rootView,
        sharedSublayoutRegistrationinfoWidget);
  }
}
