/*
 * Binds the views of registration_header_layout. inflate builds the tree, optionally adds it to a
 * parent, and passes its root to bind. bind looks up five child views by id, then casts the root
 * and builds the binding. A missing id stops binding with a NullPointerException that names it.
 * The root is exposed twice, through getRoot and as topView.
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
import com.zalrilix.ajour.ui.widget.RegistrationInfoButton;

public final class RegistrationHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerTitleView;

  @NonNull
  public final ImageView imageSync;

  @NonNull
  public final TextView registrationLabelProjectname;

  @NonNull
  public final TextView registrationLabelProperty;

  /**
   * The view under the statusbutton id must be a RegistrationInfoButton; any other class fails the
   * implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final RegistrationInfoButton statusbutton;

  /**
   * Not found by id: bind sets it to the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topView;

  private RegistrationHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerTitleView, @NonNull ImageView imageSync,
      @NonNull TextView registrationLabelProjectname, @NonNull TextView registrationLabelProperty,
      @NonNull RegistrationInfoButton statusbutton, @NonNull ConstraintLayout topView) {
    this.rootView = rootView;
    this.headerTitleView = headerTitleView;
    this.imageSync = imageSync;
    this.registrationLabelProjectname = registrationLabelProjectname;
    this.registrationLabelProperty = registrationLabelProperty;
    this.statusbutton = statusbutton;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind needs; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.registration_header_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationHeaderLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.header_title_view;
      View headerTitleView = rootView.findViewById(R.id.header_title_view);
      if (headerTitleView == null) {
        break missingId;
      }

      id = R.id.image_sync;
      ImageView imageSync = rootView.findViewById(R.id.image_sync);
      if (imageSync == null) {
        break missingId;
      }

      id = R.id.registration_label_projectname;
      TextView registrationLabelProjectname = rootView.findViewById(R.id.registration_label_projectname);
      if (registrationLabelProjectname == null) {
        break missingId;
      }

      id = R.id.registration_label_property;
      TextView registrationLabelProperty = rootView.findViewById(R.id.registration_label_property);
      if (registrationLabelProperty == null) {
        break missingId;
      }

      id = R.id.statusbutton;
      RegistrationInfoButton statusbutton = rootView.findViewById(R.id.statusbutton);
      if (statusbutton == null) {
        break missingId;
      }

      // This cast runs only after all five lookups pass, so a missing id is reported before a root
      // of the wrong type can cause a ClassCastException.
      ConstraintLayout topView = (ConstraintLayout) rootView;

      return new RegistrationHeaderLayoutBinding((ConstraintLayout) rootView, headerTitleView,
          imageSync, registrationLabelProjectname, registrationLabelProperty, statusbutton, topView);
    }
    // Reached only through a break; id then holds the first lookup that returned null, for example
    // R.id.image_sync if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
