/*
 * Binds the switch-row layout, which holds a checkbox, a subtitle and a title, all required
 * children of a ConstraintLayout root. inflate creates the row, optionally adds it to a parent,
 * and passes it to bind; bind can also be called on its own with a row that is already inflated,
 * for example when a list row is reused. bind looks the three views up in a fixed order and
 * reports only the first one that is absent.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class FilterListSwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox filterListSwitchRowCheckbox;

  @NonNull
  public final TextView filterListSwitchRowSubtitle;

  @NonNull
  public final TextView filterListSwitchRowTitle;

  private FilterListSwitchRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox filterListSwitchRowCheckbox,
      @NonNull TextView filterListSwitchRowSubtitle, @NonNull TextView filterListSwitchRowTitle) {
    this.rootView = rootView;
    this.filterListSwitchRowCheckbox = filterListSwitchRowCheckbox;
    this.filterListSwitchRowSubtitle = filterListSwitchRowSubtitle;
    this.filterListSwitchRowTitle = filterListSwitchRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater give the row layout params
    // that suit that parent, without adding it yet.
    View root = inflater.inflate(R.layout.filter_list_switch_row, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and then parent must be non-null or addView
      // fails; a row added here is still bound through the same bind call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListSwitchRowBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // Lookups run checkbox, subtitle, title; if both the subtitle and the title are missing, only
    // the subtitle is reported, because the first break ends the block.
    missingId: {
      id = R.id.filter_list_switch_row_checkbox;
      // findViewById's result is cast to CheckBox at this assignment, so a view with this id but
      // of another type throws ClassCastException rather than breaking out.
      CheckBox filterListSwitchRowCheckbox = rootView.findViewById(id);
      if (filterListSwitchRowCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_list_switch_row_subtitle;
      TextView filterListSwitchRowSubtitle = rootView.findViewById(id);
      if (filterListSwitchRowSubtitle == null) {
        break missingId;
      }

      id = R.id.filter_list_switch_row_title;
      TextView filterListSwitchRowTitle = rootView.findViewById(id);
      if (filterListSwitchRowTitle == null) {
        break missingId;
      }

      // The root cast happens last, after every child is found, so a missing child is reported
      // before a wrong root type would be.
      return new FilterListSwitchRowBinding((ConstraintLayout) rootView,
          filterListSwitchRowCheckbox, filterListSwitchRowSubtitle, filterListSwitchRowTitle);
    }
    // Reached only through a break; id still holds the id of the failed lookup, which
    // getResourceName resolves to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
