/*
 * Keeps typed references to the views of the widget_registrationdrawing_info_button layout, so
 * callers can reach the content view, the serial-number Button and the DualButton toggle without
 * looking them up again. An instance comes from inflate, which builds the layout and passes its
 * root to bind, or from bind called on a view that is already inflated. bind looks up each child
 * by ID and either returns a filled instance or throws, naming the first ID it could not find.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.DualButton;

public final class WidgetRegistrationdrawingInfoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View registrationTypeButtonContent;

  @NonNull
  public final Button registrationTypeButtonSerialNumber;

  @NonNull
  public final DualButton registrationTypeButtonToggle;

  private WidgetRegistrationdrawingInfoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View registrationTypeButtonContent,
      @NonNull Button registrationTypeButtonSerialNumber,
      @NonNull DualButton registrationTypeButtonToggle) {
    this.rootView = rootView;
    this.registrationTypeButtonContent = registrationTypeButtonContent;
    this.registrationTypeButtonSerialNumber = registrationTypeButtonSerialNumber;
    this.registrationTypeButtonToggle = registrationTypeButtonToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRegistrationdrawingInfoButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRegistrationdrawingInfoButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout parameters; attaching is
    // done by the explicit addView below, so the attachToParent flag alone decides whether the
    // root is attached.
    View root = inflater.inflate(R.layout.widget_registrationdrawing_info_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRegistrationdrawingInfoButtonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup records its ID and leaves the labelled block. The only successful exit is
    // the return inside the block, so the code after the block runs only when a view is missing.
    missingId: {
      View registrationTypeButtonContent = rootView.findViewById(R.id.registrationTypeButtonContent);
      if (registrationTypeButtonContent == null) {
        id = R.id.registrationTypeButtonContent;
        break missingId;
      }

      Button registrationTypeButtonSerialNumber = rootView.findViewById(R.id.registrationTypeButtonSerialNumber);
      if (registrationTypeButtonSerialNumber == null) {
        id = R.id.registrationTypeButtonSerialNumber;
        break missingId;
      }

      DualButton registrationTypeButtonToggle = rootView.findViewById(R.id.registrationTypeButtonToggle);
      if (registrationTypeButtonToggle == null) {
        id = R.id.registrationTypeButtonToggle;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is given a view from another layout.
      return new WidgetRegistrationdrawingInfoButtonBinding((ConstraintLayout) rootView,
          registrationTypeButtonContent, registrationTypeButtonSerialNumber,
          registrationTypeButtonToggle);
    }
    // Turns the numeric ID into its resource name, so the message shows the layout ID rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
