/*
 * Fills CustomCameraActivity's camera-screen fields from a root view and nulls them in unbind.
 * These include the texture view, the capture, cancel, OK and library controls, the camera toggle,
 * the flash and brightness controls, the image strip and the seek bar. Only fields are bound; no
 * listeners are attached here.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.CameraTextureView;
import com.zalrilix.ajour.ui.widget.DualButton;
import com.zalrilix.ajour.ui.widget.FlashLightToggleButton;

public class CustomCameraActivity_ViewBinding implements Unbinder {
  private CustomCameraActivity target;

  /**
   * Uses the decor view as the root, so the content view must already be set.
   */
  public CustomCameraActivity_ViewBinding(CustomCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomCameraActivity_ViewBinding(CustomCameraActivity target, View source) {
    this.target = target;

    // rootLayout is taken as a plain View. Every other lookup is checked against its declared
    // type, including the custom widget types, and a mismatch fails binding.
    target.rootLayout = Utils.findRequiredView(source, R.id.root, "field 'rootLayout'");
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", CameraTextureView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mCancel'", ImageView.class);
    target.mLibrary = Utils.findRequiredViewAsType(source, R.id.btn_library, "field 'mLibrary'", DualButton.class);
    target.btnCameraToggle = Utils.findRequiredViewAsType(source, R.id.btn_toggle_camera, "field 'btnCameraToggle'", Button.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'imagesLayout'", LinearLayout.class);
    target.btnCapture = Utils.findRequiredViewAsType(source, R.id.button_capture, "field 'btnCapture'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    target.flashLightButton = Utils.findRequiredViewAsType(source, R.id.flashLight, "field 'flashLightButton'", FlashLightToggleButton.class);
    target.brightnessButton = Utils.findRequiredViewAsType(source, R.id.brightness, "field 'brightnessButton'", DualButton.class);
    target.lightBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'lightBar'", SeekBar.class);
    target.brightnessView = Utils.findRequiredViewAsType(source, R.id.brightness_view, "field 'brightnessView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mTextureView = null;
    target.mCancel = null;
    target.mLibrary = null;
    target.btnCameraToggle = null;
    target.imagesLayout = null;
    target.btnCapture = null;
    target.btnOk = null;
    target.frameLayout = null;
    target.flashLightButton = null;
    target.brightnessButton = null;
    target.lightBar = null;
    target.brightnessView = null;
  }
}
