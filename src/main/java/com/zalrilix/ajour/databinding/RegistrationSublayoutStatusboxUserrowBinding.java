/*
 * Binds one user row of the status box: a ConstraintLayout root holding a name label, a title
 * label and a phone image. Unlike the sublayouts that are inflated into a parent, this layout has
 * a root view of its own. inflate creates the row from its layout, optionally adds it to a parent,
 * and passes the new root to bind. bind resolves the three child views and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class RegistrationSublayoutStatusboxUserrowBinding implements ViewBinding {
  /**
   * This is the top view of the row layout itself, which is why getRoot can return it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView registrationStatusboxUserrowLabelName;

  @NonNull
  public final TextView registrationStatusboxUserrowLabelTitle;

  @NonNull
  public final ImageView registrationStatusboxUserrowPhone;

  private RegistrationSublayoutStatusboxUserrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView registrationStatusboxUserrowLabelName,
      @NonNull TextView registrationStatusboxUserrowLabelTitle,
      @NonNull ImageView registrationStatusboxUserrowPhone) {
    this.rootView = rootView;
    this.registrationStatusboxUserrowLabelName = registrationStatusboxUserrowLabelName;
    this.registrationStatusboxUserrowLabelTitle = registrationStatusboxUserrowLabelTitle;
    this.registrationStatusboxUserrowPhone = registrationStatusboxUserrowPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutStatusboxUserrowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form produces a row that is not attached to anything; the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationSublayoutStatusboxUserrowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when the row is not attached, so the inflater can build layout params
    // from it. attachToRoot is always false here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.registration_sublayout_statusbox_userrow, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationSublayoutStatusboxUserrowBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to that lookup's ID, so that after a break it identifies the
    // missing child.
    int id;
    missingId: {
      id = R.id.registration_statusbox_userrow_label_name;
      TextView registrationStatusboxUserrowLabelName = rootView.findViewById(id);
      if (registrationStatusboxUserrowLabelName == null) {
        break missingId;
      }

      id = R.id.registration_statusbox_userrow_label_title;
      TextView registrationStatusboxUserrowLabelTitle = rootView.findViewById(id);
      if (registrationStatusboxUserrowLabelTitle == null) {
        break missingId;
      }

      id = R.id.registration_statusbox_userrow_phone;
      ImageView registrationStatusboxUserrowPhone = rootView.findViewById(id);
      if (registrationStatusboxUserrowPhone == null) {
        break missingId;
      }

      // This cast requires the view passed to bind to be a ConstraintLayout; a root of any other
      // type throws ClassCastException after the three lookups succeed.
      return new RegistrationSublayoutStatusboxUserrowBinding((ConstraintLayout) rootView,
          registrationStatusboxUserrowLabelName, registrationStatusboxUserrowLabelTitle,
          registrationStatusboxUserrowPhone);
    }
    // Reached only after a break. For example, a missing phone icon leaves id at
    // R.id.registration_statusbox_userrow_phone, and that resource's full name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
