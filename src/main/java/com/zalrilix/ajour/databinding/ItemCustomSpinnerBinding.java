/*
 * Binds the item_custom_spinner layout, whose root is a LinearLayout, to final fields for its
 * button, delete image, divider, text layout and tinted spinner text. inflate creates the tree and
 * calls bind. bind looks up the five children by id in the same order as the fields and builds the
 * binding only when all of them exist; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ItemCustomSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final View listDivider;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView tvTintedSpinner;

  private ItemCustomSpinnerBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView buttonDelete, @NonNull View listDivider,
      @NonNull LinearLayout textLayout, @NonNull TextView tvTintedSpinner) {
    this.rootView = rootView;
    this.button = button;
    this.buttonDelete = buttonDelete;
    this.listDivider = listDivider;
    this.textLayout = textLayout;
    this.tvTintedSpinner = tvTintedSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, addView on the null parent
   * throws.
   */
  @NonNull
  public static ItemCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned; attaching, if asked for, is a
    // separate addView.
    View root = inflater.inflate(R.layout.item_custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    // A break from this labelled block skips the constructor and goes straight to the throw, with
    // id still set to the lookup that failed. For example, if button_delete is missing, the
    // message names button_delete and list_divider is never searched.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageView buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.list_divider;
      View listDivider = rootView.findViewById(id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tv_tinted_spinner;
      TextView tvTintedSpinner = rootView.findViewById(id);
      if (tvTintedSpinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new ItemCustomSpinnerBinding((LinearLayout) rootView, button, buttonDelete,
          listDivider, textLayout, tvTintedSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
