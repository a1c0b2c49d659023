/*
 * Extends SyncActivity's binding: the superclass constructor binds every SyncActivity field first,
 * then this one fills the finalSyncMessage field that SyncFinalActivity declares again. unbind
 * clears that field and then delegates to the superclass, and throws on a second call.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalrilix.ajour.R;

public class SyncFinalActivity_ViewBinding extends SyncActivity_ViewBinding {

  private SyncFinalActivity target;

  @UiThread public SyncFinalActivity_ViewBinding(SyncFinalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public SyncFinalActivity_ViewBinding(SyncFinalActivity target, View source) {
    super(target, source);
    this.target = target;
    // Sets SyncFinalActivity's own field; the superclass binding has already set SyncActivity's
    // field of the same name to the same view.
    target.finalSyncMessage = Utils.findRequiredViewAsType(source, R.id.final_sync_message, "field 'finalSyncMessage'", TextView.class);
  }

  @Override public void unbind() {
    SyncFinalActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.finalSyncMessage = null;
    super.unbind();
  }
}
