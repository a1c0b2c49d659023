/*
 * Binds the shared header layout: title and subtitle text, menu and sync images, and an inner
 * header view on a ConstraintLayout root. It can be inflated on its own, or bound to a header
 * found inside another layout, as FilterPreferencesBinding does; there, any failure thrown here
 * surfaces through that outer bind. headLine is the root itself, not a separate child.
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

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ajourHeaderSubtitle;

  @NonNull
  public final TextView ajourHeaderTitle;

  /**
   * The same object as the private root, because bind assigns the cast root to this field instead
   * of looking a child up.
   */
  @NonNull
  public final ConstraintLayout headLine;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView imageSync;

  private HeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ajourHeaderSubtitle, @NonNull TextView ajourHeaderTitle,
      @NonNull ConstraintLayout headLine, @NonNull View headerView, @NonNull ImageView imageMenu,
      @NonNull ImageView imageSync) {
    this.rootView = rootView;
    this.ajourHeaderSubtitle = ajourHeaderSubtitle;
    this.ajourHeaderTitle = ajourHeaderTitle;
    this.headLine = headLine;
    this.headerView = headerView;
    this.imageMenu = imageMenu;
    this.imageSync = imageSync;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // Every lookup sets id first, so a break leaves the failed id in place for the error below.
    missingId: {
      id = R.id.ajourHeader_subtitle;
      TextView ajourHeaderSubtitle = rootView.findViewById(id);
      if (ajourHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.ajourHeader_title;
      TextView ajourHeaderTitle = rootView.findViewById(id);
      if (ajourHeaderTitle == null) {
        break missingId;
      }

      // Casting here, between lookups, means a root of another type throws ClassCastException
      // after the title and subtitle are found but before the remaining views are checked.
      ConstraintLayout headLine = (ConstraintLayout) rootView;

      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = rootView.findViewById(id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.image_sync;
      ImageView imageSync = rootView.findViewById(id);
      if (imageSync == null) {
        break missingId;
      }

      // The root is cast a second time so one object fills both rootView and headLine.
      return new HeaderBinding((ConstraintLayout) rootView, ajourHeaderSubtitle, ajourHeaderTitle,
          headLine, headerView, imageMenu, imageSync);
    }
    // When this binding is built from inside FilterPreferencesBinding, this is the message callers
    // see for a missing header child, e.g. one naming image_sync.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
