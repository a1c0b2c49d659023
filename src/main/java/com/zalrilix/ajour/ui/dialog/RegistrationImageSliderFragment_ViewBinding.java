/*
 * Binds a RegistrationImageSliderFragment to its inflated view: the constructor looks up the card,
 * left, right and close views, stores them in the fragment's fields and attaches click listeners
 * that call the matching handler. The three clickable views are also kept here so unbind can
 * detach their listeners. unbind clears the fragment's fields and the listeners and may run only
 * once.
 */
package com.zalrilix.ajour.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;

public class RegistrationImageSliderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RegistrationImageSliderFragment target;

  /**
   * The clickable views are held so their listeners can be removed in unbind.
   */
  private View view7f0a0207;

  private View view7f0a032b;

  private View view7f0a00f6;

  @UiThread
  public RegistrationImageSliderFragment_ViewBinding(final RegistrationImageSliderFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'leftButtonInvoked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    view7f0a0207 = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap cannot
    // trigger two scrolls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftButtonInvoked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'rightButtonInvoked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    view7f0a032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightButtonInvoked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_popup, "field 'imageClose' and method 'closeButtonInvoked'");
    // The close view is a plain View, so no cast is needed.
    target.imageClose = view;
    view7f0a00f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonInvoked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationImageSliderFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.left = null;
    target.right = null;
    target.imageClose = null;

    // Listeners are removed so the views no longer reach the fragment after unbinding.
    view7f0a0207.setOnClickListener(null);
    view7f0a0207 = null;
    view7f0a032b.setOnClickListener(null);
    view7f0a032b = null;
    view7f0a00f6.setOnClickListener(null);
    view7f0a00f6 = null;
  }
}
