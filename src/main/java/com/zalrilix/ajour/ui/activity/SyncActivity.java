/*
 * Runs the full-screen sync screen: it reads a SyncType from the launching intent, builds a
 * SyncPresenter around itself and then hands control to it through viewReady. The presenter drives
 * the screen through the ISyncActivity callbacks: updateView pushes text, progress and button
 * state from a SyncModel, hideElements switches to the loading look, and onAnimationFinished plays
 * the closing animation. User input goes the other way, with OK, Cancel, back and the radio group
 * each forwarded to a presenter method. Every @BindView field stays null until ButterKnife.bind
 * runs in onCreate, so no view may be touched before that.
 */
package com.zalrilix.ajour.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.ISyncPresenter;
import com.zalrilix.ajour.presenter.SyncPresenter;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.interfaces.ISyncActivity;
import com.zalrilix.ajour.ui.viewmodels.SyncModel;
import com.zalrilix.ajour.util.LogHelper;
import com.dinuscxj.progressbar.CircleProgressBar;

public class SyncActivity extends AjourActivity
  implements ISyncActivity, View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  /**
   * Created in onCreate once the views are bound, so the presenter can call back into a fully
   * bound view.
   */
  private ISyncPresenter _presenter;

  @BindView(R.id.sync_root) ConstraintLayout syncRootView;
  @BindView(R.id.sync_label) TextView infoText;
  @BindView(R.id.sync_progressBar) CircleProgressBar progressBar;
  @BindView(R.id.sync_progressbar_fixed) CircleProgressBar fixedProgressBar;
  @BindView(R.id.sync_button_ok) Button btnOk;
  @BindView(R.id.sync_button_cancel) Button btnCancel;
  @BindView(R.id.sync_checkbox_are) ConstraintLayout syncCheckboxArea;
  @BindView(R.id.loading_view) View loadingView;
  @BindView(R.id.linear_loading_view) ConstraintLayout linearLoadingView;
  @BindView(R.id.sync_progressBar_image) TextView syncImageView;
  @BindView(R.id.animated_view) RelativeLayout animatedView;
  @BindView(R.id.syn_progressBar_text) TextView progressInfoText;
  @BindView(R.id.text_sync_progress_bar) TextView textInfoSync;
  @BindView(R.id.radioGroup) RadioGroup radioGroup;
  @BindView(R.id.radio_button_all) RadioButton radioButtonAll;
  @BindView(R.id.radio_butto_this) RadioButton radioButtonThis;
  @BindView(R.id.final_sync_message) TextView finalSyncMessage;

  /**
   * Null when the intent carries no "SyncType" extra; the == checks below are then simply false,
   * so the radio group is hidden and back presses reach the presenter.
   */
  private SyncType syncType;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sync);
    // Must follow setContentView, because binding looks the ids up in the content that was just
    // inflated.
    ButterKnife.bind(this);
    setFinishOnTouchOutside(false);
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    syncType = (SyncType) getIntent().getSerializableExtra("SyncType");

    // The "this one or all" choice is offered only for Construction and Maintenance syncs.
    boolean visibility = syncType == SyncType.Construction || syncType == SyncType.Maintenance;
    radioGroup.setVisibility(visibility ? View.VISIBLE : View.GONE);

    _presenter = new SyncPresenter(this, savedInstanceState, syncType);

    finalSyncMessage.setVisibility(View.INVISIBLE);
    // The default selection is made before addListenerOnButton registers the group listener, so
    // this first check is not reported to the presenter.
    radioButtonThis.setChecked(true);
    addListenerOnButton();

    btnOk.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Called last, after the listeners and window flags are set, so anything the presenter does at
    // once lands on a ready screen.
    _presenter.viewReady();
  }

  @Override public void onBackPressed()
  {
    // For NewProject the back press is swallowed. Otherwise the presenter decides what happens,
    // since super.onBackPressed is never called here.
    if(syncType != SyncType.NewProject){
      _presenter.backInvoked();
    }
  }

  @Override public View getRootView()
  {
    return syncRootView;
  }

  @Override public IPresenter getPresenter()
  {
    return _presenter;
  }

  @Override public void onClick(View v)
  {
    switch (v.getId()) {
      case R.id.sync_button_ok:
        LogHelper.sendEvent("sync_ok_button_pressed");
        // The loading look is started before the presenter is told, so it is already shown when
        // the sync begins.
        hideElements();
        _presenter.invokedOk();
        break;
      case R.id.sync_button_cancel:
        LogHelper.sendEvent("sync_cancel_button_pressed");
        _presenter.invokedCancel();
        break;

    }
  }

  @Override public void updateView(SyncModel model)
  {
    infoText.setText(model.getDescription());
    progressInfoText.setText(model.getDescription());
    progressBar.setMax(model.getProgressMax());
    // The bar's target is the model value times 100, while the max is taken as is. A value of
    // exactly 1 (1 * 100 == 100) resets the bar to 0, so the first step animates up from empty
    // rather than from whatever a previous run left behind.
    if (model.getProgressValue() * 100 == 100) {
      progressBar.setProgress(0);
    }
    // Animates the "progress" property through setProgress, from the current value to the new
    // target, linearly over 500 ms. For example, a value of 2 moves the bar from its current
    // progress to 200.
    ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(),
      model.getProgressValue() * 100);
    animation.setDuration(500); // 0.5 second
    animation.setInterpolator(new LinearInterpolator());
    animation.start();
    btnOk.setEnabled(model.getOkEnabled());
    radioButtonThis.setText(model.getDescription());
    // If this changes the checked button, the RadioGroup listener fires and reports the new "all"
    // state back to the presenter.
    if (model.getSyncAll()) {
      radioButtonAll.setChecked(true);
    } else {
      radioButtonThis.setChecked(true);
    }
  }

  @Override public void onAnimationFinished()
  {
    // new Handler() binds to the calling thread's looper, so this must be called on the UI thread:
    // the posted block touches views after a 1 s delay.
    new Handler().postDelayed(() -> {
      progressBar.setProgress(10000);
      progressBar.setProgressTextColor(Color.TRANSPARENT);
      syncImageView.setVisibility(View.VISIBLE);
      progressInfoText.setVisibility(View.INVISIBLE);
      // The scale change is relative. After hideElements has grown the view from 1.0 to 1.2, it
      // shrinks to 0.9. The translation is absolute: a 300 px tall view ends 100 px below its
      // layout position, which replaces the offset hideElements set.
      animatedView.animate()
        .scaleXBy(-(float)0.3)
        .scaleYBy(-(float)0.3)
        .translationX(0)
        .translationY((float)(animatedView.getHeight())/3)
        .setDuration(800)
        .setInterpolator(new AccelerateInterpolator())
        .withEndAction(() -> textInfoSync.setVisibility(View.VISIBLE))
        .start();

      finishActivity(Activity.RESULT_OK);
      _presenter.checkAndSetModal();
    }, 1000);
  }

  @Override public void hideElements()
  {
    // Grows the panel by 0.2 in each axis and moves it down by half the root height minus half its
    // own height. For example, a 1600 px root and a 400 px panel give 600 px, which puts a panel
    // laid out at the top in the vertical centre. Both heights are read at call time and are 0
    // before layout.
    animatedView.animate()
      .scaleXBy(0.2f)
      .scaleYBy(0.2f)
      .alpha(1f)
      .translationX(0)
      .translationY(syncRootView.getHeight() / 2f - animatedView.getHeight() / 2f)
      .setDuration(1000)
      .setInterpolator(new DecelerateInterpolator())
      .withEndAction(() -> {
      })
      .start();
    // INVISIBLE keeps the linear loading area's space in the layout, while GONE removes the OK
    // button from it entirely.
    loadingView.setVisibility(View.VISIBLE);
    linearLoadingView.setVisibility(View.INVISIBLE);
    btnOk.setVisibility(View.GONE);
  }

  @Override public void hideCancelAndDisableBackButton()
  {
    btnCancel.setVisibility(View.GONE);
  }

  @Override public void showCancelButton()
  {
    btnCancel.setVisibility(View.VISIBLE);
  }

  private void addListenerOnButton() {
    // Both cases report radioButtonAll.isChecked(), which is true when "all" is selected and false
    // when "this" is. The lambda's radioGroup parameter hides the field of the same name.
    radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
      switch (i) {
        case R.id.radio_butto_this:
          _presenter.syncAllPropertiesChanged(radioButtonAll.isChecked());
          break;
        case R.id.radio_button_all:
          _presenter.syncAllPropertiesChanged(radioButtonAll.isChecked());
          break;
      }
    });
  }

  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b)
  {

  }
}
