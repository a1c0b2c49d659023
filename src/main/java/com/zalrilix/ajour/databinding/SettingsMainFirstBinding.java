/*
 * Gives typed access to a small settings row with a check box and a label under a ConstraintLayout
 * root. bind finds both by id under the given root and throws a NullPointerException naming the
 * first missing one.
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

public final class SettingsMainFirstBinding implements ViewBinding {
  /**
   * The trailing underscore frees the plain name for the public rootView field below; both hold
   * the same object, because bind passes the same cast root for each.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Set from a cast of the root, not from a lookup, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView settingsMainLabel;

  private SettingsMainFirstBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout rootView,
      @NonNull TextView settingsMainLabel) {
    this.rootView_ = rootView_;
    this.checkBox = checkBox;
    this.rootView = rootView;
    this.settingsMainLabel = settingsMainLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SettingsMainFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMainFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root; attaching, when asked for, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_main_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMainFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // Cast after checkBox is found: a missing check box is reported first, and a root that is
      // not a ConstraintLayout then fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.settings_main_label;
      TextView settingsMainLabel = rootView.findViewById(id);
      if (settingsMainLabel == null) {
        break missingId;
      }

      return new SettingsMainFirstBinding((ConstraintLayout) rootView, checkBox, rootLayout,
          settingsMainLabel);
    }
    // id is the first id not found, either R.id.checkBox or R.id.settings_main_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
