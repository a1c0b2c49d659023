/*
 * Binds the bottom navigation sublayout, a ConstraintLayout root holding seven ToolbarButton
 * children. inflate creates the layout and defers to bind. bind looks each button up by id in a
 * fixed order and stops at the first missing one with a NullPointerException that names it.
 * RegistrationBinding.bind also calls bind directly on its drawingviewer_toolbar view, so that
 * view must pass the same checks.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class RegistrationBottomNavigationViewSublayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; also stored as drawingviewerToolbar.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarButton btnArchive;

  @NonNull
  public final ToolbarButton btnBack;

  @NonNull
  public final ToolbarButton btnLog;

  @NonNull
  public final ToolbarButton btnMore;

  @NonNull
  public final ToolbarButton btnNew;

  @NonNull
  public final ToolbarButton btnProject;

  @NonNull
  public final ToolbarButton btnRegistrationCopy;

  /**
   * Same object as rootView, taken by casting the root rather than by an id.
   */
  @NonNull
  public final ConstraintLayout drawingviewerToolbar;

  /**
   * Private, so only bind creates instances, after every button has been found.
   */
  private RegistrationBottomNavigationViewSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarButton btnArchive, @NonNull ToolbarButton btnBack,
      @NonNull ToolbarButton btnLog, @NonNull ToolbarButton btnMore, @NonNull ToolbarButton btnNew,
      @NonNull ToolbarButton btnProject, @NonNull ToolbarButton btnRegistrationCopy,
      @NonNull ConstraintLayout drawingviewerToolbar) {
    this.rootView = rootView;
    this.btnArchive = btnArchive;
    this.btnBack = btnBack;
    this.btnLog = btnLog;
    this.btnMore = btnMore;
    this.btnNew = btnNew;
    this.btnProject = btnProject;
    this.btnRegistrationCopy = btnRegistrationCopy;
    this.drawingviewerToolbar = drawingviewerToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBottomNavigationViewSublayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBottomNavigationViewSublayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters and inflate returns the
    // sublayout root; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.registration_bottom_navigation_view_sublayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if btnArchive, btnBack and btnLog are found but btnMore is not, id holds
   * R.id.btnMore at the break. The message then ends with id/btnMore, and btnNew, btnProject and
   * btnRegistrationCopy are never checked.
   */
  @NonNull
  public static RegistrationBottomNavigationViewSublayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnArchive;
      ToolbarButton btnArchive = rootView.findViewById(R.id.btnArchive);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ToolbarButton btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLog;
      ToolbarButton btnLog = rootView.findViewById(R.id.btnLog);
      if (btnLog == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ToolbarButton btnMore = rootView.findViewById(R.id.btnMore);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNew;
      ToolbarButton btnNew = rootView.findViewById(R.id.btnNew);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnProject;
      ToolbarButton btnProject = rootView.findViewById(R.id.btnProject);
      if (btnProject == null) {
        break missingId;
      }

      id = R.id.btnRegistrationCopy;
      ToolbarButton btnRegistrationCopy = rootView.findViewById(R.id.btnRegistrationCopy);
      if (btnRegistrationCopy == null) {
        break missingId;
      }

      // Runs after all seven lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout drawingviewerToolbar = (ConstraintLayout) rootView;

      return new RegistrationBottomNavigationViewSublayoutBinding((ConstraintLayout) rootView,
          btnArchive, btnBack, btnLog, btnMore, btnNew, btnProject, btnRegistrationCopy,
          drawingviewerToolbar);
    }
    // Reached only through a break, with id naming the first button not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
