/*
 * Binds a dialog layout with a title, a subtitle, an EditText named etName, the btnOk and
 * btnCancel text views, a buttons container and two separator views, all under a ConstraintLayout
 * root. inflate creates the layout and may add it to a parent; bind finds all eight views by id
 * and builds the binding only when every one is present. Callers that already hold an inflated
 * view, for example one set on a dialog, can call bind directly and skip inflate.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class GotoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not Button, so the layout can use any TextView subclass under this id.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View buttonsView;

  @NonNull
  public final View buttonsViewLine;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewLine;

  private GotoDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull View buttonsView,
      @NonNull View buttonsViewLine, @NonNull EditText etName, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.buttonsView = buttonsView;
    this.buttonsViewLine = buttonsViewLine;
    this.etName = etName;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GotoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GotoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the parent, when given, only shapes the layout params
    // until addView below.
    View root = inflater.inflate(R.layout.goto_dialog_layout, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GotoDialogLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // Eight lookups share one exit: each failure breaks here with id set to the view just tried.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.buttons_view;
      View buttonsView = rootView.findViewById(id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.buttons_view_line;
      View buttonsViewLine = rootView.findViewById(id);
      if (buttonsViewLine == null) {
        break missingId;
      }

      id = R.id.et_name;
      // The cast to EditText happens at this assignment, so a plain TextView with this id throws
      // ClassCastException instead of breaking out.
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a wrong root type surfaces
      // only when the layout is otherwise complete.
      return new GotoDialogLayoutBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          buttonsView, buttonsViewLine, etName, textSubtitle, textTitle, viewLine);
    }
    // Turns the failed id into its resource name, e.g. a missing et_name is reported by the full
    // name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
