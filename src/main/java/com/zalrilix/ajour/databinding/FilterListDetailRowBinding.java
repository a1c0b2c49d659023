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

/**
 * A view binding class for the layout {@code /res/layout/filter_list_detail_row.xml}.
 *
 * <p>This class provides convenient references to elements within the view. Its views are stored
 * in fields of the generated class for quick access. An instance can be acquired from a view
 * hierarchy, such as from a fragment or activity (or any other root view).
 *
 */
public final class FilterListDetailRowBinding implements ViewBinding {
  /**
   * rootView and detailRootLayout hold the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout detailRootLayout;

  @NonNull
  public final TextView filterListDetailRowDetail;

  @NonNull
  public final TextView filterListDetailRowTitle;

  @NonNull
  public final ImageView imageRight;

  private FilterListDetailRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailRootLayout, @NonNull TextView filterListDetailRowDetail,
      @NonNull TextView filterListDetailRowTitle, @NonNull ImageView imageRight) {
    this.rootView = rootView;
    this.detailRootLayout = detailRootLayout;
    this.filterListDetailRowDetail = filterListDetailRowDetail;
    this.filterListDetailRowTitle = filterListDetailRowTitle;
    this.imageRight = imageRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.filter_list_detail_row, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListDetailRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing ID is reported.
      ConstraintLayout detailRootLayout = (ConstraintLayout) rootView;

      id = R.id.filter_list_detail_row_detail;
      TextView filterListDetailRowDetail = rootView.findViewById(id);
      if (filterListDetailRowDetail == null) {
        break missingId;
      }

      id = R.id.filter_list_detail_row_title;
      TextView filterListDetailRowTitle = rootView.findViewById(id);
      if (filterListDetailRowTitle == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = rootView.findViewById(id);
      if (imageRight == null) {
        break missingId;
      }

      return new FilterListDetailRowBinding((ConstraintLayout) rootView, detailRootLayout,
          filterListDetailRowDetail, filterListDetailRowTitle, imageRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
