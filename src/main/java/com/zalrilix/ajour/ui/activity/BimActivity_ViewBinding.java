/*
 * Binds BimActivity's _root and btnClose fields to the views bim_root and bimview_header_cross,
 * searching the window's decor view unless a source view is given; a missing view or one of the
 * wrong type makes findRequiredViewAsType fail, naming the quoted field. unbind sets both fields
 * and the target to null, and a second call throws IllegalStateException.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;

public class BimActivity_ViewBinding implements Unbinder {
  private BimActivity target;

  @UiThread
  public BimActivity_ViewBinding(BimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BimActivity_ViewBinding(BimActivity target, View source) {
    this.target = target;

    target._root = Utils.findRequiredViewAsType(source, R.id.bim_root, "field '_root'", LinearLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.bimview_header_cross, "field 'btnClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._root = null;
    target.btnClose = null;
  }
}
