/*
 * Holds typed references to the views of the widget_drawingbutton layout: a LinearLayout, a
 * TextView and the app's EllipsizingTextView inside a FrameLayout root. inflate builds the tree
 * and passes it to bind, which finds the three children by id in order. bind throws a
 * NullPointerException naming the first id that is not found, and casts the root to FrameLayout
 * only once all three are present.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.EllipsizingTextView;

public final class WidgetDrawingbuttonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout found by id, so it is a child of the root FrameLayout, not the root itself.
   */
  @NonNull
  public final LinearLayout drawingButton;

  @NonNull
  public final TextView drawingButtonLabel;

  @NonNull
  public final EllipsizingTextView drawingButtonName;

  private WidgetDrawingbuttonBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout drawingButton, @NonNull TextView drawingButtonLabel,
      @NonNull EllipsizingTextView drawingButtonName) {
    this.rootView = rootView;
    this.drawingButton = drawingButton;
    this.drawingButtonLabel = drawingButtonLabel;
    this.drawingButtonName = drawingButtonName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDrawingbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDrawingbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps the inflater pick layout params. Attaching is done by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_drawingbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDrawingbuttonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path below when its view is missing.
    int id;
    missingId: {
      // These ids use camelCase resource names, and the error message shows them as written, for
      // example …:id/drawingButton.
      id = R.id.drawingButton;
      LinearLayout drawingButton = rootView.findViewById(id);
      if (drawingButton == null) {
        break missingId;
      }

      id = R.id.drawingButtonLabel;
      TextView drawingButtonLabel = rootView.findViewById(id);
      if (drawingButtonLabel == null) {
        break missingId;
      }

      id = R.id.drawingButtonName;
      // The view under this id must be an EllipsizingTextView. A plain TextView there fails with
      // ClassCastException at this assignment.
      EllipsizingTextView drawingButtonName = rootView.findViewById(id);
      if (drawingButtonName == null) {
        break missingId;
      }

      // Casting the root only here means a root that is not a FrameLayout fails after all three
      // lookups have passed.
      return new WidgetDrawingbuttonBinding((FrameLayout) rootView, drawingButton,
          drawingButtonLabel, drawingButtonName);
    }
    // Reached only through a break. id holds the failing id, and getResourceName turns it into its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
