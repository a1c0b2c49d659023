/*
 * Holds typed references to the widget_photolist layout: its HorizontalScrollView root and one
 * LinearLayout child. inflate builds the tree and passes it to bind, which finds the child by id
 * and reuses the root as the scroll view field. If the child is not found, bind throws a
 * NullPointerException naming that id.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class WidgetPhotolistBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout photoListButtonArea;

  /**
   * The same object as rootView, since bind takes it from the root rather than by id.
   */
  @NonNull
  public final HorizontalScrollView photoListScrollView;

  private WidgetPhotolistBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout photoListButtonArea,
      @NonNull HorizontalScrollView photoListScrollView) {
    this.rootView = rootView;
    this.photoListButtonArea = photoListButtonArea;
    this.photoListScrollView = photoListScrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPhotolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params. The addView below attaches the view, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_photolist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotolistBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error path below.
    int id;
    missingId: {
      id = R.id.photoListButtonArea;
      LinearLayout photoListButtonArea = rootView.findViewById(id);
      if (photoListButtonArea == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another type that still holds the child id
      // fails here with ClassCastException.
      HorizontalScrollView photoListScrollView = (HorizontalScrollView) rootView;

      return new WidgetPhotolistBinding((HorizontalScrollView) rootView, photoListButtonArea,
          photoListScrollView);
    }
    // The only lookup is photoListButtonArea, so this message can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
