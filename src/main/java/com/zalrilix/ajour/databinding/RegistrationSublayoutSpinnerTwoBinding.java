/*
 * Binds the views of the second spinner sublayout, which is a sliding drawer with a header, a
 * handle, a title, an image and a list container. inflate places the layout's views inside a
 * parent supplied by the caller and binds against that parent, which then serves as the root. bind
 * looks up seven IDs in a fixed order and throws a NullPointerException for the first one that is
 * missing. When all are found, the private constructor stores them in final fields.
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

public final class RegistrationSublayoutSpinnerTwoBinding implements ViewBinding {
  /**
   * This is the view passed to bind; when the binding comes from inflate, it is the parent rather
   * than a view from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final View categorySpinnerTwoHeaderView;

  @NonNull
  public final ConstraintLayout projectSpinnerTwoContent;

  @NonNull
  public final View projectSpinnerTwoHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer spinnerTwo;

  @NonNull
  public final LinearLayout spinnerTwoList;

  @NonNull
  public final TextView spinnerTwoTitle;

  private RegistrationSublayoutSpinnerTwoBinding(@NonNull View rootView,
      @NonNull ImageView categoryImage, @NonNull View categorySpinnerTwoHeaderView,
      @NonNull ConstraintLayout projectSpinnerTwoContent, @NonNull View projectSpinnerTwoHandle,
      @NonNull MultiDirectionSlidingDrawer spinnerTwo, @NonNull LinearLayout spinnerTwoList,
      @NonNull TextView spinnerTwoTitle) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categorySpinnerTwoHeaderView = categorySpinnerTwoHeaderView;
    this.projectSpinnerTwoContent = projectSpinnerTwoContent;
    this.projectSpinnerTwoHandle = projectSpinnerTwoHandle;
    this.spinnerTwo = spinnerTwo;
    this.spinnerTwoList = spinnerTwoList;
    this.spinnerTwoTitle = spinnerTwoTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutSpinnerTwoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected here with the message "parent", because parent receives the inflated views
    // and is also where bind starts searching.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate call attaches the views to parent; the returned view is
    // ignored because the binding is built from parent.
    inflater.inflate(R.layout.registration_sublayout_spinner_two, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutSpinnerTwoBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so on a break it names the lookup that returned null.
    int id;
    missingId: {
      // findViewById gives the first match found depth-first under rootView; the spinner one and
      // three bindings look up this same ID.
      id = R.id.category_image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_spinner_two_header_view;
      View categorySpinnerTwoHeaderView = rootView.findViewById(id);
      if (categorySpinnerTwoHeaderView == null) {
        break missingId;
      }

      id = R.id.projectSpinnerTwoContent;
      ConstraintLayout projectSpinnerTwoContent = rootView.findViewById(id);
      if (projectSpinnerTwoContent == null) {
        break missingId;
      }

      id = R.id.projectSpinnerTwoHandle;
      View projectSpinnerTwoHandle = rootView.findViewById(id);
      if (projectSpinnerTwoHandle == null) {
        break missingId;
      }

      id = R.id.spinner_two;
      MultiDirectionSlidingDrawer spinnerTwo = rootView.findViewById(id);
      if (spinnerTwo == null) {
        break missingId;
      }

      // The result is cast to LinearLayout on assignment, so a view with this ID but of a
      // different type throws ClassCastException before the null check runs.
      id = R.id.spinner_two_list;
      LinearLayout spinnerTwoList = rootView.findViewById(id);
      if (spinnerTwoList == null) {
        break missingId;
      }

      id = R.id.spinnerTwoTitle;
      TextView spinnerTwoTitle = rootView.findViewById(id);
      if (spinnerTwoTitle == null) {
        break missingId;
      }

      return new RegistrationSublayoutSpinnerTwoBinding(rootView, categoryImage,
          categorySpinnerTwoHeaderView, projectSpinnerTwoContent, projectSpinnerTwoHandle,
          spinnerTwo, spinnerTwoList, spinnerTwoTitle);
    }
    // Reached only after a break. For example, if spinner_two is missing, id still equals
    // R.id.spinner_two, and the exception message contains that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
