/*
 * Gives typed access to a photo settings row: a label, a description and a scale check box, with
 * the ConstraintLayout root also exposed as settingsPhoto. inflate builds the
 * settings_photo_sublayout layout and passes its root to bind, which casts it, then finds the
 * three children by id and fails on the first absent one.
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

public final class SettingsPhotoSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private rootView, since bind takes both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout settingsPhoto;

  @NonNull
  public final TextView settingsPhotoDescription;

  @NonNull
  public final TextView settingsPhotoLabel;

  @NonNull
  public final CheckBox settingsPhotoScale;

  private SettingsPhotoSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout settingsPhoto, @NonNull TextView settingsPhotoDescription,
      @NonNull TextView settingsPhotoLabel, @NonNull CheckBox settingsPhotoScale) {
    this.rootView = rootView;
    this.settingsPhoto = settingsPhoto;
    this.settingsPhotoDescription = settingsPhotoDescription;
    this.settingsPhotoLabel = settingsPhotoLabel;
    this.settingsPhotoScale = settingsPhotoScale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPhotoSublayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPhotoSublayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the sublayout root, which bind requires; the parent only lends
    // layout parameters.
    View root = inflater.inflate(R.layout.settings_photo_sublayout, parent, false);
    // If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPhotoSublayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException at once,
      // before any missing view could be reported.
      ConstraintLayout settingsPhoto = (ConstraintLayout) rootView;

      id = R.id.settings_photo_description;
      TextView settingsPhotoDescription = rootView.findViewById(id);
      if (settingsPhotoDescription == null) {
        break missingId;
      }

      id = R.id.settings_photo_label;
      TextView settingsPhotoLabel = rootView.findViewById(id);
      if (settingsPhotoLabel == null) {
        break missingId;
      }

      id = R.id.settings_photo_scale;
      CheckBox settingsPhotoScale = rootView.findViewById(id);
      if (settingsPhotoScale == null) {
        break missingId;
      }

      return new SettingsPhotoSublayoutBinding((ConstraintLayout) rootView, settingsPhoto,
          settingsPhotoDescription, settingsPhotoLabel, settingsPhotoScale);
    }
    // For example, with the description and label present but settings_photo_scale absent, id is
    // R.id.settings_photo_scale and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
