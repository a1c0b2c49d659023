/*
 * Binds two TextView fields of GalleryPickerActivity and one click handler to views found under a
 * root view, and undoes that binding in unbind. The constructor looks up each required id, casts
 * it and stores it on the target. It also attaches a debouncing listener on layout_cancel that
 * calls backButton. unbind may run once; it nulls the fields and detaches that listener.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;

/**
 * The type Gallery picker activity view binding.
 */
public class GalleryPickerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GalleryPickerActivity target;

  /**
   * Held only so unbind can remove the click listener attached to the layout_cancel view.
   */
  private View view7f0a01fd;

  /**
   * Instantiates a new Gallery picker activity view binding.
   *
   * @param target the target
   */
  public GalleryPickerActivity_ViewBinding(GalleryPickerActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Instantiates a new Gallery picker activity view binding.
   *
   * @param target the target
   * @param source the source
   */
  public GalleryPickerActivity_ViewBinding(final GalleryPickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this field description when source has no such id, so a missing
    // view fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all_photos, "field 'btnAllPhotos'");
    target.btnAllPhotos = Utils.castView(view, R.id.btn_all_photos, "field 'btnAllPhotos'", TextView.class);
    // layout_cancel is bound for its click only and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.layout_cancel, "method 'backButton'");
    view7f0a01fd = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButton();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryPickerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnAllPhotos = null;

    view7f0a01fd.setOnClickListener(null);
    view7f0a01fd = null;
  }
}
