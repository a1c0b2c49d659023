/*
 * Gives typed access to the item_fm_filter_project_list layout: a ConstraintLayout root with a
 * checkbox, a row view and a project name text. inflate creates the layout and calls bind. bind
 * resolves the three children by id, in the order checkbox, layout_row, text_project_name, and
 * throws a NullPointerException for the first one it fails to find.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ItemFmFilterProjectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final View layoutRow;

  @NonNull
  public final TextView textProjectName;

  private ItemFmFilterProjectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull View layoutRow,
      @NonNull TextView textProjectName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.layoutRow = layoutRow;
    this.textProjectName = textProjectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFmFilterProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent; the root is added to it before bind
   * checks the children.
   */
  @NonNull
  public static ItemFmFilterProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root itself, with layout params taken
    // from parent when one is given.
    View root = inflater.inflate(R.layout.item_fm_filter_project_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFmFilterProjectListBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    // id tracks the current lookup, so after a break the code below reports exactly that id;
    // lookups after the failing one are never made.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.layout_row;
      View layoutRow = rootView.findViewById(id);
      if (layoutRow == null) {
        break missingId;
      }

      id = R.id.text_project_name;
      TextView textProjectName = rootView.findViewById(id);
      if (textProjectName == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or ClassCastException is thrown after all three
      // lookups succeed.
      return new ItemFmFilterProjectListBinding((ConstraintLayout) rootView, checkbox, layoutRow,
          textProjectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
