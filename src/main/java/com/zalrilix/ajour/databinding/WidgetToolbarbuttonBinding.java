/*
 * Binds the views of the widget_toolbarbutton layout, whose root must be a RelativeLayout holding
 * a DualButton and a TextView. The inflate overloads create the view tree and hand it to bind,
 * which looks up both children by id and builds the binding. The root is exposed both as getRoot
 * and as the public rootView field, which hold the same object.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.DualButton;

public final class WidgetToolbarbuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DualButton toolbarButton;

  @NonNull
  public final TextView toolbarButtonLabel;

  private WidgetToolbarbuttonBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull DualButton toolbarButton,
      @NonNull TextView toolbarButtonLabel) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.toolbarButton = toolbarButton;
    this.toolbarButtonLabel = toolbarButtonLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WidgetToolbarbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetToolbarbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added by hand afterwards, so the returned view is
    // always the layout's own root and not the parent; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_toolbarbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetToolbarbuttonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view, and the code after the block runs only in that case.
    missingId: {
      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.toolbarButton;
      DualButton toolbarButton = rootView.findViewById(id);
      if (toolbarButton == null) {
        break missingId;
      }

      id = R.id.toolbarButtonLabel;
      TextView toolbarButtonLabel = rootView.findViewById(id);
      if (toolbarButtonLabel == null) {
        break missingId;
      }

      return new WidgetToolbarbuttonBinding(rootView_, rootView_, toolbarButton, toolbarButtonLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
