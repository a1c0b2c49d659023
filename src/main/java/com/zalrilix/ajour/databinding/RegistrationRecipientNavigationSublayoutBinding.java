/*
 * Binds the views of registration_recipient_navigation_sublayout to typed fields. The inflate
 * overloads create the tree, bind finds the two required children, and the private constructor
 * stores them with the root. A missing child ends bind with a NullPointerException naming its
 * resource, so a returned binding always has every field set.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class RegistrationRecipientNavigationSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddRecipient;

  /**
   * Same object as the root returned by getRoot; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutRecipientAdd;

  @NonNull
  public final TextView textSelectedRecipient;

  private RegistrationRecipientNavigationSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddRecipient, @NonNull ConstraintLayout layoutRecipientAdd,
      @NonNull TextView textSelectedRecipient) {
    this.rootView = rootView;
    this.buttonAddRecipient = buttonAddRecipient;
    this.layoutRecipientAdd = layoutRecipientAdd;
    this.textSelectedRecipient = textSelectedRecipient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationRecipientNavigationSublayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationRecipientNavigationSublayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself; attaching, when
    // asked, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.registration_recipient_navigation_sublayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationRecipientNavigationSublayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the lookup that just returned null, which is what the
    // error path reports. With button_add_recipient absent, bind stops at the first check and
    // never looks for text_selected_recipient.
    missingId: {
      id = R.id.button_add_recipient;
      Button buttonAddRecipient = rootView.findViewById(id);
      if (buttonAddRecipient == null) {
        break missingId;
      }

      ConstraintLayout layoutRecipientAdd = (ConstraintLayout) rootView;

      id = R.id.text_selected_recipient;
      TextView textSelectedRecipient = rootView.findViewById(id);
      if (textSelectedRecipient == null) {
        break missingId;
      }

      return new RegistrationRecipientNavigationSublayoutBinding((ConstraintLayout) rootView,
          buttonAddRecipient, layoutRecipientAdd, textSelectedRecipient);
    }
    // Resolves the numeric id to its resource name only on this failure path, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
