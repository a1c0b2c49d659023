/*
 * Connects CustomGalleryActivity's annotated fields to the views of its layout and routes clicks
 * on the multi-select, cancel, save and directory-picker views to the matching press methods. The
 * constructor does all lookups and listener setup at bind time, keeping the clickable views so
 * that unbind can later clear the fields, detach the listeners and drop its reference to the
 * activity.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;

public class CustomGalleryActivity_ViewBinding implements Unbinder {
  private CustomGalleryActivity target;

  private View multiSelectView;

  private View cancelView;

  private View saveView;

  private View galleryPickerView;

  @UiThread
  public CustomGalleryActivity_ViewBinding(CustomGalleryActivity target) {
    // Uses the window's decor view as the search root when no other source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomGalleryActivity_ViewBinding(final CustomGalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout missing
    // any of these views fails at bind time.
    target._rootView = Utils.findRequiredView(source, R.id.root, "field '_rootView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.btn_all_photos, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_multiselect, "field 'mButtonSelect' and method 'pressMultiSelect'");
    target.mButtonSelect = Utils.castView(view, R.id.btn_multiselect, "field 'mButtonSelect'", Button.class);
    // Kept so unbind can remove this listener.
    multiSelectView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot trigger
    // pressMultiSelect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressMultiSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_gallery, "field 'mCancel' and method 'pressCancel'");
    target.mCancel = Utils.castView(view, R.id.btn_cancel_gallery, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery_save, "field 'saveButton' and method 'pressOk'");
    target.saveButton = Utils.castView(view, R.id.btn_gallery_save, "field 'saveButton'", AppCompatButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressOk();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'imageView'", ImageView.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.grid_view_images, "field 'gallery'", GridView.class);
    view = Utils.findRequiredView(source, R.id.gallery_picker, "field 'galleryPicker' and method 'pressGalleryPicker'");
    target.galleryPicker = view;
    galleryPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressGalleryPicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomGalleryActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rootView = null;
    target.mTitle = null;
    target.mButtonSelect = null;
    target.mCancel = null;
    target.saveButton = null;
    target.imageView = null;
    target.gallery = null;
    target.galleryPicker = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click listeners.
    multiSelectView.setOnClickListener(null);
    multiSelectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    galleryPickerView.setOnClickListener(null);
    galleryPickerView = null;
  }
}
