/*
 * Keeps typed references to the four child views of the widget_registrationtypebutton layout: a
 * LinearLayout content area, two TextViews and a DualButton toggle. The root is a RelativeLayout,
 * not a ConstraintLayout. inflate builds the layout and passes its root to bind, while bind can
 * also be called on a view that is already inflated. bind either returns an instance with every
 * field set or throws, naming the first child it could not find.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.DualButton;

public final class WidgetRegistrationtypebuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout registrationTypeButtonContent;

  @NonNull
  public final TextView registrationTypeButtonLabel;

  @NonNull
  public final TextView registrationTypeButtonSerialNumber;

  @NonNull
  public final DualButton registrationTypeButtonToggle;

  private WidgetRegistrationtypebuttonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout registrationTypeButtonContent,
      @NonNull TextView registrationTypeButtonLabel,
      @NonNull TextView registrationTypeButtonSerialNumber,
      @NonNull DualButton registrationTypeButtonToggle) {
    this.rootView = rootView;
    this.registrationTypeButtonContent = registrationTypeButtonContent;
    this.registrationTypeButtonLabel = registrationTypeButtonLabel;
    this.registrationTypeButtonSerialNumber = registrationTypeButtonSerialNumber;
    this.registrationTypeButtonToggle = registrationTypeButtonToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, already cast to its concrete type so callers
    // need no cast of their own.
    return rootView;
  }

  @NonNull
  public static WidgetRegistrationtypebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no layout parameters from a container
    // until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRegistrationtypebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation, because attachToRoot is fixed
    // to false; the explicit addView below handles attaching.
    View root = inflater.inflate(R.layout.widget_registrationtypebutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRegistrationtypebuttonBinding bind(@NonNull View rootView) {
    int id;
    // Checks the four children in order and stops at the first miss. The return at the end of the
    // block is the only way to skip the exception that follows it.
    missingId: {
      // The assignment also requires this view to be a LinearLayout; a view with this ID but
      // another type throws ClassCastException rather than being reported as missing.
      LinearLayout registrationTypeButtonContent = rootView.findViewById(R.id.registrationTypeButtonContent);
      if (registrationTypeButtonContent == null) {
        id = R.id.registrationTypeButtonContent;
        break missingId;
      }

      TextView registrationTypeButtonLabel = rootView.findViewById(R.id.registrationTypeButtonLabel);
      if (registrationTypeButtonLabel == null) {
        id = R.id.registrationTypeButtonLabel;
        break missingId;
      }

      TextView registrationTypeButtonSerialNumber = rootView.findViewById(R.id.registrationTypeButtonSerialNumber);
      if (registrationTypeButtonSerialNumber == null) {
        id = R.id.registrationTypeButtonSerialNumber;
        break missingId;
      }

      DualButton registrationTypeButtonToggle = rootView.findViewById(R.id.registrationTypeButtonToggle);
      if (registrationTypeButtonToggle == null) {
        id = R.id.registrationTypeButtonToggle;
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. A root of any other type throws
      // ClassCastException here, even when all four children were found.
      return new WidgetRegistrationtypebuttonBinding((RelativeLayout) rootView,
          registrationTypeButtonContent, registrationTypeButtonLabel,
          registrationTypeButtonSerialNumber, registrationTypeButtonToggle);
    }
    // Looks up the resource name of the recorded ID so the message names the missing view instead
    // of giving its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
