/*
 * Binds the views of the first spinner sublayout, which is a sliding drawer with a header, a
 * handle, a title, an image and a list container. inflate attaches the layout's views to a given
 * parent and then resolves each view from that parent, so the parent is what getRoot returns. bind
 * checks seven IDs in a fixed order and throws a NullPointerException naming the first one that is
 * absent. On success, the private constructor stores the views in final fields.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

import java.util.Objects;

public final class RegistrationSublayoutSpinnerOneBinding implements ViewBinding {
  /**
   * This is the root given to bind; when the binding comes from inflate, it is the parent passed
   * in, not a view declared in the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final View categorySpinnerOneHeaderView;

  @NonNull
  public final ConstraintLayout projectSpinnerOneContent;

  @NonNull
  public final View projectSpinnerOneHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer spinnerOne;

  @NonNull
  public final LinearLayout spinnerOneList;

  @NonNull
  public final TextView spinnerOneTitle;

  private RegistrationSublayoutSpinnerOneBinding(@NonNull View rootView,
      @NonNull ImageView categoryImage, @NonNull View categorySpinnerOneHeaderView,
      @NonNull ConstraintLayout projectSpinnerOneContent, @NonNull View projectSpinnerOneHandle,
      @NonNull MultiDirectionSlidingDrawer spinnerOne, @NonNull LinearLayout spinnerOneList,
      @NonNull TextView spinnerOneTitle) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categorySpinnerOneHeaderView = categorySpinnerOneHeaderView;
    this.projectSpinnerOneContent = projectSpinnerOneContent;
    this.projectSpinnerOneHandle = projectSpinnerOneHandle;
    this.spinnerOne = spinnerOne;
    this.spinnerOneList = spinnerOneList;
    this.spinnerOneTitle = spinnerOneTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutSpinnerOneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails with the message "parent" before any inflation, since the layout's
    // views are attached to this parent and bind searches from it.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it; the
    // returned view is ignored because binding starts from parent.
    inflater.inflate(R.layout.registration_sublayout_spinner_one, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutSpinnerOneBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break leaves the failing ID in place
    // for the error message.
    int id;
    missingId: {
      // findViewById returns the first match in its depth-first search, so which view is bound
      // here depends on everything under the root. The spinner two and three bindings look up this
      // same ID.
      id = R.id.category_image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_spinner_one_header_view;
      View categorySpinnerOneHeaderView = rootView.findViewById(id);
      if (categorySpinnerOneHeaderView == null) {
        break missingId;
      }

      id = R.id.projectSpinnerOneContent;
      ConstraintLayout projectSpinnerOneContent = rootView.findViewById(id);
      if (projectSpinnerOneContent == null) {
        break missingId;
      }

      id = R.id.projectSpinnerOneHandle;
      View projectSpinnerOneHandle = rootView.findViewById(id);
      if (projectSpinnerOneHandle == null) {
        break missingId;
      }

      id = R.id.spinner_one;
      MultiDirectionSlidingDrawer spinnerOne = rootView.findViewById(id);
      if (spinnerOne == null) {
        break missingId;
      }

      id = R.id.spinner_one_list;
      // The generic findViewById result is cast to LinearLayout at this assignment, so a view with
      // this ID but of another class throws ClassCastException instead of reaching the null check.
      LinearLayout spinnerOneList = rootView.findViewById(id);
      if (spinnerOneList == null) {
        break missingId;
      }

      id = R.id.spinnerOneTitle;
      TextView spinnerOneTitle = rootView.findViewById(id);
      if (spinnerOneTitle == null) {
        break missingId;
      }

      return new RegistrationSublayoutSpinnerOneBinding(rootView, categoryImage,
          categorySpinnerOneHeaderView, projectSpinnerOneContent, projectSpinnerOneHandle, spinnerOne,
          spinnerOneList, spinnerOneTitle);
    }
    // Control reaches this point only after a break. If spinner_one_list is missing, for example,
    // id still equals R.id.spinner_one_list and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
