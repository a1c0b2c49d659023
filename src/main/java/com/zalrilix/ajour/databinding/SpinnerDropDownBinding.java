/*
 * Wraps a layout made of one TextView: bind casts the root to TextView and exposes it through both
 * getRoot() and spinnerNameRow.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class SpinnerDropDownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerNameRow;

  private SpinnerDropDownBinding(@NonNull TextView rootView, @NonNull TextView spinnerNameRow) {
    this.rootView = rootView;
    this.spinnerNameRow = spinnerNameRow;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings: the inflater returns the TextView
    // itself, and addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropDownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens; a root that is not a TextView throws ClassCastException, and both fields
    // refer to the root.
    TextView spinnerNameRow = (TextView) rootView;
    return new SpinnerDropDownBinding((TextView) rootView, spinnerNameRow);
  }
}
