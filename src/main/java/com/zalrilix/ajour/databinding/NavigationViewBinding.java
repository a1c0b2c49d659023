/*
 * Wraps R.layout.navigation_view, whose root is itself a Material NavigationView. bind casts that
 * root, looks up its one required child, text_version, and then builds the holder. The root is
 * exposed twice, through getRoot and the navigationView field. A missing text_version ends in a
 * NullPointerException that names the id.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.google.android.material.navigation.NavigationView;

@SuppressWarnings("all")
public final class NavigationViewBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  /**
   * The same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView textVersion;

  private NavigationViewBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView navigationView, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching through addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class throws ClassCastException
      // even when text_version exists.
      NavigationView navigationView = (NavigationView) rootView;

      id = R.id.text_version;
      TextView textVersion = (TextView) rootView.findViewById(id);
      if (textVersion == null) {
        break missingId;
      }

      return new NavigationViewBinding((NavigationView) rootView, navigationView, textVersion);
    }
    // id is always R.id.text_version here, because that is the only lookup that can break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
