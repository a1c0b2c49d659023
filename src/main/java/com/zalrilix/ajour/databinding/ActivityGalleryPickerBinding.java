/*
 * Holds typed references to the views of the activity_gallery_picker layout, so callers can reach
 * each view without looking it up again. Either inflate overload inflates the layout and hands the
 * root to bind, which looks up every required child by id and builds the instance. A caller that
 * already has an inflated view calls bind directly. If a required view is absent, bind throws an
 * exception naming the first missing id, so a binding that exists never holds a null field.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ActivityGalleryPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAllPhotos;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final View layoutCancel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so in this code only bind creates instances, and it does so only after every lookup
   * has returned a view.
   */
  private ActivityGalleryPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAllPhotos, @NonNull TextView btnCancel, @NonNull ImageView imageArrow,
      @NonNull View layoutCancel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAllPhotos = btnAllPhotos;
    this.btnCancel = btnCancel;
    this.imageArrow = imageArrow;
    this.layoutCancel = layoutCancel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs, rather than the
    // parent. Attaching is done separately below; with attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_gallery_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id naming that
    // view and skips the remaining lookups. findViewById is generic, so a view with the right id
    // but an unexpected class throws ClassCastException rather than breaking out.
    missingId: {
      id = R.id.btn_all_photos;
      TextView btnAllPhotos = rootView.findViewById(id);
      if (btnAllPhotos == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.layout_cancel;
      View layoutCancel = rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityGalleryPickerBinding((ConstraintLayout) rootView, btnAllPhotos, btnCancel,
          imageArrow, layoutCancel, recyclerView);
    }
    // This is reached only after a break. getResourceName turns the number into the full name, for
    // example com.zalrilix.ajour:id/btn_cancel when btn_cancel is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
