/*
 * Binds registration_more_layout, which holds three DualButton views, three TextView labels and
 * three LinearLayout containers below a ConstraintLayout root. inflate builds the tree and passes
 * its root to bind. bind checks nine ids in a fixed order, casts the root, and builds the binding.
 * The first missing id ends bind with a NullPointerException naming it, so a returned binding has
 * all ten public fields set.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.DualButton;

public final class RegistrationMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DualButton btnCoordinate;

  @NonNull
  public final DualButton btnDelete;

  /**
   * This field is a LinearLayout, not a DualButton, so the layout must declare the
   * btnRegistrationType id on a LinearLayout or a subclass of it, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnRegistrationType;

  @NonNull
  public final DualButton btnType;

  /**
   * Same object as the root; bind assigns it from the root rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final TextView txtCoordinate;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewGps;

  /**
   * Stores the references only; every argument has already passed bind's null checks.
   */
  private RegistrationMoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DualButton btnCoordinate, @NonNull DualButton btnDelete,
      @NonNull LinearLayout btnRegistrationType, @NonNull DualButton btnType,
      @NonNull ConstraintLayout moreLayout, @NonNull TextView txtCoordinate,
      @NonNull TextView txtDelete, @NonNull TextView txtType, @NonNull LinearLayout viewDelete,
      @NonNull LinearLayout viewGps) {
    this.rootView = rootView;
    this.btnCoordinate = btnCoordinate;
    this.btnDelete = btnDelete;
    this.btnRegistrationType = btnRegistrationType;
    this.btnType = btnType;
    this.moreLayout = moreLayout;
    this.txtCoordinate = txtCoordinate;
    this.txtDelete = txtDelete;
    this.txtType = txtType;
    this.viewDelete = viewDelete;
    this.viewGps = viewGps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root that bind searches; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.registration_more_layout, parent, false);
    // A true attachToParent with a null parent throws here, before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationMoreLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnCoordinate;
      DualButton btnCoordinate = rootView.findViewById(R.id.btnCoordinate);
      if (btnCoordinate == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      DualButton btnDelete = rootView.findViewById(R.id.btnDelete);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRegistrationType;
      LinearLayout btnRegistrationType = rootView.findViewById(R.id.btnRegistrationType);
      if (btnRegistrationType == null) {
        break missingId;
      }

      id = R.id.btnType;
      DualButton btnType = rootView.findViewById(R.id.btnType);
      if (btnType == null) {
        break missingId;
      }

      // This cast comes after the four button lookups, so a root of the wrong type surfaces only
      // when btnCoordinate through btnType are all present.
      ConstraintLayout moreLayout = (ConstraintLayout) rootView;

      id = R.id.txtCoordinate;
      TextView txtCoordinate = rootView.findViewById(R.id.txtCoordinate);
      if (txtCoordinate == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      TextView txtDelete = rootView.findViewById(R.id.txtDelete);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = rootView.findViewById(R.id.txtType);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.view_delete;
      LinearLayout viewDelete = rootView.findViewById(R.id.view_delete);
      if (viewDelete == null) {
        break missingId;
      }

      // view_gps is checked last: if only it is missing, the eight earlier lookups succeed and the
      // exception names view_gps.
      id = R.id.view_gps;
      LinearLayout viewGps = rootView.findViewById(R.id.view_gps);
      if (viewGps == null) {
        break missingId;
      }

      return new RegistrationMoreLayoutBinding((ConstraintLayout) rootView, btnCoordinate, btnDelete,
          btnRegistrationType, btnType, moreLayout, txtCoordinate, txtDelete, txtType, viewDelete,
          viewGps);
    }
    // id here is the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
