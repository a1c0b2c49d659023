/*
 * Binds the item_project_view_list layout, a ConstraintLayout root with a row view and a project
 * name text. inflate creates the layout and passes its root to bind. bind finds both children by
 * id and throws a NullPointerException naming the first missing one; layout_row is checked before
 * text_project_name.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ItemProjectViewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View layoutRow;

  @NonNull
  public final TextView textProjectName;

  private ItemProjectViewListBinding(@NonNull ConstraintLayout rootView, @NonNull View layoutRow,
      @NonNull TextView textProjectName) {
    this.rootView = rootView;
    this.layoutRow = layoutRow;
    this.textProjectName = textProjectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, as the root is added to it by addView.
   */
  @NonNull
  public static ItemProjectViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.item_project_view_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectViewListBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    // id holds the id under lookup, so a break carries the failing id to the message.
    missingId: {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemProjectViewListBinding((ConstraintLayout) rootView, layoutRow, textProjectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
