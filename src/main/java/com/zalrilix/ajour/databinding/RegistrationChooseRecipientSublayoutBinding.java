/*
 * Binds the recipient chooser sublayout, whose ConstraintLayout root holds one required ImageView
 * with id image_arrow. bind succeeds only when that view is found. It exposes the root twice,
 * through getRoot and as layoutSelectRecipient. A missing arrow ends in a NullPointerException
 * naming image_arrow.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class RegistrationChooseRecipientSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  /**
   * Same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutSelectRecipient;

  private RegistrationChooseRecipientSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageArrow, @NonNull ConstraintLayout layoutSelectRecipient) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.layoutSelectRecipient = layoutSelectRecipient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationChooseRecipientSublayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationChooseRecipientSublayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the sublayout root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.registration_choose_recipient_sublayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationChooseRecipientSublayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // There is only one lookup here, so image_arrow is the only id that can reach the exception
    // below.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(R.id.image_arrow);
      if (imageArrow == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after image_arrow
      // has been found.
      ConstraintLayout layoutSelectRecipient = (ConstraintLayout) rootView;

      return new RegistrationChooseRecipientSublayoutBinding((ConstraintLayout) rootView,
          imageArrow, layoutSelectRecipient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
