/*
 * Binds registration_image_slider. inflate builds the tree and hands its root to bind, which finds
 * layout, open_registration and viewPager by id and stores the root as both getRoot and
 * rootLayout. Lookups stop at the first missing id and throw a NullPointerException that names it.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.RegistrationSwipableViewPager;

public final class RegistrationImageSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View layout;

  @NonNull
  public final TextView openRegistration;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * bind requires the view under the viewPager id to be a RegistrationSwipableViewPager; the
   * assignment casts implicitly and throws ClassCastException otherwise.
   */
  @NonNull
  public final RegistrationSwipableViewPager viewPager;

  private RegistrationImageSliderBinding(@NonNull ConstraintLayout rootView, @NonNull View layout,
      @NonNull TextView openRegistration, @NonNull ConstraintLayout rootLayout,
      @NonNull RegistrationSwipableViewPager viewPager) {
    this.rootView = rootView;
    this.layout = layout;
    this.openRegistration = openRegistration;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than parent, which is the view bind needs; parent only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.registration_image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationImageSliderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.layout;
      View layout = rootView.findViewById(R.id.layout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.open_registration;
      TextView openRegistration = rootView.findViewById(R.id.open_registration);
      if (openRegistration == null) {
        break missingId;
      }

      // The root cast sits between lookups: a missing layout or open_registration is reported
      // first, but a root of the wrong type fails here before viewPager is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.viewPager;
      RegistrationSwipableViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new RegistrationImageSliderBinding((ConstraintLayout) rootView, layout, openRegistration,
          rootLayout, viewPager);
    }
    // Runs only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
