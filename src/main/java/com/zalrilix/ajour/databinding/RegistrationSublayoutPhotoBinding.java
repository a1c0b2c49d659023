/*
 * Binds the photo sublayout's three views: a PhotoList content view, a handle view and the sliding
 * drawer. inflate attaches the views to a required parent and binds from it, so getRoot returns
 * that parent. bind requires all three views and throws, naming the first missing id, otherwise.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.PhotoList;

import java.util.Objects;

public final class RegistrationSublayoutPhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PhotoList photoMenuContent;

  @NonNull
  public final View photoMenuHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer photoMenuSlider;

  private RegistrationSublayoutPhotoBinding(@NonNull View rootView,
      @NonNull PhotoList photoMenuContent, @NonNull View photoMenuHandle,
      @NonNull MultiDirectionSlidingDrawer photoMenuSlider) {
    this.rootView = rootView;
    this.photoMenuContent = photoMenuContent;
    this.photoMenuHandle = photoMenuHandle;
    this.photoMenuSlider = photoMenuSlider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because parent both receives the views and becomes the binding's
    // root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.registration_sublayout_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Example: if photoMenuHandle is missing, the PhotoList lookup succeeds, id becomes
    // R.id.photoMenuHandle, and the slider is never searched.
    missingId: {
      id = R.id.photoMenuContent;
      // A view with this id that is not a PhotoList throws ClassCastException at this assignment.
      PhotoList photoMenuContent = rootView.findViewById(id);
      if (photoMenuContent == null) {
        break missingId;
      }

      id = R.id.photoMenuHandle;
      View photoMenuHandle = rootView.findViewById(id);
      if (photoMenuHandle == null) {
        break missingId;
      }

      id = R.id.photoMenuSlider;
      MultiDirectionSlidingDrawer photoMenuSlider = rootView.findViewById(id);
      if (photoMenuSlider == null) {
        break missingId;
      }

      return new RegistrationSublayoutPhotoBinding(rootView, photoMenuContent, photoMenuHandle,
          photoMenuSlider);
    }
    // Names the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
