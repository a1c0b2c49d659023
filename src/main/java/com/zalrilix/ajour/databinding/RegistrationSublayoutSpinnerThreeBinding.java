/*
 * Binds the views of the third spinner sublayout, a sliding drawer with a header, a handle, a
 * title, a category image and a list container. The layout's views are inflated into a parent the
 * caller provides, and that parent is then used as the root for every lookup and is returned by
 * getRoot. bind resolves seven IDs one after another; the first one it does not find stops binding
 * with a NullPointerException that names it. Successfully found views are kept in final fields set
 * once by the private constructor.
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

public final class RegistrationSublayoutSpinnerThreeBinding implements ViewBinding {
  /**
   * This is the view bind searched from; after inflate it is the caller's parent, which may also
   * contain views from outside this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final View categorySpinnerThreeHeaderView;

  @NonNull
  public final ConstraintLayout projectSpinnerThreeContent;

  @NonNull
  public final View projectSpinnerThreeHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer spinnerThree;

  @NonNull
  public final LinearLayout spinnerThreeList;

  @NonNull
  public final TextView spinnerThreeTitle;

  private RegistrationSublayoutSpinnerThreeBinding(@NonNull View rootView,
      @NonNull ImageView categoryImage, @NonNull View categorySpinnerThreeHeaderView,
      @NonNull ConstraintLayout projectSpinnerThreeContent, @NonNull View projectSpinnerThreeHandle,
      @NonNull MultiDirectionSlidingDrawer spinnerThree, @NonNull LinearLayout spinnerThreeList,
      @NonNull TextView spinnerThreeTitle) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categorySpinnerThreeHeaderView = categorySpinnerThreeHeaderView;
    this.projectSpinnerThreeContent = projectSpinnerThreeContent;
    this.projectSpinnerThreeHandle = projectSpinnerThreeHandle;
    this.spinnerThree = spinnerThree;
    this.spinnerThreeList = spinnerThreeList;
    this.spinnerThreeTitle = spinnerThreeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutSpinnerThreeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused at once with the message "parent"; the layout has nothing else to
    // attach to, and bind needs parent as its search root.
    Objects.requireNonNull(parent, "parent");
    // Passing a non-null root to this inflate overload attaches the new views to parent, and the
    // returned view is discarded in favour of parent.
    inflater.inflate(R.layout.registration_sublayout_spinner_three, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutSpinnerThreeBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to that lookup's ID, so that after a break it identifies the
    // view that was missing.
    int id;
    missingId: {
      // This ID is also looked up by the spinner one and two bindings; findViewById returns the
      // first match in a depth-first search of rootView.
      id = R.id.category_image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_spinner_three_header_view;
      View categorySpinnerThreeHeaderView = rootView.findViewById(id);
      if (categorySpinnerThreeHeaderView == null) {
        break missingId;
      }

      id = R.id.projectSpinnerThreeContent;
      ConstraintLayout projectSpinnerThreeContent = rootView.findViewById(id);
      if (projectSpinnerThreeContent == null) {
        break missingId;
      }

      id = R.id.projectSpinnerThreeHandle;
      View projectSpinnerThreeHandle = rootView.findViewById(id);
      if (projectSpinnerThreeHandle == null) {
        break missingId;
      }

      id = R.id.spinner_three;
      // Assigning the findViewById result casts it to MultiDirectionSlidingDrawer, so a view with
      // this ID but of another type throws ClassCastException rather than failing the null check.
      MultiDirectionSlidingDrawer spinnerThree = rootView.findViewById(id);
      if (spinnerThree == null) {
        break missingId;
      }

      id = R.id.spinner_three_list;
      LinearLayout spinnerThreeList = rootView.findViewById(id);
      if (spinnerThreeList == null) {
        break missingId;
      }

      id = R.id.spinnerThreeTitle;
      TextView spinnerThreeTitle = rootView.findViewById(id);
      if (spinnerThreeTitle == null) {
        break missingId;
      }

      return new RegistrationSublayoutSpinnerThreeBinding(rootView, categoryImage,
          categorySpinnerThreeHeaderView, projectSpinnerThreeContent, projectSpinnerThreeHandle,
          spinnerThree, spinnerThreeList, spinnerThreeTitle);
    }
    // Reached only through a break. For example, a missing spinnerThreeTitle leaves id at
    // R.id.spinnerThreeTitle, and the exception message ends with that resource's
    // package:id/spinnerThreeTitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
