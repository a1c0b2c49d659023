/*
 * Holds typed references to the views of the widget_checklist_row layout: a ConstraintLayout root,
 * a CheckBox and a TextView. inflate builds the view tree and hands it to bind, or a caller can
 * pass bind a tree it inflated itself. bind finds each child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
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

public final class WidgetChecklistRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind takes it straight from the root, so it needs no id
   * and no lookup.
   */
  @NonNull
  public final ConstraintLayout mainRoundedRow;

  @NonNull
  public final CheckBox widgetChecklistRowChecked;

  @NonNull
  public final TextView widgetChecklistRowText;

  private WidgetChecklistRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRoundedRow, @NonNull CheckBox widgetChecklistRowChecked,
      @NonNull TextView widgetChecklistRowText) {
    this.rootView = rootView;
    this.mainRoundedRow = mainRoundedRow;
    this.widgetChecklistRowChecked = widgetChecklistRowChecked;
    this.widgetChecklistRowText = widgetChecklistRowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChecklistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChecklistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // always done in the step below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_checklist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChecklistRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path below when its view is missing.
    ConstraintLayout mainRoundedRow = (ConstraintLayout) rootView;

    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.widget_checklist_row_checked;
      CheckBox widgetChecklistRowChecked = rootView.findViewById(id);
      if (widgetChecklistRowChecked == null) {
        break missingId;
      }

      id = R.id.widget_checklist_row_text;
      TextView widgetChecklistRowText = rootView.findViewById(id);
      if (widgetChecklistRowText == null) {
        break missingId;
      }

      return new WidgetChecklistRowBinding((ConstraintLayout) rootView, mainRoundedRow,
          widgetChecklistRowChecked, widgetChecklistRowText);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
