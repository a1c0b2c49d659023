/*
 * Binds the custom_photoviewer_sublayout_color_picker layout, whose views are inflated straight
 * into a caller's container instead of under a root of their own. inflate adds the views to parent
 * and then binds parent itself, so getRoot returns that container. bind then finds the color list,
 * the handle and the sliding drawer by id, throwing with the first missing one's resource name.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.CustomColorList;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

import java.util.Objects;

public final class CustomPhotoviewerSublayoutColorPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomColorList colorMenuContent;

  @NonNull
  public final View colorMenuHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer colorMenuSlider;

  private CustomPhotoviewerSublayoutColorPickerBinding(@NonNull View rootView,
      @NonNull CustomColorList colorMenuContent, @NonNull View colorMenuHandle,
      @NonNull MultiDirectionSlidingDrawer colorMenuSlider) {
    this.rootView = rootView;
    this.colorMenuContent = colorMenuContent;
    this.colorMenuHandle = colorMenuHandle;
    this.colorMenuSlider = colorMenuSlider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPhotoviewerSublayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the container is both the inflate target and the view that gets bound;
    // null throws NullPointerException with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the new views to parent, so bind finds
    // them below by searching parent.
    inflater.inflate(R.layout.custom_photoviewer_sublayout_color_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomPhotoviewerSublayoutColorPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colorMenuContent;
      CustomColorList colorMenuContent = rootView.findViewById(id);
      if (colorMenuContent == null) {
        break missingId;
      }

      id = R.id.colorMenuHandle;
      View colorMenuHandle = rootView.findViewById(id);
      if (colorMenuHandle == null) {
        break missingId;
      }

      id = R.id.colorMenuSlider;
      MultiDirectionSlidingDrawer colorMenuSlider = rootView.findViewById(id);
      if (colorMenuSlider == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View type may serve as the root.
      return new CustomPhotoviewerSublayoutColorPickerBinding(rootView, colorMenuContent,
          colorMenuHandle, colorMenuSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
