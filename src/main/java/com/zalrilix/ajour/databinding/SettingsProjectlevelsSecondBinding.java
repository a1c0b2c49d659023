/*
 * Gives typed access to a second-level project settings row: an image, a name label, a selection
 * check box and a background view, with the ConstraintLayout root also exposed as
 * settingsProjectlevelsSecond. inflate builds the settings_projectlevels_second layout and passes
 * its root to bind. bind looks up each child by id, casts the root after the first lookup, and
 * throws a NullPointerException naming the first missing id.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class SettingsProjectlevelsSecondBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; the same object as settingsProjectlevelsSecond.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icRight;

  @NonNull
  public final ConstraintLayout settingsProjectlevelsSecond;

  @NonNull
  public final TextView settingsProjectlevelsSecondName;

  @NonNull
  public final CheckBox settingsProjectlevelsSecondSelected;

  /**
   * A plain View, so bind checks only that a view with this id exists, not its type.
   */
  @NonNull
  public final View viewBackground;

  /**
   * Reached only from bind after all lookups have succeeded, so every field is non-null.
   */
  private SettingsProjectlevelsSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icRight, @NonNull ConstraintLayout settingsProjectlevelsSecond,
      @NonNull TextView settingsProjectlevelsSecondName,
      @NonNull CheckBox settingsProjectlevelsSecondSelected, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.icRight = icRight;
    this.settingsProjectlevelsSecond = settingsProjectlevelsSecond;
    this.settingsProjectlevelsSecondName = settingsProjectlevelsSecondName;
    this.settingsProjectlevelsSecondSelected = settingsProjectlevelsSecondSelected;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProjectlevelsSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container supplies layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProjectlevelsSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the returned view; passing true would return the parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.settings_projectlevels_second, parent, false);
    // If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProjectlevelsSecondBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ic_right;
      ImageView icRight = rootView.findViewById(id);
      if (icRight == null) {
        break missingId;
      }

      // Cast after ic_right is found: a missing icon is reported first, and a root that is not a
      // ConstraintLayout fails here.
      ConstraintLayout settingsProjectlevelsSecond = (ConstraintLayout) rootView;

      id = R.id.settings_projectlevels_second_name;
      TextView settingsProjectlevelsSecondName = rootView.findViewById(id);
      if (settingsProjectlevelsSecondName == null) {
        break missingId;
      }

      id = R.id.settings_projectlevels_second_selected;
      CheckBox settingsProjectlevelsSecondSelected = rootView.findViewById(id);
      if (settingsProjectlevelsSecondSelected == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = rootView.findViewById(id);
      if (viewBackground == null) {
        break missingId;
      }

      return new SettingsProjectlevelsSecondBinding((ConstraintLayout) rootView, icRight,
          settingsProjectlevelsSecond, settingsProjectlevelsSecondName,
          settingsProjectlevelsSecondSelected, viewBackground);
    }
    // id holds the failed lookup; with only view_background missing, every earlier check passed
    // and the message names the resource for R.id.view_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
