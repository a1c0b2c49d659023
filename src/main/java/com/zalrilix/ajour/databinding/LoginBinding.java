/*
 * Turns the login layout into one object that holds typed references to its views. inflate builds
 * the view tree from R.layout.login. bind then looks up each required child by id in a fixed order
 * and passes all of them, with the root, to the private constructor. The first id that
 * findViewById cannot resolve stops the search and throws a NullPointerException naming that id,
 * so a returned instance never holds a null view. The root must be a ConstraintLayout, because
 * bind casts it both for loginRoot and for the stored root.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.CustomSpinner;
import com.zalrilix.ajour.ui.widget.LoginEditText;

/**
 * Every view reference is final and set once from bind, so callers read the public fields directly
 * instead of repeating findViewById on the tree.
 */
@SuppressWarnings("all")
public final class LoginBinding implements ViewBinding {
  /**
   * Holds the view handed to bind; it is the same object as loginRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddSystem;

  @NonNull
  public final View companyLogo;

  @NonNull
  public final View emptySpaceView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View fieldsView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View forgotPasswordView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Button loginButtonLogin;

  @NonNull
  public final View loginButtonView;

  @NonNull
  public final LoginEditText loginEditPassword;

  @NonNull
  public final LoginEditText loginEditUsername;

  @NonNull
  public final View loginFieldsView;

  @NonNull
  public final TextView loginLabelCopyright;

  /**
   * Not found by id: bind casts the root itself into this field, so it and getRoot() are one
   * object.
   */
  @NonNull
  public final ConstraintLayout loginRoot;

  @NonNull
  public final ImageView mainImagesLogo;

  @NonNull
  public final CustomSpinner spinner;

  @NonNull
  public final ImageView systemLogo;

  @NonNull
  public final RelativeLayout systemNameView;

  @NonNull
  public final TextView textForgotPassword;

  @NonNull
  public final TextView textLoginInfo;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final View topView;

  @NonNull
  public final ImageView welcomeLogo;

