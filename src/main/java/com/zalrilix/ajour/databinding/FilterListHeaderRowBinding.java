package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

/**
 * A view binding class for the layout {@code /res/layout/filter_list_header_row.xml}.
 *
 * <p>This class provides convenient references to elements within the view. Its views are stored
 * in fields of the generated class for quick access. An instance can be acquired from a view
 * hierarchy, such as from a fragment or activity (or any other root view).
 *
 */
public final class FilterListHeaderRowBinding implements ViewBinding {
  /**
   * The private field root is what getRoot returns. The public field named rootView is that same
   * ConstraintLayout, so both names refer to one object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView filterListHeaderRowTitle;

  @NonNull
  public final ConstraintLayout rootView;

  private FilterListHeaderRowBinding(@NonNull ConstraintLayout root,
      @NonNull TextView filterListHeaderRowTitle,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.filterListHeaderRowTitle = filterListHeaderRowTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FilterListHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.filter_list_header_row, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListHeaderRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.filter_list_header_row_title;
      TextView filterListHeaderRowTitle = rootView.findViewById(id);
      if (filterListHeaderRowTitle == null) {
        break missingId;
      }

      // The root is cast only after the title lookup, so a missing title is reported before a
      // wrong root type fails.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FilterListHeaderRowBinding((ConstraintLayout) rootView,
          filterListHeaderRowTitle, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
