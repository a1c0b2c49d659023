/*
 * Binds the views of the date-range dialog layout: a scroll-view root holding start and end date
 * pickers, their labels, and OK and cancel buttons. Both inflate methods end in bind, and a caller
 * can also pass an already inflated root straight to bind. bind looks up every child by ID and
 * builds the instance only after all of them are found. If any child is absent it throws a
 * NullPointerException naming the first absent ID, so a partly filled binding is never returned.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

/**
 * A view binding class for the layout {@code /res/layout/dialog_daterange.xml}.
 *
 * <p>This class provides convenient references to elements within the view. Its views are stored
 * in fields of the generated class for quick access. An instance can be acquired from a view
 * hierarchy, such as from a fragment or activity (or any other root view).
 *
 */
public final class DialogDaterangeBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to its layout type, and getRoot returns
   * it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button dialogDaterangeButtonCancel;

  @NonNull
  public final Button dialogDaterangeButtonOk;

  @NonNull
  public final DatePicker dialogDaterangeDateEnd;

  @NonNull
  public final DatePicker dialogDaterangeDateStart;

  @NonNull
  public final TextView dialogDaterangeLabelEnd;

  @NonNull
  public final TextView dialogDaterangeLabelStart;

  private DialogDaterangeBinding(@NonNull NestedScrollView rootView,
      @NonNull Button dialogDaterangeButtonCancel, @NonNull Button dialogDaterangeButtonOk,
      @NonNull DatePicker dialogDaterangeDateEnd, @NonNull DatePicker dialogDaterangeDateStart,
      @NonNull TextView dialogDaterangeLabelEnd, @NonNull TextView dialogDaterangeLabelStart) {
    this.rootView = rootView;
    this.dialogDaterangeButtonCancel = dialogDaterangeButtonCancel;
    this.dialogDaterangeButtonOk = dialogDaterangeButtonOk;
    this.dialogDaterangeDateEnd = dialogDaterangeDateEnd;
    this.dialogDaterangeDateStart = dialogDaterangeDateStart;
    this.dialogDaterangeLabelEnd = dialogDaterangeLabelEnd;
    this.dialogDaterangeLabelStart = dialogDaterangeLabelStart;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDaterangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDaterangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params that
    // suit it. Attaching separately below means bind always gets the layout's own root; with
    // attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_daterange, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDaterangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported.
    int id;
    // Lookups run in a fixed order and the first null stops the search. For example, if both
    // buttons are absent, the cancel button is checked first, so its ID is the one reported.
    missingId: {
      id = R.id.dialog_daterange_button_cancel;
      Button dialogDaterangeButtonCancel = rootView.findViewById(id);
      if (dialogDaterangeButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_daterange_button_ok;
      Button dialogDaterangeButtonOk = rootView.findViewById(id);
      if (dialogDaterangeButtonOk == null) {
        break missingId;
      }

      id = R.id.dialog_daterange_date_end;
      DatePicker dialogDaterangeDateEnd = rootView.findViewById(id);
      if (dialogDaterangeDateEnd == null) {
        break missingId;
      }

      id = R.id.dialog_daterange_date_start;
      DatePicker dialogDaterangeDateStart = rootView.findViewById(id);
      if (dialogDaterangeDateStart == null) {
        break missingId;
      }

      id = R.id.dialog_daterange_label_end;
      TextView dialogDaterangeLabelEnd = rootView.findViewById(id);
      if (dialogDaterangeLabelEnd == null) {
        break missingId;
      }

      id = R.id.dialog_daterange_label_start;
      TextView dialogDaterangeLabelStart = rootView.findViewById(id);
      if (dialogDaterangeLabelStart == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type fails here
      // with a ClassCastException instead of the missing-view error.
      return new DialogDaterangeBinding((NestedScrollView) rootView, dialogDaterangeButtonCancel,
          dialogDaterangeButtonOk, dialogDaterangeDateEnd, dialogDaterangeDateStart,
          dialogDaterangeLabelEnd, dialogDaterangeLabelStart);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
