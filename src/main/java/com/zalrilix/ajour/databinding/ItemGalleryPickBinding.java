/*
 * Holds the views of the item_gallery_pick layout: a ConstraintLayout root with a card, an image
 * and two text views. inflate builds the tree and hands its root to bind. bind searches for the
 * four children by id, card_view first and image_number last. It either constructs the binding
 * with all of them or throws a NullPointerException naming the first missing id.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ItemGalleryPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView galleryImage;

  @NonNull
  public final TextView galleryName;

  @NonNull
  public final TextView imageNumber;

  private ItemGalleryPickBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView galleryImage, @NonNull TextView galleryName,
      @NonNull TextView imageNumber) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.galleryImage = galleryImage;
    this.galleryName = galleryName;
    this.imageNumber = imageNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on parent when
   * it is true.
   */
  @NonNull
  public static ItemGalleryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_gallery_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryPickBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    // Each null check breaks out with id still set, so the message names the failing view. For
    // example, a tree that lacks gallery_name but holds card_view and gallery_image reports
    // gallery_name.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gallery_image;
      ImageView galleryImage = rootView.findViewById(id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.gallery_name;
      TextView galleryName = rootView.findViewById(id);
      if (galleryName == null) {
        break missingId;
      }

      id = R.id.image_number;
      TextView imageNumber = rootView.findViewById(id);
      if (imageNumber == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemGalleryPickBinding((ConstraintLayout) rootView, cardView, galleryImage,
          galleryName, imageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
