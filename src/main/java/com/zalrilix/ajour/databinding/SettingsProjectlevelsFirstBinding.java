/*
 * Gives typed access to a project-level settings row: an image, a view found under
 * R.id.relativeLayout, a name label and a selection check box, plus the ConstraintLayout root
 * exposed again as settingsProjectlevelsFirst. inflate builds the settings_projectlevels_first
 * layout and passes its root to bind. bind looks up the children in field order, casts the root
 * midway, and builds the object only when all four lookups succeed.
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

public final class SettingsProjectlevelsFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icRightFirst;

  /**
   * Typed only as View, so bind checks only that a view with this id exists, not its type; callers
   * needing a specific type must cast it themselves.
   */
  @NonNull
  public final View relativeLayout;

  /**
   * Not found by id: bind casts the root, so this equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout settingsProjectlevelsFirst;

  @NonNull
  public final TextView settingsProjectlevelsFirstName;

  @NonNull
  public final CheckBox settingsProjectlevelsFirstSelected;

  /**
   * Only bind calls this, with every looked-up argument already checked for null.
   */
  private SettingsProjectlevelsFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icRightFirst, @NonNull View relativeLayout,
      @NonNull ConstraintLayout settingsProjectlevelsFirst,
      @NonNull TextView settingsProjectlevelsFirstName,
      @NonNull CheckBox settingsProjectlevelsFirstSelected) {
    this.rootView = rootView;
    this.icRightFirst = icRightFirst;
    this.relativeLayout = relativeLayout;
    this.settingsProjectlevelsFirst = settingsProjectlevelsFirst;
    this.settingsProjectlevelsFirstName = settingsProjectlevelsFirstName;
    this.settingsProjectlevelsFirstSelected = settingsProjectlevelsFirstSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProjectlevelsFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProjectlevelsFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind casts and searches.
    View root = inflater.inflate(R.layout.settings_projectlevels_first, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding ic_right_first, relativeLayout,
   * settings_projectlevels_first_name and settings_projectlevels_first_selected somewhere in its
   * subtree.
   */
  @NonNull
  public static SettingsProjectlevelsFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ic_right_first;
      ImageView icRightFirst = rootView.findViewById(id);
      if (icRightFirst == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      View relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Cast after the first two lookups: their absence is reported before a wrong root type
      // throws ClassCastException here.
      ConstraintLayout settingsProjectlevelsFirst = (ConstraintLayout) rootView;

      id = R.id.settings_projectlevels_first_name;
      TextView settingsProjectlevelsFirstName = rootView.findViewById(id);
      if (settingsProjectlevelsFirstName == null) {
        break missingId;
      }

      id = R.id.settings_projectlevels_first_selected;
      CheckBox settingsProjectlevelsFirstSelected = rootView.findViewById(id);
      if (settingsProjectlevelsFirstSelected == null) {
        break missingId;
      }

      return new SettingsProjectlevelsFirstBinding((ConstraintLayout) rootView, icRightFirst,
          relativeLayout, settingsProjectlevelsFirst, settingsProjectlevelsFirstName,
          settingsProjectlevelsFirstSelected);
    }
    // For example, if ic_right_first and relativeLayout exist but the name label does not, id is
    // R.id.settings_projectlevels_first_name and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
