/*
 * Binds a preference row made of a Switch and a title on a ConstraintLayout root. It follows the
 * same path as the other row bindings: inflate builds the view and may attach it, bind finds both
 * children by id and builds the binding, or throws a NullPointerException naming the first missing
 * id. Its title id is the same one the other filter row layouts use, so code that fills titles can
 * treat these rows alike.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class FilterPreferenceListSwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch filterListSwitchRowSwitch;

  @NonNull
  public final TextView filterListSwitchRowTitle;

  private FilterPreferenceListSwitchRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch filterListSwitchRowSwitch, @NonNull TextView filterListSwitchRowTitle) {
    this.rootView = rootView;
    this.filterListSwitchRowSwitch = filterListSwitchRowSwitch;
    this.filterListSwitchRowTitle = filterListSwitchRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPreferenceListSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPreferenceListSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, so the parent only provides layout
    // params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.filter_preference_list_switch_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPreferenceListSwitchRowBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // The label block keeps one exit for every failed lookup: each check breaks to the shared
    // error, and only a full run reaches the return.
    missingId: {
      id = R.id.filter_list_switch_row_switch;
      // The result of findViewById is cast to android.widget.Switch at this assignment, so a
      // layout giving this id to a different widget type throws ClassCastException here.
      Switch filterListSwitchRowSwitch = rootView.findViewById(id);
      if (filterListSwitchRowSwitch == null) {
        break missingId;
      }

      id = R.id.filter_list_switch_row_title;
      TextView filterListSwitchRowTitle = rootView.findViewById(id);
      if (filterListSwitchRowTitle == null) {
        break missingId;
      }

      return new FilterPreferenceListSwitchRowBinding((ConstraintLayout) rootView,
          filterListSwitchRowSwitch, filterListSwitchRowTitle);
    }
    // id is the last id tried before the break, e.g. the title id if the switch was found but the
    // title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
