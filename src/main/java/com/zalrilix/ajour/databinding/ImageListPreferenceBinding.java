/*
 * Wraps the image_list_preference layout, a ConstraintLayout root holding a CheckedTextView and an
 * ImageView, and exposes them as final fields. inflate builds the tree and hands its root to bind,
 * which finds both children by id and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ImageListPreferenceBinding implements ViewBinding {
  /**
   * root and the public rootView are the same object: bind passes the cast root view for both, so
   * getRoot and rootView always agree.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckedTextView check;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rootView;

  private ImageListPreferenceBinding(@NonNull ConstraintLayout root, @NonNull CheckedTextView check,
      @NonNull ImageView image, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.check = check;
    this.image = image;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageListPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.image_list_preference, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListPreferenceBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    missingId: {
      id = R.id.check;
      CheckedTextView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this happens only after
      // both children were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ImageListPreferenceBinding((ConstraintLayout) rootView, check, image, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
