/*
 * Binds LoginActivity's fourteen view fields and two click handlers from a root view, and clears
 * them again in unbind. Each field is looked up by id and, where its declared type needs it, cast
 * to that type. The add-system button and the forgot-password view each keep their view here, so
 * unbind can detach their listeners. unbind nulls every field, detaches both listeners and may be
 * called only once.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.CustomSpinner;
import com.zalrilix.ajour.ui.widget.LoginEditText;

/**
 * The type Login activity view binding.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which makes a second unbind throw.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the pressAddSystem listener.
   */
  private View view7f0a00b4;

  /**
   * Kept only so unbind can remove the pressForgotPassword listener.
   */
  private View view7f0a03f4;

  /**
   * Instantiates a new Login activity view binding.
   *
   * @param target the target
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Lookups start at the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Instantiates a new Login activity view binding.
   *
   * @param target the target
   * @param source the source
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, and throws with the field description if
    // the id is missing or the view has another type.
    target._loginRoot = Utils.findRequiredViewAsType(source, R.id.loginRoot, "field '_loginRoot'", ViewGroup.class);
    target._username = Utils.findRequiredViewAsType(source, R.id.login_edit_username, "field '_username'", LoginEditText.class);
    target._password = Utils.findRequiredViewAsType(source, R.id.login_edit_password, "field '_password'", LoginEditText.class);
    target._loginButton = Utils.findRequiredViewAsType(source, R.id.login_button_login, "field '_loginButton'", Button.class);
    target._copyrightLabel = Utils.findRequiredViewAsType(source, R.id.login_label_copyright, "field '_copyrightLabel'", TextView.class);
    target.textLoginInfo = Utils.findRequiredViewAsType(source, R.id.text_login_info, "field 'textLoginInfo'", TextView.class);
    target.imageCompanyLogo = Utils.findRequiredViewAsType(source, R.id.main_images_logo, "field 'imageCompanyLogo'", ImageView.class);
    // imageView is declared as a plain View, so no cast is needed.
    target.imageView = Utils.findRequiredView(source, R.id.company_logo, "field 'imageView'");
    // A single lookup serves both the field and the click handler, so they refer to the same view.
    view = Utils.findRequiredView(source, R.id.button_add_system, "field 'buttonAddSystem' and method 'pressAddSystem'");
    target.buttonAddSystem = Utils.castView(view, R.id.button_add_system, "field 'buttonAddSystem'", Button.class);
    view7f0a00b4 = view;
    // The debouncing listener ignores repeated clicks that arrive before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressAddSystem();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", CustomSpinner.class);
    target.systemLogo = Utils.findRequiredView(source, R.id.system_logo, "field 'systemLogo'");
    target.textWelcome = Utils.findRequiredViewAsType(source, R.id.text_welcome, "field 'textWelcome'", TextView.class);
    // Stored without a cast because viewForgotPassword is a plain View.
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "field 'viewForgotPassword' and method 'pressForgotPassword'");
    target.viewForgotPassword = view;
    view7f0a03f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressForgotPassword();
      }
    });
    target.welcomeLogo = Utils.findRequiredViewAsType(source, R.id.welcome_logo, "field 'welcomeLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails fast instead of running with cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._loginRoot = null;
    target._username = null;
    target._password = null;
    target._loginButton = null;
    target._copyrightLabel = null;
    target.textLoginInfo = null;
    target.imageCompanyLogo = null;
    target.imageView = null;
    target.buttonAddSystem = null;
    target.spinner = null;
    target.systemLogo = null;
    target.textWelcome = null;
    target.viewForgotPassword = null;
    target.welcomeLogo = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // unbound activity.
    view7f0a00b4.setOnClickListener(null);
    view7f0a00b4 = null;
    view7f0a03f4.setOnClickListener(null);
    view7f0a03f4 = null;
  }
}
