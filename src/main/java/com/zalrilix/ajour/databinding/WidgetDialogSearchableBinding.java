/*
 * Holds typed references to the views of the widget_dialog_searchable layout: an EditText, a
 * TextView, a ListView and a plain View, all under a ConstraintLayout root. inflate builds the
 * tree and forwards it to bind, which resolves the four children by id in order. bind throws a
 * NullPointerException naming the first id it cannot find, and casts the root only after all four
 * are found.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class WidgetDialogSearchableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText widgetDialogSearchableEdit;

  @NonNull
  public final TextView widgetDialogSearchableLabelNoProperties;

  /**
   * A ListView, so a caller fills it through an adapter. Nothing in this binding sets one.
   */
  @NonNull
  public final ListView widgetDialogSearchableList;

  /**
   * Typed as plain View, so any view class under this id passes the lookup. Its only constraint is
   * that it exists.
   */
  @NonNull
  public final View widgetDialogSearchableSeperator;

  private WidgetDialogSearchableBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText widgetDialogSearchableEdit,
      @NonNull TextView widgetDialogSearchableLabelNoProperties,
      @NonNull ListView widgetDialogSearchableList,
      @NonNull View widgetDialogSearchableSeperator) {
    this.rootView = rootView;
    this.widgetDialogSearchableEdit = widgetDialogSearchableEdit;
    this.widgetDialogSearchableLabelNoProperties = widgetDialogSearchableLabelNoProperties;
    this.widgetDialogSearchableList = widgetDialogSearchableList;
    this.widgetDialogSearchableSeperator = widgetDialogSearchableSeperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogSearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogSearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params. It is attached by the addView below, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.widget_dialog_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogSearchableBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path below when its view is missing.
    int id;
    missingId: {
      // The order of these four lookups decides which id the error names. If the edit field and
      // the list are both absent, the message names the edit field.
      id = R.id.widget_dialog_searchable_edit;
      // findViewById infers EditText from this variable. A different view class under this id
      // fails with ClassCastException rather than the missing-view error.
      EditText widgetDialogSearchableEdit = rootView.findViewById(id);
      if (widgetDialogSearchableEdit == null) {
        break missingId;
      }

      id = R.id.widget_dialog_searchable_label_no_properties;
      TextView widgetDialogSearchableLabelNoProperties = rootView.findViewById(id);
      if (widgetDialogSearchableLabelNoProperties == null) {
        break missingId;
      }

      id = R.id.widget_dialog_searchable_list;
      ListView widgetDialogSearchableList = rootView.findViewById(id);
      if (widgetDialogSearchableList == null) {
        break missingId;
      }

      id = R.id.widget_dialog_searchable_seperator;
      View widgetDialogSearchableSeperator = rootView.findViewById(id);
      if (widgetDialogSearchableSeperator == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // fails here with ClassCastException, even though every child was found.
      return new WidgetDialogSearchableBinding((ConstraintLayout) rootView,
          widgetDialogSearchableEdit, widgetDialogSearchableLabelNoProperties,
          widgetDialogSearchableList, widgetDialogSearchableSeperator);
    }
    // id still holds the value from the lookup that broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
