/*
 * Gives typed access to the seven views of the category sublayout, so callers need no lookups of
 * their own. inflate adds the layout's views directly into a parent that the caller supplies, then
 * passes that same parent to bind, which makes the parent the binding's root. bind can also be
 * called on its own with any view whose subtree already holds the seven ids. It either returns a
 * binding with every field set or throws, so a binding never holds a null view.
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

public final class RegistrationSublayoutCategoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MultiDirectionSlidingDrawer category;

  @NonNull
  public final View categoryHeaderView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final LinearLayout categoryList;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ConstraintLayout projectCategoryContent;

  @NonNull
  public final View projectCategoryHandle;

  private RegistrationSublayoutCategoryBinding(@NonNull View rootView,
      @NonNull MultiDirectionSlidingDrawer category, @NonNull View categoryHeaderView,
      @NonNull ImageView categoryImage, @NonNull LinearLayout categoryList,
      @NonNull TextView categoryTitle, @NonNull ConstraintLayout projectCategoryContent,
      @NonNull View projectCategoryHandle) {
    this.rootView = rootView;
    this.category = category;
    this.categoryHeaderView = categoryHeaderView;
    this.categoryImage = categoryImage;
    this.categoryList = categoryList;
    this.categoryTitle = categoryTitle;
    this.projectCategoryContent = projectCategoryContent;
    this.projectCategoryHandle = projectCategoryHandle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before any inflating, with the message "parent". The parent is required because it
    // receives the views and then becomes the binding's root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so they
    // are already in the tree when bind searches parent.
    inflater.inflate(R.layout.registration_sublayout_category, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any lookup that returns null breaks out of this block and leaves id holding the id that was
    // not found. The order of lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.category;
      // The generic findViewById result is cast at this assignment, so a view with this id but a
      // different type throws ClassCastException instead of breaking out.
      MultiDirectionSlidingDrawer category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_header_view;
      View categoryHeaderView = rootView.findViewById(id);
      if (categoryHeaderView == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_list;
      LinearLayout categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = rootView.findViewById(id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.projectCategoryContent;
      ConstraintLayout projectCategoryContent = rootView.findViewById(id);
      if (projectCategoryContent == null) {
        break missingId;
      }

      id = R.id.projectCategoryHandle;
      View projectCategoryHandle = rootView.findViewById(id);
      if (projectCategoryHandle == null) {
        break missingId;
      }

      return new RegistrationSublayoutCategoryBinding(rootView, category, categoryHeaderView,
          categoryImage, categoryList, categoryTitle, projectCategoryContent, projectCategoryHandle);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
