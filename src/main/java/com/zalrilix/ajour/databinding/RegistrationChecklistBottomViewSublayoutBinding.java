/*
 * Binds the checklist bottom sublayout, a ConstraintLayout root holding a cancel and a save
 * ToolbarButton. bind looks up btn_cancel, then btn_save, and builds the binding only if both
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
 * RegistrationBinding.bind applies this bind to its checklist_toolbar view.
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

public final class RegistrationChecklistBottomViewSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarButton btnCancel;

  @NonNull
  public final ToolbarButton btnSave;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final ConstraintLayout checklistToolbar;

  private RegistrationChecklistBottomViewSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarButton btnCancel, @NonNull ToolbarButton btnSave,
      @NonNull ConstraintLayout checklistToolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.checklistToolbar = checklistToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationChecklistBottomViewSublayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationChecklistBottomViewSublayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds by hand, so the returned root is the sublayout's own view;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.registration_checklist_bottom_view_sublayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationChecklistBottomViewSublayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, with btn_cancel present and btn_save absent, id is R.id.btn_save at the break,
    // and the message ends with id/btn_save.
    missingId: {
      id = R.id.btn_cancel;
      ToolbarButton btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ToolbarButton btnSave = rootView.findViewById(R.id.btn_save);
      if (btnSave == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // buttons are found.
      ConstraintLayout checklistToolbar = (ConstraintLayout) rootView;

      return new RegistrationChecklistBottomViewSublayoutBinding((ConstraintLayout) rootView,
          btnCancel, btnSave, checklistToolbar);
    }
    // Reached only through a break; id still holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
