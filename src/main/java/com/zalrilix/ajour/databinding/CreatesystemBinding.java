/*
 * Binds the createsystem layout: a ConstraintLayout root with a title, a subtitle, a systemUrl
 * text field, close and create buttons and two line views. Inflating builds the tree and passes it
 * to bind. bind checks seven ids in a fixed order and aborts with the first missing one's resource
 * name; the root itself is stored as createsystemRoot.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class CreatesystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonsViewLine;

  @NonNull
  public final Button createsystemButtonClose;

  @NonNull
  public final Button createsystemButtonCreate;

  @NonNull
  public final ConstraintLayout createsystemRoot;

  @NonNull
  public final TextView createsystemSubtitle;

  @NonNull
  public final EditText systemUrl;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewLine;

  private CreatesystemBinding(@NonNull ConstraintLayout rootView, @NonNull View buttonsViewLine,
      @NonNull Button createsystemButtonClose, @NonNull Button createsystemButtonCreate,
      @NonNull ConstraintLayout createsystemRoot, @NonNull TextView createsystemSubtitle,
      @NonNull EditText systemUrl, @NonNull TextView textTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonsViewLine = buttonsViewLine;
    this.createsystemButtonClose = createsystemButtonClose;
    this.createsystemButtonCreate = createsystemButtonCreate;
    // createsystemRoot and rootView are the same object, because bind casts the root into both.
    this.createsystemRoot = createsystemRoot;
    this.createsystemSubtitle = createsystemSubtitle;
    this.systemUrl = systemUrl;
    this.textTitle = textTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatesystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatesystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached but with the parent's layout params, then added by addView only
    // if attachToParent is true; in that case a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.createsystem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatesystemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its id in id, which the code after the block uses to build the
      // error message.
      id = R.id.buttons_view_line;
      View buttonsViewLine = rootView.findViewById(id);
      if (buttonsViewLine == null) {
        break missingId;
      }

      id = R.id.createsystem_button_close;
      Button createsystemButtonClose = rootView.findViewById(id);
      if (createsystemButtonClose == null) {
        break missingId;
      }

      id = R.id.createsystem_button_create;
      Button createsystemButtonCreate = rootView.findViewById(id);
      if (createsystemButtonCreate == null) {
        break missingId;
      }

      // Cast, not searched: a root of another class throws ClassCastException here, before the
      // subtitle and later ids are checked.
      ConstraintLayout createsystemRoot = (ConstraintLayout) rootView;

      id = R.id.createsystem_subtitle;
      TextView createsystemSubtitle = rootView.findViewById(id);
      if (createsystemSubtitle == null) {
        break missingId;
      }

      id = R.id.systemUrl;
      // systemUrl must be an EditText; a view of another type under this id throws
      // ClassCastException at this assignment.
      EditText systemUrl = rootView.findViewById(id);
      if (systemUrl == null) {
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

      return new CreatesystemBinding((ConstraintLayout) rootView, buttonsViewLine,
          createsystemButtonClose, createsystemButtonCreate, createsystemRoot, createsystemSubtitle,
          systemUrl, textTitle, viewLine);
    }
    // Reached only by a break. With text_title missing, for example, the five lookups before it
    // succeed, id holds R.id.text_title, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
