/*
 * Holds typed references to the views of the widget_info_button layout: a plain View, two
 * TextViews, the app's DualButton and an ImageView, all inside a ConstraintLayout root. inflate
 * builds the tree and forwards it to bind, or a caller can pass bind a tree it inflated itself.
 * bind finds the five children by id in a fixed order, throws a NullPointerException naming the
 * first id that is not found, and casts the root only after every lookup succeeds.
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
import com.zalrilix.ajour.ui.widget.DualButton;

public final class WidgetInfoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View registrationTypeButtonContent;

  @NonNull
  public final TextView registrationTypeButtonSerialNumber;

  /**
   * Must be a DualButton in the layout. A different class under this id fails the implicit cast
   * during bind.
   */
  @NonNull
  public final DualButton registrationTypeButtonToggle;

  @NonNull
  public final TextView registrationTypeText;

  @NonNull
  public final ImageView rotatedImage;

  private WidgetInfoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View registrationTypeButtonContent,
      @NonNull TextView registrationTypeButtonSerialNumber,
      @NonNull DualButton registrationTypeButtonToggle, @NonNull TextView registrationTypeText,
      @NonNull ImageView rotatedImage) {
    this.rootView = rootView;
    this.registrationTypeButtonContent = registrationTypeButtonContent;
    this.registrationTypeButtonSerialNumber = registrationTypeButtonSerialNumber;
    this.registrationTypeButtonToggle = registrationTypeButtonToggle;
    this.registrationTypeText = registrationTypeText;
    this.rotatedImage = rotatedImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInfoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInfoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the layout params. The explicit addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_info_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInfoButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path below when its view is missing.
    int id;
    missingId: {
      // The lookup order sets which id the error names. If both the serial-number text and the
      // image are absent, the message names registrationTypeButtonSerialNumber, because it is
      // looked up first.
      id = R.id.registrationTypeButtonContent;
      View registrationTypeButtonContent = rootView.findViewById(id);
      if (registrationTypeButtonContent == null) {
        break missingId;
      }

      id = R.id.registrationTypeButtonSerialNumber;
      TextView registrationTypeButtonSerialNumber = rootView.findViewById(id);
      if (registrationTypeButtonSerialNumber == null) {
        break missingId;
      }

      id = R.id.registrationTypeButtonToggle;
      // findViewById infers DualButton from this variable, so a plain button under this id throws
      // ClassCastException here instead of the missing-view error.
      DualButton registrationTypeButtonToggle = rootView.findViewById(id);
      if (registrationTypeButtonToggle == null) {
        break missingId;
      }

      id = R.id.registrationTypeText;
      TextView registrationTypeText = rootView.findViewById(id);
      if (registrationTypeText == null) {
        break missingId;
      }

      id = R.id.rotatedImage;
      ImageView rotatedImage = rootView.findViewById(id);
      if (rotatedImage == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a ConstraintLayout but holds all five ids
      // fails with ClassCastException at this point.
      return new WidgetInfoButtonBinding((ConstraintLayout) rootView,
          registrationTypeButtonContent, registrationTypeButtonSerialNumber,
          registrationTypeButtonToggle, registrationTypeText, rotatedImage);
    }
    // id still holds the failing lookup's value, and getResourceName renders it as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
