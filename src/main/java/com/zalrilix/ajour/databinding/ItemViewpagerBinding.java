/*
 * Holds the views of the item_viewpager layout, whose root is a CardView containing a close
 * control, a frame, left and right images and an AjourImageViewer. inflate builds the tree and
 * hands the root to bind. bind takes the root itself as cardView and finds the other five views by
 * id. It throws a NullPointerException naming the first id it cannot find.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.AjourImageViewer;

public final class ItemViewpagerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as the private rootView and the result of getRoot, because bind uses the cast
   * root for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout closePopup;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView left;

  @NonNull
  public final AjourImageViewer registrationImage;

  @NonNull
  public final ImageView right;

  private ItemViewpagerBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout closePopup, @NonNull FrameLayout frame, @NonNull ImageView left,
      @NonNull AjourImageViewer registrationImage, @NonNull ImageView right) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closePopup = closePopup;
    this.frame = frame;
    this.left = left;
    this.registrationImage = registrationImage;
    this.right = right;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it before bind.
   */
  @NonNull
  public static ItemViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the CardView root.
    View root = inflater.inflate(R.layout.item_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpagerBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException at once, ahead of any missing-view error. No id lookup is made for
      // cardView.
      CardView cardView = (CardView) rootView;

      id = R.id.close_popup;
      LinearLayout closePopup = rootView.findViewById(id);
      if (closePopup == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.registration_image;
      AjourImageViewer registrationImage = rootView.findViewById(id);
      if (registrationImage == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      return new ItemViewpagerBinding((CardView) rootView, cardView, closePopup, frame, left,
          registrationImage, right);
    }
    // id still holds the failing lookup here. For example, with frame missing the message names
    // frame, and left, registration_image and right are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
