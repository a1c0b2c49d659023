/*
 * View binding for the create-project layout. inflate builds the layout and hands its root to
 * bind, which looks up each required child by id in a fixed order. bind returns a binding holding
 * those views, or throws NullPointerException naming the first id it cannot find. The root view
 * also serves as createProjectRoot, and the included header is wrapped in its own
 * BaseHeaderBinding.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ActivityCreateProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout createProjectRoot;

  @NonNull
  public final Button filterButtonOk;

  @NonNull
  public final BaseHeaderBinding includeHeader;

  @NonNull
  public final EditText projectName;

  private ActivityCreateProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout createProjectRoot,
      @NonNull Button filterButtonOk, @NonNull BaseHeaderBinding includeHeader,
      @NonNull EditText projectName) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.createProjectRoot = createProjectRoot;
    this.filterButtonOk = filterButtonOk;
    this.includeHeader = includeHeader;
    this.projectName = projectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterwards; with attachToParent true, a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateProjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is the view itself, so it needs no lookup, but it must be a ConstraintLayout or
      // the cast throws ClassCastException.
      ConstraintLayout createProjectRoot = (ConstraintLayout) rootView;

      id = R.id.filter_button_ok;
      Button filterButtonOk = rootView.findViewById(id);
      if (filterButtonOk == null) {
        break missingId;
      }

      id = R.id.include_header;
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      // The included header's child views are bound from its own root by BaseHeaderBinding.
      BaseHeaderBinding includeHeaderBinding = BaseHeaderBinding.bind(includeHeader);

      id = R.id.project_name;
      EditText projectName = rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      return new ActivityCreateProjectBinding((ConstraintLayout) rootView, constraintLayout,
          createProjectRoot, filterButtonOk, includeHeaderBinding, projectName);
    }
    // id still holds the last id tried, which is the one that failed, and getResourceName turns it
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
