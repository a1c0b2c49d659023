package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

/**
 * A view binding class for the layout {@code /res/layout/filter_list_checkbox_row.xml}.
 *
 * <p>This class provides convenient references to elements within the view. Its views are stored
 * in fields of the generated class for quick access. An instance can be acquired from a view
 * hierarchy, such as from a fragment or activity (or any other root view).
 *
 */
public final class FilterListCheckboxRowBinding implements ViewBinding {
  /**
   * rootView and rootLayout hold the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox filterListCheckboxRowCheckbox;

  /**
   * This field is typed only as View, so any view type with this ID is accepted.
   */
  @NonNull
  public final View filterListCheckboxRowLabel;

  @NonNull
  public final TextView filterListCheckboxRowTitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  private FilterListCheckboxRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox filterListCheckboxRowCheckbox, @NonNull View filterListCheckboxRowLabel,
      @NonNull TextView filterListCheckboxRowTitle,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.filterListCheckboxRowCheckbox = filterListCheckboxRowCheckbox;
    this.filterListCheckboxRowLabel = filterListCheckboxRowLabel;
    this.filterListCheckboxRowTitle = filterListCheckboxRowTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListCheckboxRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListCheckboxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.filter_list_checkbox_row, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListCheckboxRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported.
    int id;
    // Lookups stop at the first absent ID, and only that ID is named in the exception.
    missingId: {
      id = R.id.filter_list_checkbox_row_checkbox;
      CheckBox filterListCheckboxRowCheckbox = rootView.findViewById(id);
      if (filterListCheckboxRowCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_list_checkbox_row_label;
      View filterListCheckboxRowLabel = rootView.findViewById(id);
      if (filterListCheckboxRowLabel == null) {
        break missingId;
      }

      id = R.id.filter_list_checkbox_row_title;
      TextView filterListCheckboxRowTitle = rootView.findViewById(id);
      if (filterListCheckboxRowTitle == null) {
        break missingId;
      }

      // The root is cast after the child lookups. A missing child is therefore reported first, and
      // only then does a non-ConstraintLayout root throw ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FilterListCheckboxRowBinding((ConstraintLayout) rootView,
          filterListCheckboxRowCheckbox, filterListCheckboxRowLabel, filterListCheckboxRowTitle,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
