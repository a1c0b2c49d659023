/*
 * Holds typed references to the views of the project hierarchy sublayout: a sliding drawer with a
 * handle, a content area, a title, three drop-downs and an OK button. inflate adds the layout's
 * views directly into a parent supplied by the caller, then passes that parent to bind, so the
 * parent itself becomes the root. bind looks up each required view by ID in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. All fields are final and set
 * only in the private constructor, so an instance reflects the views found when bind ran.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.DropDown;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

import java.util.Objects;

public final class RegistrationSublayoutProjecthierarchyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnOkProject;

  @NonNull
  public final ConstraintLayout projectHierarchyContent;

  @NonNull
  public final View projectHierarchyHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer projectHierarchySlider;

  @NonNull
  public final DropDown spinnerProjectlvl1;

  @NonNull
  public final DropDown spinnerProjectlvl2;

  @NonNull
  public final DropDown spinnerProjectlvl3;

  @NonNull
  public final TextView textTitle;

  private RegistrationSublayoutProjecthierarchyBinding(@NonNull View rootView,
      @NonNull TextView btnOkProject, @NonNull ConstraintLayout projectHierarchyContent,
      @NonNull View projectHierarchyHandle, @NonNull MultiDirectionSlidingDrawer projectHierarchySlider,
      @NonNull DropDown spinnerProjectlvl1, @NonNull DropDown spinnerProjectlvl2,
      @NonNull DropDown spinnerProjectlvl3, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnOkProject = btnOkProject;
    this.projectHierarchyContent = projectHierarchyContent;
    this.projectHierarchyHandle = projectHierarchyHandle;
    this.projectHierarchySlider = projectHierarchySlider;
    this.spinnerProjectlvl1 = spinnerProjectlvl1;
    this.spinnerProjectlvl2 = spinnerProjectlvl2;
    this.spinnerProjectlvl3 = spinnerProjectlvl3;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutProjecthierarchyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is rejected early if null, because the views are attached to it and bind then
    // searches from it; no separate root view exists to fall back on.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the two-argument inflate attaches the new views to parent; its return
    // value is not used because bind works from parent.
    inflater.inflate(R.layout.registration_sublayout_projecthierarchy, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutProjecthierarchyBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a check breaks out, it still holds the ID
    // that failed. For example, if spinnerProjectlvl2 is absent, the block exits at that check
    // with id equal to R.id.spinnerProjectlvl2.
    int id;
    // The success path returns from inside this labeled block, so control reaches the code after
    // it only through a break. Checks run in field order, so when several views are absent only
    // the first one is reported.
    missingId: {
      id = R.id.btn_ok_project;
      TextView btnOkProject = rootView.findViewById(id);
      if (btnOkProject == null) {
        break missingId;
      }

      id = R.id.projectHierarchyContent;
      ConstraintLayout projectHierarchyContent = rootView.findViewById(id);
      if (projectHierarchyContent == null) {
        break missingId;
      }

      id = R.id.projectHierarchyHandle;
      View projectHierarchyHandle = rootView.findViewById(id);
      if (projectHierarchyHandle == null) {
        break missingId;
      }

      id = R.id.projectHierarchySlider;
      MultiDirectionSlidingDrawer projectHierarchySlider = rootView.findViewById(id);
      if (projectHierarchySlider == null) {
        break missingId;
      }

      id = R.id.spinnerProjectlvl1;
      DropDown spinnerProjectlvl1 = rootView.findViewById(id);
      if (spinnerProjectlvl1 == null) {
        break missingId;
      }

      id = R.id.spinnerProjectlvl2;
      DropDown spinnerProjectlvl2 = rootView.findViewById(id);
      if (spinnerProjectlvl2 == null) {
        break missingId;
      }

      id = R.id.spinnerProjectlvl3;
      DropDown spinnerProjectlvl3 = rootView.findViewById(id);
      if (spinnerProjectlvl3 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new RegistrationSublayoutProjecthierarchyBinding(rootView, btnOkProject,
          projectHierarchyContent, projectHierarchyHandle, projectHierarchySlider, spinnerProjectlvl1,
          spinnerProjectlvl2, spinnerProjectlvl3, textTitle);
    }
    // getResourceName turns the integer ID into a readable name of the form package:id/text_title,
    // which the exception message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