  /**
   * Private, so only bind creates instances; it checks nothing itself and relies on bind having
   * verified every argument.
   */
  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAddSystem,
      @NonNull View companyLogo, @NonNull View emptySpaceView, @NonNull View emptyView,
      @NonNull View fieldsView, @NonNull View footerView, @NonNull View forgotPasswordView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Button loginButtonLogin, @NonNull View loginButtonView,
      @NonNull LoginEditText loginEditPassword, @NonNull LoginEditText loginEditUsername,
      @NonNull View loginFieldsView, @NonNull TextView loginLabelCopyright,
      @NonNull ConstraintLayout loginRoot, @NonNull ImageView mainImagesLogo,
      @NonNull CustomSpinner spinner, @NonNull ImageView systemLogo,
      @NonNull RelativeLayout systemNameView, @NonNull TextView textForgotPassword,
      @NonNull TextView textLoginInfo, @NonNull TextView textWelcome, @NonNull View topView,
      @NonNull ImageView welcomeLogo) {
    this.rootView = rootView;
    this.buttonAddSystem = buttonAddSystem;
    this.companyLogo = companyLogo;
    this.emptySpaceView = emptySpaceView;
    this.emptyView = emptyView;
    this.fieldsView = fieldsView;
    this.footerView = footerView;
    this.forgotPasswordView = forgotPasswordView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loginButtonLogin = loginButtonLogin;
    this.loginButtonView = loginButtonView;
    this.loginEditPassword = loginEditPassword;
    this.loginEditUsername = loginEditUsername;
    this.loginFieldsView = loginFieldsView;
    this.loginLabelCopyright = loginLabelCopyright;
    this.loginRoot = loginRoot;
    this.mainImagesLogo = mainImagesLogo;
    this.spinner = spinner;
    this.systemLogo = systemLogo;
    this.systemNameView = systemNameView;
    this.textForgotPassword = textForgotPassword;
    this.textLoginInfo = textLoginInfo;
    this.textWelcome = textWelcome;
    this.topView = topView;
    this.welcomeLogo = welcomeLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, with no lookup.
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout parameters from a parent and
    // must be added to a view tree by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.login, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null and
    // throws. Attaching happens before bind, so a lookup failure still leaves the root in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below. Full success
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.button_add_system;
      // Each cast assumes the layout declares this id with a matching widget class. A view of
      // another class throws ClassCastException, not the missing-view error.
      Button buttonAddSystem = (Button) rootView.findViewById(id);
      if (buttonAddSystem == null) {
        break missingId;
      }

      id = R.id.company_logo;
      View companyLogo = rootView.findViewById(id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.empty_space_view;
      View emptySpaceView = rootView.findViewById(id);
      if (emptySpaceView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fields_view;
      View fieldsView = rootView.findViewById(id);
      if (fieldsView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.forgot_password_view;
      View forgotPasswordView = rootView.findViewById(id);
      if (forgotPasswordView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.login_button_login;
      Button loginButtonLogin = (Button) rootView.findViewById(id);
      if (loginButtonLogin == null) {
        break missingId;
      }

      id = R.id.login_button_view;
      View loginButtonView = rootView.findViewById(id);
      if (loginButtonView == null) {
        break missingId;
      }

      id = R.id.login_edit_password;
      // LoginEditText and CustomSpinner are the app's own widget classes, so the layout must
      // declare these ids with those classes or subclasses of them.
      LoginEditText loginEditPassword = (LoginEditText) rootView.findViewById(id);
      if (loginEditPassword == null) {
        break missingId;
      }

      id = R.id.login_edit_username;
      LoginEditText loginEditUsername = (LoginEditText) rootView.findViewById(id);
      if (loginEditUsername == null) {
        break missingId;
      }

      id = R.id.login_fields_view;
      View loginFieldsView = rootView.findViewById(id);
      if (loginFieldsView == null) {
        break missingId;
      }

      id = R.id.login_label_copyright;
      TextView loginLabelCopyright = (TextView) rootView.findViewById(id);
      if (loginLabelCopyright == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException before main_images_logo and the later ids are looked up.
      ConstraintLayout loginRoot = (ConstraintLayout) rootView;

      id = R.id.main_images_logo;
      ImageView mainImagesLogo = (ImageView) rootView.findViewById(id);
      if (mainImagesLogo == null) {
        break missingId;
      }

      id = R.id.spinner;
      CustomSpinner spinner = (CustomSpinner) rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.system_logo;
      ImageView systemLogo = (ImageView) rootView.findViewById(id);
      if (systemLogo == null) {
        break missingId;
      }

      id = R.id.system_name_view;
      RelativeLayout systemNameView = (RelativeLayout) rootView.findViewById(id);
      if (systemNameView == null) {
        break missingId;
      }

      id = R.id.text_forgot_password;
      TextView textForgotPassword = (TextView) rootView.findViewById(id);
      if (textForgotPassword == null) {
        break missingId;
      }

      id = R.id.text_login_info;
      TextView textLoginInfo = (TextView) rootView.findViewById(id);
      if (textLoginInfo == null) {
        break missingId;
      }

      id = R.id.text_welcome;
      TextView textWelcome = (TextView) rootView.findViewById(id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      ImageView welcomeLogo = (ImageView) rootView.findViewById(id);
      if (welcomeLogo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null.
      return new LoginBinding((ConstraintLayout) rootView, buttonAddSystem, companyLogo,
          emptySpaceView, emptyView, fieldsView, footerView, forgotPasswordView, guidelineEnd,
          guidelineStart, loginButtonLogin, loginButtonView, loginEditPassword, loginEditUsername,
          loginFieldsView, loginLabelCopyright, loginRoot, mainImagesLogo, spinner, systemLogo,
          systemNameView, textForgotPassword, textLoginInfo, textWelcome, topView, welcomeLogo);
    }
    // id still holds the value set just before the failing lookup, so only the first missing view
    // is reported. If spinner and welcome_logo were both absent, the message would name only
    // spinner, as a resource name of the form package:id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, spares callers any null check on the binding or
    // its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
