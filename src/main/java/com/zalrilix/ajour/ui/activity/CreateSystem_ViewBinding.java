/*
 * Looks up CreateSystem's root view, its two buttons and the URL field under a root view, failing
 * when an id is missing or has the wrong type. unbind clears them and throws if it is called a
 * second time.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;

public class CreateSystem_ViewBinding implements Unbinder {
  private CreateSystem target;

  /**
   * Uses the decor view as the root, so the content view must already be set.
   */
  public CreateSystem_ViewBinding(CreateSystem target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateSystem_ViewBinding(CreateSystem target, View source) {
    this.target = target;

    target._createSystemRoot = Utils.findRequiredView(source, R.id.createsystem_root, "field '_createSystemRoot'");
    target._btnClose = Utils.findRequiredViewAsType(source, R.id.createsystem_button_close, "field '_btnClose'", Button.class);
    target._btnCreate = Utils.findRequiredViewAsType(source, R.id.createsystem_button_create, "field '_btnCreate'", Button.class);
    target._systemUrl = Utils.findRequiredViewAsType(source, R.id.systemUrl, "field '_systemUrl'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateSystem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._createSystemRoot = null;
    target._btnClose = null;
    target._btnCreate = null;
    target._systemUrl = null;
  }
}
