/*
 * ButterKnife binding for SyncActivity: it fills each of the activity's @BindView fields by
 * looking its id up in a source view, and unbind sets them all back to null. The one-argument
 * constructor uses the window's decor view as the source and delegates to the two-argument one,
 * which does the lookups. The binding can be undone once; a second unbind throws because target is
 * already null.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.dinuscxj.progressbar.CircleProgressBar;

public class SyncActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private SyncActivity target;

  @UiThread public SyncActivity_ViewBinding(SyncActivity target) {
    // The decor view contains the layout set by setContentView, so this only finds the views after
    // that call has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncActivity_ViewBinding(SyncActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, and
    // the quoted string names the field in that error.
    target.syncRootView = Utils.findRequiredViewAsType(source, R.id.sync_root, "field 'syncRootView'", ConstraintLayout.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.sync_label, "field 'infoText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sync_progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.fixedProgressBar = Utils.findRequiredViewAsType(source, R.id.sync_progressbar_fixed, "field 'fixedProgressBar'", CircleProgressBar.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.sync_button_ok, "field 'btnOk'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.sync_button_cancel, "field 'btnCancel'", Button.class);
    target.syncCheckboxArea = Utils.findRequiredViewAsType(source, R.id.sync_checkbox_are, "field 'syncCheckboxArea'",ConstraintLayout.class);
    // Bound as a plain View, so only presence is checked and no type cast is needed.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.linearLoadingView = Utils.findRequiredViewAsType(source, R.id.linear_loading_view, "field 'linearLoadingView'",ConstraintLayout.class);
    target.syncImageView = Utils.findRequiredViewAsType(source, R.id.sync_progressBar_image, "field 'syncImageView'", TextView.class);
    target.animatedView = Utils.findRequiredViewAsType(source, R.id.animated_view, "field 'animatedView'", RelativeLayout.class);
    target.progressInfoText = Utils.findRequiredViewAsType(source, R.id.syn_progressBar_text, "field 'progressInfoText'", TextView.class);
    target.textInfoSync =  Utils.findRequiredViewAsType(source, R.id.text_sync_progress_bar, "field 'textInfoSync'", TextView.class);
    target.radioGroup =  Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonAll =  Utils.findRequiredViewAsType(source, R.id.radio_button_all, "field 'radioButtonAll'", RadioButton.class);
    target.radioButtonThis =  Utils.findRequiredViewAsType(source, R.id.radio_butto_this, "field 'radioButtonThis'", RadioButton.class);
    target.finalSyncMessage =  Utils.findRequiredViewAsType(source, R.id.final_sync_message, "field 'finalSyncMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the views can still be nulled on
    // it after the binding has marked itself cleared.
    SyncActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping these references keeps the activity's views from being reached through its fields
    // after unbind.
    target.syncRootView = null;
    target.infoText = null;
    target.progressBar = null;
    target.fixedProgressBar = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.syncCheckboxArea = null;
    target.loadingView = null;
    target.linearLoadingView = null;
    target.syncImageView = null;
    target.animatedView = null;
    target.progressInfoText = null;
    target.textInfoSync = null;
    target.radioGroup = null;
    target.radioButtonAll = null;
    target.radioButtonThis = null;
    target.finalSyncMessage = null;
  }
}
