/*
 * Shows the login screen, where the user picks one of the saved systems and submits credentials; a
 * LoginPresenter does the actual work. onCreate binds the views and then, through requestPerms,
 * builds the presenter and runs initLogin. initLogin wires listeners, styles the window, starts
 * App Center and finally calls viewReady; the presenter answers with a LoginModel through
 * updateView. The _userInput flag is cleared while updateView fills the spinner, so selections set
 * by code are not reported to systemSelected. Login, add-system, forgot-password, spinner
 * add/delete and picker events are all forwarded to the presenter.
 */
package com.zalrilix.ajour.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.presenter.ILoginPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.LoginPresenter;
import com.zalrilix.ajour.ui.interfaces.ILoginView;
import com.zalrilix.ajour.ui.viewmodels.LoginModel;
import com.zalrilix.ajour.ui.viewmodels.SystemModel;
import com.zalrilix.ajour.ui.widget.CustomSpinner;
import com.zalrilix.ajour.ui.widget.IPickerListener;
import com.zalrilix.ajour.ui.widget.LoginEditText;
import com.zalrilix.ajour.util.LogHelper;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.distribute.Distribute;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Login activity.
 */
public class LoginActivity extends AjourActivity
    implements ILoginView,
    View.OnClickListener,
    IPickerListener,
    CustomSpinner.OnNothingSelectedListener,
    CustomSpinner.OnItemSelectedListener {

  /**
   * Picker id that pickerItemSelected answers to; events from any other picker id are ignored.
   */
  private static final int PICKER_SETTINGS = 0;
  @BindView(R.id.login_edit_username) LoginEditText _username;
  @BindView(R.id.welcome_logo) ImageView welcomeLogo;
  @BindView(R.id.login_edit_password) LoginEditText _password;
  @BindView(R.id.login_button_login) Button _loginButton;
  @BindView(R.id.login_label_copyright) TextView _copyrightLabel;
  @BindView(R.id.loginRoot) ViewGroup _loginRoot;
  @BindView(R.id.text_login_info) TextView textLoginInfo;
  @BindView(R.id.main_images_logo) ImageView imageCompanyLogo;
  @BindView(R.id.company_logo) View imageView;
  @BindView(R.id.button_add_system) Button buttonAddSystem;
  @BindView(R.id.spinner) CustomSpinner spinner;
  @BindView(R.id.system_logo) View systemLogo;
  @BindView(R.id.text_welcome) TextView textWelcome;
  @BindView(R.id.text_forgot_password) View viewForgotPassword;

  /**
   * Created in requestPerms, and again in onRequestPermissionsResult for request code 1; each
   * creation is followed by initLogin.
   */
  private ILoginPresenter _loginPresenter;
  /**
   * Kept so the presenter can be built with the same saved state after onCreate has returned.
   */
  private Bundle _savedInstanceState;
  /**
   * True when spinner selection events come from the user; updateView sets it to false while it
   * changes the items and selection.
   */
  private boolean _userInput;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login);

    ButterKnife.bind(this);
    // Must be stored before requestPerms, which passes it to the presenter constructor.
    _savedInstanceState = savedInstanceState;

    requestPerms();
  }

  /**
   * Must run only after _loginPresenter is set, because it calls infoInvoked and viewReady on it.
   */
  private void initLogin() {
    _copyrightLabel.setTypeface(AjourApplication.getTypeface());
    _username.setTypeface(AjourApplication.getTypeface());
    _password.setTypeface(AjourApplication.getTypeface());
    _loginButton.setOnClickListener(this);
    _userInput = true;

    spinner.setOnItemSelectedListener(this);

    // The deleted flag selects the action: true removes the system at index, false starts creating
    // a system. In both cases the dropdown collapses afterwards.
    spinner.setOnItemDeletedListener(
        (deleted, index) -> {
          if (deleted) {
            _loginPresenter.removeSystemInvoked(index);
            spinner.collapse();
          } else {
            _loginPresenter.createSystemInvoked();
            spinner.collapse();
          }
        });

    // The label is the resource string and the presenter's info text, joined by one space.
    _copyrightLabel.setText(
        String.format(
            "%s %s", this.getResources().getString(R.string.login_copyright_label), _loginPresenter.infoInvoked()));

    // Clears the translucent-status flag and then makes the status bar transparent; the layout
    // flags let the content draw behind it.
    LoginActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    getWindow()
        .getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    // Appcenter
    AppCenter.start(
        getApplication(),
        "<APP_CENTER_SECRET>",
        Analytics.class,
        Crashes.class,
        Distribute.class);

    LogHelper.sendEvent("app_launch_test");

    // Called last, so listeners and labels exist before the presenter pushes its first model.
    _loginPresenter.viewReady();
  }

    @Override
    public void updateView(LoginModel model) {
        // Spinner labels are the system names followed by one empty entry; for example, systems A
        // and B give "A", "B", "".
        List<String> systemNames = new ArrayList<>();

        for (SystemModel systemModel : model.getSystems()) {
            systemNames.add(systemModel.getName());
        }
        systemNames.add("");

        textLoginInfo.setVisibility(model.getSystems().size() > 0 ? View.VISIBLE : View.GONE);

        // Any onItemSelected fired by setItems or setSelectedIndex below is ignored while this
        // flag is false; it is restored afterwards.
        _userInput = false;

        // The spinner is only refilled when at least one system exists; with none, it keeps
        // whatever it showed before.
        if (model.getSystems().size() > 0) {
          spinner.setVisibility(model.getSystems().size() > 0 ? View.VISIBLE : View.GONE);
          spinner.setItems(systemNames);
          spinner.setSelectedIndex(model.getSelectedSystemIndex());
        }

        _userInput = true;

        // With no systems, both fields are disabled and the login button gets the inactive
        // drawable with black text.
        _username.setEnabled(model.getSystems().size() > 0);
        _password.setEnabled(model.getSystems().size() > 0);

        _loginButton.setBackground(
            ContextCompat.getDrawable(
                this,
                model.getSystems().size() > 0
                    ? R.drawable.login_button_background_drawable
                    : R.drawable.login_button_drawable_inactive));
        _loginButton.setTextColor(
            ContextCompat.getColor(
                this, model.getSystems().size() > 0 ? R.color.white : R.color.black));
        _username.setText(model.getUsername());
        _password.setText(model.getPassword());

        imageView.setVisibility(model.getSystems().size() > 0 ? View.VISIBLE : View.GONE);
        systemLogo.setVisibility(model.getSystems().size() > 0 ? View.GONE : View.VISIBLE);
        welcomeLogo.setVisibility(model.getSystems().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        viewForgotPassword.setVisibility(model.getSystems().size() > 0 ? View.VISIBLE : View.GONE);
        // With systems present, the selected system's name is appended on a new line, so
        // getSelectedSystemIndex must be a valid index into getSystems.
        textWelcome.setText(
            model.getSystems().size() > 0
                ? AjourApplication.getContext().getString(R.string.login_welcome)
                    + "\n "
                    + model.getSystems().get(model.getSelectedSystemIndex()).getName()
                : AjourApplication.getContext().getString(R.string.login_welcome));

        buttonAddSystem.setVisibility(model.getSystems().size() > 0 ? View.GONE : View.VISIBLE);

        imageCompanyLogo.setImageBitmap(model.getLogo());
    }

    /**
     * Builds the presenter from the saved state and then runs initLogin.
     */
    private void requestPerms() {
        _loginPresenter = new LoginPresenter(this, _savedInstanceState);
        initLogin();
    }

    @Override
  public View getRootView() {
    return _loginRoot;
  }

  @Override
  public IPresenter getPresenter() {
    return _loginPresenter;
  }

  @Override
  public void onClick(View view) {
    // Only the login button is handled; the raw text of both fields is passed as it stands.
    switch (view.getId()) {
      case R.id.login_button_login:
        final String username = _username.getText().toString();
        final String password = _password.getText().toString();

        _loginPresenter.loginSubmitted(username, password);
        break;
      default:
        break;
    }
  }

  @Override
  public void pickerItemSelected(int position, int pickerId) {
    // For PICKER_SETTINGS, position 0 creates a system and position 1 removes the system at index
    // 1; any other position does nothing.
    if (pickerId != PICKER_SETTINGS) {
      return;
    }
    if (position == 0) {
      _loginPresenter.createSystemInvoked();
    } else if (position == 1) {
      _loginPresenter.removeSystemInvoked(position);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /** press add system */
  @OnClick(R.id.button_add_system)
  public void pressAddSystem() {
    _loginPresenter.createSystemInvoked();
  }

  /** press forgot password */
  @OnClick(R.id.text_forgot_password)
  public void pressForgotPassword() {
    _loginPresenter.forgotPassword();
  }

  @Override
  public void onNothingSelected(CustomSpinner spinner) {}

  @Override
  public void onItemSelected(CustomSpinner view, int position, long id, Object item) {
    // Selections made by updateView arrive while _userInput is false and are dropped here.
    if (_userInput) {
      _loginPresenter.systemSelected(position);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Request code 1 builds a fresh presenter and reruns initLogin, which registers the listeners
    // again and calls AppCenter.start again.
    if (requestCode == 1) {
      _loginPresenter = new LoginPresenter(this, _savedInstanceState);
      initLogin();
    }
  }

  /**
   * Set window flag.
   *
   * @param activity the activity
   * @param bits the bits
   * @param on the on
   */
  public static void setWindowFlag(Activity activity, final int bits, boolean on) {
    Window win = activity.getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    // Only the given bits change; for example, FLAG_TRANSLUCENT_STATUS with on false clears that
    // one bit and keeps all other window flags.
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }
}
