/*
 * View binding for the custom gallery layout. inflate creates the layout and passes its root to
 * bind, which looks up ten required child views by id in a fixed order. bind stores them, together
 * with the root, in final fields and throws NullPointerException naming the first id it cannot
 * find. Here the textureView id is bound as an ImageView, and galleryPicker, layoutCancel and
 * layoutImages are kept as plain View.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ActivityCustomGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAllPhotos;

  @NonNull
  public final ImageView btnAllPhotosImage;

  @NonNull
  public final TextView btnCancelGallery;

  @NonNull
  public final AppCompatButton btnGallerySave;

  @NonNull
  public final Button btnMultiselect;

  /**
   * Typed as plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View galleryPicker;

  @NonNull
  public final GridView gridViewImages;

  @NonNull
  public final View layoutCancel;

  @NonNull
  public final View layoutImages;

  /**
   * Same object as rootView; bind fills it by casting instead of by lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView textureView;

  private ActivityCustomGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAllPhotos, @NonNull ImageView btnAllPhotosImage,
      @NonNull TextView btnCancelGallery, @NonNull AppCompatButton btnGallerySave,
      @NonNull Button btnMultiselect, @NonNull View galleryPicker, @NonNull GridView gridViewImages,
      @NonNull View layoutCancel, @NonNull View layoutImages, @NonNull ConstraintLayout root,
      @NonNull ImageView textureView) {
    this.rootView = rootView;
    this.btnAllPhotos = btnAllPhotos;
    this.btnAllPhotosImage = btnAllPhotosImage;
    this.btnCancelGallery = btnCancelGallery;
    this.btnGallerySave = btnGallerySave;
    this.btnMultiselect = btnMultiselect;
    this.galleryPicker = galleryPicker;
    this.gridViewImages = gridViewImages;
    this.layoutCancel = layoutCancel;
    this.layoutImages = layoutImages;
    this.root = root;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view to parent when attachToParent is true, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_custom_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks past the return to the error below; with ten lookups in this order,
    // only the first missing id is reported.
    missingId: {
      id = R.id.btn_all_photos;
      TextView btnAllPhotos = rootView.findViewById(id);
      if (btnAllPhotos == null) {
        break missingId;
      }

      id = R.id.btn_all_photos_image;
      ImageView btnAllPhotosImage = rootView.findViewById(id);
      if (btnAllPhotosImage == null) {
        break missingId;
      }

      id = R.id.btn_cancel_gallery;
      TextView btnCancelGallery = rootView.findViewById(id);
      if (btnCancelGallery == null) {
        break missingId;
      }

      id = R.id.btn_gallery_save;
      AppCompatButton btnGallerySave = rootView.findViewById(id);
      if (btnGallerySave == null) {
        break missingId;
      }

      id = R.id.btn_multiselect;
      Button btnMultiselect = rootView.findViewById(id);
      if (btnMultiselect == null) {
        break missingId;
      }

      id = R.id.gallery_picker;
      View galleryPicker = rootView.findViewById(id);
      if (galleryPicker == null) {
        break missingId;
      }

      id = R.id.grid_view_images;
      GridView gridViewImages = rootView.findViewById(id);
      if (gridViewImages == null) {
        break missingId;
      }

      id = R.id.layout_cancel;
      View layoutCancel = rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layout_images;
      View layoutImages = rootView.findViewById(id);
      if (layoutImages == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textureView;
      // Cast to ImageView from findViewById's generic result, so a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      ImageView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      return new ActivityCustomGalleryBinding((ConstraintLayout) rootView, btnAllPhotos,
          btnAllPhotosImage, btnCancelGallery, btnGallerySave, btnMultiselect, galleryPicker,
          gridViewImages, layoutCancel, layoutImages, root, textureView);
    }
    // id holds the lookup that returned null, for example R.id.grid_view_images when the six views
    // looked up before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
