/*
 * Holds typed references to the views of R.layout.settings_support_sublayout: a plain View, two
 * TextViews and the ConstraintLayout root. Both inflate overloads end in bind, which does every
 * lookup by id. A binding therefore exists only once all three children were found; otherwise bind
 * throws a NullPointerException naming the first absent id.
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

public final class SettingsSupportSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dialLineView;

  @NonNull
  public final TextView settingsSupportDial;

  @NonNull
  public final TextView settingsSupportRemotecontrol;

  private SettingsSupportSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dialLineView, @NonNull TextView settingsSupportDial,
      @NonNull TextView settingsSupportRemotecontrol) {
    this.rootView = rootView;
    this.dialLineView = dialLineView;
    this.settingsSupportDial = settingsSupportDial;
    this.settingsSupportRemotecontrol = settingsSupportRemotecontrol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSupportSublayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSupportSublayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it returns the layout's own root rather
    // than parent, and attaching is then done by hand. Passing true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.settings_support_sublayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSupportSublayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dial_line_view;
      View dialLineView = rootView.findViewById(id);
      if (dialLineView == null) {
        break missingId;
      }

      id = R.id.settings_support_dial;
      TextView settingsSupportDial = (TextView) rootView.findViewById(id);
      if (settingsSupportDial == null) {
        break missingId;
      }

      id = R.id.settings_support_remotecontrol;
      TextView settingsSupportRemotecontrol = (TextView) rootView.findViewById(id);
      if (settingsSupportRemotecontrol == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes after all lookups. A missing child is
      // therefore reported first, and only then does a root of another type fail with
      // ClassCastException.
      return new SettingsSupportSublayoutBinding((ConstraintLayout) rootView, dialLineView,
          settingsSupportDial, settingsSupportRemotecontrol);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so with
    // settings_support_dial absent the message ends in id/settings_support_dial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
