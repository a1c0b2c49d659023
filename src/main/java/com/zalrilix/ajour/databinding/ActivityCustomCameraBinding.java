/*
 * View binding for the custom camera layout, including the custom CameraTextureView, DualButton
 * and FlashLightToggleButton widgets. inflate creates the layout and bind fills fifteen public
 * fields, fourteen of them by id lookup and one by casting the root. bind looks each id up in a
 * fixed order and throws NullPointerException naming the first one that is absent, so a binding is
 * never built with a missing view. The root view is kept twice: as rootView behind getRoot and as
 * the public root field.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.CameraTextureView;
import com.zalrilix.ajour.ui.widget.DualButton;
import com.zalrilix.ajour.ui.widget.FlashLightToggleButton;

public final class ActivityCustomCameraBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; it is the same object as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DualButton brightness;

  @NonNull
  public final LinearLayout brightnessView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final DualButton btnLibrary;

  @NonNull
  public final ImageButton btnOk;

  @NonNull
  public final Button btnToggleCamera;

  @NonNull
  public final Button buttonCapture;

  @NonNull
  public final FlashLightToggleButton flashLight;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CameraTextureView textureView;

  @NonNull
  public final LinearLayout viewBrightness;

  @NonNull
  public final View viewFlashLight;

  private ActivityCustomCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull DualButton brightness, @NonNull LinearLayout brightnessView,
      @NonNull ImageView btnCancel, @NonNull DualButton btnLibrary, @NonNull ImageButton btnOk,
      @NonNull Button btnToggleCamera, @NonNull Button buttonCapture,
      @NonNull FlashLightToggleButton flashLight, @NonNull FrameLayout frame,
      @NonNull LinearLayout layoutImages, @NonNull ConstraintLayout root, @NonNull SeekBar seekBar,
      @NonNull CameraTextureView textureView, @NonNull LinearLayout viewBrightness,
      @NonNull View viewFlashLight) {
    this.rootView = rootView;
    this.brightness = brightness;
    this.brightnessView = brightnessView;
    this.btnCancel = btnCancel;
    this.btnLibrary = btnLibrary;
    this.btnOk = btnOk;
    this.btnToggleCamera = btnToggleCamera;
    this.buttonCapture = buttonCapture;
    this.flashLight = flashLight;
    this.frame = frame;
    this.layoutImages = layoutImages;
    this.root = root;
    this.seekBar = seekBar;
    this.textureView = textureView;
    this.viewBrightness = viewBrightness;
    this.viewFlashLight = viewFlashLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards when attachToParent is true; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_custom_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this labeled block past the return and lands on the error
    // below; lookups run in this order, so only the first missing id is reported.
    missingId: {
      id = R.id.brightness;
      DualButton brightness = rootView.findViewById(id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightness_view;
      LinearLayout brightnessView = rootView.findViewById(id);
      if (brightnessView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_library;
      DualButton btnLibrary = rootView.findViewById(id);
      if (btnLibrary == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      ImageButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_toggle_camera;
      Button btnToggleCamera = rootView.findViewById(id);
      if (btnToggleCamera == null) {
        break missingId;
      }

      id = R.id.button_capture;
      Button buttonCapture = rootView.findViewById(id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.flashLight;
      FlashLightToggleButton flashLight = rootView.findViewById(id);
      if (flashLight == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.layout_images;
      LinearLayout layoutImages = rootView.findViewById(id);
      if (layoutImages == null) {
        break missingId;
      }

      // The root needs no lookup; it must be a ConstraintLayout or this cast throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textureView;
      // The lookup result is cast to CameraTextureView, so a view of another class under this id
      // throws ClassCastException here instead of being reported as missing.
      CameraTextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.view_brightness;
      LinearLayout viewBrightness = rootView.findViewById(id);
      if (viewBrightness == null) {
        break missingId;
      }

      id = R.id.view_flashLight;
      View viewFlashLight = rootView.findViewById(id);
      if (viewFlashLight == null) {
        break missingId;
      }

      // rootView is passed twice, once for getRoot and once for the root field.
      return new ActivityCustomCameraBinding((ConstraintLayout) rootView, brightness,
          brightnessView, btnCancel, btnLibrary, btnOk, btnToggleCamera, buttonCapture, flashLight,
          frame, layoutImages, root, seekBar, textureView, viewBrightness, viewFlashLight);
    }
    // Reached only after a break; id is the lookup that returned null, for example R.id.seekBar
    // when every view looked up before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
