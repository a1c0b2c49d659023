/*
 * Shows the final sync step, reusing SyncActivity's layout and look but showing the final message,
 * hiding Cancel, sending OK to invokedOkFinal and ignoring back. super.onCreate first runs
 * SyncActivity's whole setup, which creates that class's presenter and calls its viewReady; this
 * method then sets the layout again, rebinds, and creates and starts its own SyncPresenter.
 * Inherited methods that use the superclass's private _presenter, such as getPresenter, reach that
 * first presenter.
 */
package com.zalrilix.ajour.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.presenter.SyncPresenter;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.interfaces.ISyncActivity;
import com.zalrilix.ajour.util.LogHelper;

public class SyncFinalActivity extends SyncActivity
  implements ISyncActivity, View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  /**
   * Separate from SyncActivity's private field. It is typed as the concrete SyncPresenter so that
   * invokedOkFinal can be called.
   */
  private SyncPresenter _presenter;

  /**
   * Hides SyncActivity's field of the same name; the binding fills both with the same view.
   */
  @BindView(R.id.final_sync_message) TextView finalSyncMessage;

  private SyncType syncType;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sync);
    ButterKnife.bind(this);
    setFinishOnTouchOutside(false);
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    syncType = (SyncType) getIntent().getSerializableExtra("SyncType");

    // Unlike the parent screen, the radio group is shown only for Construction.
    radioGroup.setVisibility(syncType == SyncType.Construction ? View.VISIBLE : View.GONE);

    _presenter = new SyncPresenter(this, savedInstanceState, syncType);

    finalSyncMessage.setVisibility(View.VISIBLE);
    btnCancel.setVisibility(View.GONE);
    radioButtonThis.setChecked(true);
    addListenerOnButton();

    btnOk.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);

    _presenter.viewReady();
  }

  /**
   * Back presses are ignored entirely on this screen.
   */
  @Override public void onBackPressed() {}

  @Override public void onClick(View v)
  {
    // Only OK is handled, since Cancel is hidden in onCreate.
    switch (v.getId()) {
      case R.id.sync_button_ok:
        LogHelper.sendEvent("sync_ok_button_pressed");
        hideElements();
        _presenter.invokedOkFinal();
        break;
    }
  }

  private void addListenerOnButton() {
    // Replaces the listener the superclass registered, so radio changes now reach this class's
    // presenter.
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
}
