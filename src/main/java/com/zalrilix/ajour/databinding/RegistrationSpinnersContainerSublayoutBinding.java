/*
 * Binds registration_spinners_container_sublayout: inflate builds the tree and passes its root to
 * bind. bind requires five children by id and passes them, together with the root, to the private
 * constructor. The root doubles as categoryGroup. Any missing child stops bind with a
 * NullPointerException naming the first absent id; otherwise every field of the returned binding
 * is set and never reassigned.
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

public final class RegistrationSpinnersContainerSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root layout, not a separate child, so changes to it act on the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout categoryGroup;

  @NonNull
  public final ImageView lvlOneChecklist;

  @NonNull
  public final ImageView lvlTwoChecklist;

  @NonNull
  public final TextView spinnerCat1;

  @NonNull
  public final TextView spinnerCat2;

  @NonNull
  public final TextView spinnerCat3;

  private RegistrationSpinnersContainerSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout categoryGroup, @NonNull ImageView lvlOneChecklist,
      @NonNull ImageView lvlTwoChecklist, @NonNull TextView spinnerCat1,
      @NonNull TextView spinnerCat2, @NonNull TextView spinnerCat3) {
    this.rootView = rootView;
    this.categoryGroup = categoryGroup;
    this.lvlOneChecklist = lvlOneChecklist;
    this.lvlTwoChecklist = lvlTwoChecklist;
    this.spinnerCat1 = spinnerCat1;
    this.spinnerCat2 = spinnerCat2;
    this.spinnerCat3 = spinnerCat3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSpinnersContainerSublayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationSpinnersContainerSublayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's own root; the optional
    // parent only lends layout parameters.
    View root = inflater.inflate(R.layout.registration_spinners_container_sublayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationSpinnersContainerSublayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, before id is ever assigned, and it cannot break out of the block. A
      // root of another class throws ClassCastException here rather than reaching the error path.
      ConstraintLayout categoryGroup = (ConstraintLayout) rootView;

      id = R.id.lvl_one_checklist;
      ImageView lvlOneChecklist = rootView.findViewById(id);
      if (lvlOneChecklist == null) {
        break missingId;
      }

      id = R.id.lvl_two_checklist;
      ImageView lvlTwoChecklist = rootView.findViewById(id);
      if (lvlTwoChecklist == null) {
        break missingId;
      }

      // These ids keep their camelCase resource names; the three lookups accept any TextView or
      // subclass, since the found view only needs to be assignable to the declared type.
      id = R.id.spinnerCat1;
      TextView spinnerCat1 = rootView.findViewById(id);
      if (spinnerCat1 == null) {
        break missingId;
      }

      id = R.id.spinnerCat2;
      TextView spinnerCat2 = rootView.findViewById(id);
      if (spinnerCat2 == null) {
        break missingId;
      }

      id = R.id.spinnerCat3;
      TextView spinnerCat3 = rootView.findViewById(id);
      if (spinnerCat3 == null) {
        break missingId;
      }

      return new RegistrationSpinnersContainerSublayoutBinding((ConstraintLayout) rootView,
          categoryGroup, lvlOneChecklist, lvlTwoChecklist, spinnerCat1, spinnerCat2, spinnerCat3);
    }
    // Reached only through a break, with id naming the first missing view. For example, a missing
    // spinnerCat2 leaves id at R.id.spinnerCat2, and spinnerCat3 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
