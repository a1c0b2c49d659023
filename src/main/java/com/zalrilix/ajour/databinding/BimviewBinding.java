/*
 * Binds the bimview layout, whose root is a LinearLayout, to typed fields for that root, a close
 * ImageButton and a logo ImageView. inflate builds the view tree and passes it to bind. bind looks
 * up the two children by id and throws with the resource name of the first one missing.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class BimviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot(). bind fills it by casting, not by an id lookup.
   */
  @NonNull
  public final LinearLayout bimRoot;

  @NonNull
  public final ImageButton bimviewHeaderCross;

  @NonNull
  public final ImageView bimviewHeaderLogo;

  private BimviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bimRoot,
      @NonNull ImageButton bimviewHeaderCross, @NonNull ImageView bimviewHeaderLogo) {
    this.rootView = rootView;
    this.bimRoot = bimRoot;
    this.bimviewHeaderCross = bimviewHeaderCross;
    this.bimviewHeaderLogo = bimviewHeaderLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BimviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BimviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bimview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BimviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before missing children are checked.
      LinearLayout bimRoot = (LinearLayout) rootView;

      id = R.id.bimview_header_cross;
      ImageButton bimviewHeaderCross = rootView.findViewById(id);
      if (bimviewHeaderCross == null) {
        break missingId;
      }

      id = R.id.bimview_header_logo;
      ImageView bimviewHeaderLogo = rootView.findViewById(id);
      if (bimviewHeaderLogo == null) {
        break missingId;
      }

      return new BimviewBinding((LinearLayout) rootView, bimRoot, bimviewHeaderCross,
          bimviewHeaderLogo);
    }
    // Reached only through a break, when id names the view that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
