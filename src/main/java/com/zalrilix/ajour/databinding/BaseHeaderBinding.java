/*
 * Wraps the views of the base_header layout in typed fields, so callers can reach its text, image
 * and spacer views without repeated lookups. Both inflate overloads end in bind. bind finds each
 * child by id in a fixed order and hands the views to the private constructor, so every instance
 * holds all ten views. If a lookup fails, bind stops at that id and throws with the id's resource
 * name. The root must be a ConstraintLayout, and headLine is that same root object.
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

public final class BaseHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final View backView;

  /**
   * bind does not look this up by id but assigns the root itself, so headLine and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout headLine;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageSync;

  @NonNull
  public final TextView settingsFunction;

  @NonNull
  public final TextView settingsProject;

  @NonNull
  public final View syncView;

  @NonNull
  public final View titleView;

  private BaseHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backText,
      @NonNull View backView, @NonNull ConstraintLayout headLine, @NonNull View headerView,
      @NonNull ImageView imageBack, @NonNull ImageView imageSync,
      @NonNull TextView settingsFunction, @NonNull TextView settingsProject,
      @NonNull View syncView, @NonNull View titleView) {
    this.rootView = rootView;
    this.backText = backText;
    this.backView = backView;
    this.headLine = headLine;
    this.headerView = headerView;
    this.imageBack = imageBack;
    this.imageSync = imageSync;
    this.settingsFunction = settingsFunction;
    this.settingsProject = settingsProject;
    this.syncView = syncView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false takes the layout params from parent
    // without adding the view yet. The next line adds the view only when asked. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.base_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves the block with id still holding the id that failed. For example, if
    // back_text is found but back_view is not, id is R.id.back_view and the message names that
    // resource. Checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.back_text;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.back_view;
      View backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      // This cast runs after the back_text and back_view lookups, so a root of another type throws
      // ClassCastException only once those two are found.
      ConstraintLayout headLine = (ConstraintLayout) rootView;

      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_sync;
      ImageView imageSync = rootView.findViewById(id);
      if (imageSync == null) {
        break missingId;
      }

      id = R.id.settings_function;
      TextView settingsFunction = rootView.findViewById(id);
      if (settingsFunction == null) {
        break missingId;
      }

      id = R.id.settings_project;
      TextView settingsProject = rootView.findViewById(id);
      if (settingsProject == null) {
        break missingId;
      }

      id = R.id.sync_view;
      View syncView = rootView.findViewById(id);
      if (syncView == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new BaseHeaderBinding((ConstraintLayout) rootView, backText, backView, headLine,
          headerView, imageBack, imageSync, settingsFunction, settingsProject, syncView,
          titleView);
    }
    // getResourceName gives the full package:type/entry name, which makes the message readable. It
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
