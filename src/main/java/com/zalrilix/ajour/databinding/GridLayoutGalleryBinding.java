/*
 * Binds one gallery grid cell: an image and a checkbox over it on a ConstraintLayout root. inflate
 * creates the cell and hands it to bind, which finds both views by id and returns a binding or
 * throws naming the missing id. The cell is small, so bind can be called again on an existing cell
 * view to rebind it.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class GridLayoutGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox imageviewCheck;

  @NonNull
  public final ImageView imageviewGallery;

  private GridLayoutGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox imageviewCheck, @NonNull ImageView imageviewGallery) {
    this.rootView = rootView;
    this.imageviewCheck = imageviewCheck;
    this.imageviewGallery = imageviewGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridLayoutGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridLayoutGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the cell is added to it only by addView
    // below.
    View root = inflater.inflate(R.layout.grid_layout_gallery, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutGalleryBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // The checkbox is looked up first, so if both views are missing only imageview_check is
    // reported.
    missingId: {
      id = R.id.imageview_check;
      CheckBox imageviewCheck = rootView.findViewById(id);
      if (imageviewCheck == null) {
        break missingId;
      }

      id = R.id.imageview_gallery;
      ImageView imageviewGallery = rootView.findViewById(id);
      if (imageviewGallery == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a cell whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new GridLayoutGalleryBinding((ConstraintLayout) rootView, imageviewCheck,
          imageviewGallery);
    }
    // id still holds the id of the lookup that failed, and getResourceName gives its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
