/*
 * Binds registration_statusbox_header_sublayout: inflate builds the tree and passes its root to
 * bind. bind requires three children by id, treats the root itself as topView, and hands all of
 * them to the private constructor. If any required child is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class RegistrationStatusboxHeaderSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button forwardTabButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button statusTabButton;

  /**
   * Same object as the result of getRoot; bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout topView;

  private RegistrationStatusboxHeaderSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button forwardTabButton, @NonNull RadioGroup radioGroup,
      @NonNull Button statusTabButton, @NonNull ConstraintLayout topView) {
    this.rootView = rootView;
    this.forwardTabButton = forwardTabButton;
    this.radioGroup = radioGroup;
    this.statusTabButton = statusTabButton;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationStatusboxHeaderSublayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationStatusboxHeaderSublayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root is returned; the attach flag is applied by hand
    // below and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.registration_statusbox_header_sublayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStatusboxHeaderSublayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break carries the missing view's id to the error path.
    // With radio_group absent, forward_tab_button is found, id stays at R.id.radio_group, and
    // status_tab_button is skipped.
    missingId: {
      id = R.id.forward_tab_button;
      Button forwardTabButton = rootView.findViewById(id);
      if (forwardTabButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.status_tab_button;
      Button statusTabButton = rootView.findViewById(id);
      if (statusTabButton == null) {
        break missingId;
      }

      // Cast last, after the children are found; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout topView = (ConstraintLayout) rootView;

      return new RegistrationStatusboxHeaderSublayoutBinding((ConstraintLayout) rootView,
          forwardTabButton, radioGroup, statusTabButton, topView);
    }
    // Runs only after a break, converting the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
