/*
 * Binds a document row layout: a ConstraintLayout root with an image, title and status TextViews,
 * a header View and an ImageView looked up as ic_right. inflate creates the row and hands it to
 * bind. bind checks each child id in field order and passes the views to the private constructor,
 * with fmDocRoot being the root itself. A missing child stops bind with a NullPointerException
 * naming that id.
 */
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

public final class BuildingpartdataDocumentlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root by a cast, so fmDocRoot and getRoot() are one object.
   */
  @NonNull
  public final ConstraintLayout fmDocRoot;

  @NonNull
  public final ImageView fmDocumentImage;

  @NonNull
  public final TextView fmRowStatus;

  @NonNull
  public final TextView fmRowTitle;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView icRight;

  private BuildingpartdataDocumentlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fmDocRoot, @NonNull ImageView fmDocumentImage,
      @NonNull TextView fmRowStatus, @NonNull TextView fmRowTitle, @NonNull View headerView,
      @NonNull ImageView icRight) {
    this.rootView = rootView;
    this.fmDocRoot = fmDocRoot;
    this.fmDocumentImage = fmDocumentImage;
    this.fmRowStatus = fmRowStatus;
    this.fmRowTitle = fmRowTitle;
    this.headerView = headerView;
    this.icRight = icRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingpartdataDocumentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingpartdataDocumentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params while inflating. The view is added to parent below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.buildingpartdata_documentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingpartdataDocumentlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root of another type throws ClassCastException even if
      // all children exist.
      ConstraintLayout fmDocRoot = (ConstraintLayout) rootView;

      id = R.id.fm_document_image;
      ImageView fmDocumentImage = rootView.findViewById(id);
      if (fmDocumentImage == null) {
        break missingId;
      }

      id = R.id.fm_row_status;
      TextView fmRowStatus = rootView.findViewById(id);
      if (fmRowStatus == null) {
        break missingId;
      }

      id = R.id.fm_row_title;
      TextView fmRowTitle = rootView.findViewById(id);
      if (fmRowTitle == null) {
        break missingId;
      }

      // header_view is also looked up in base_header. findViewById searches only this root and its
      // descendants, so the same id in another inflated layout does not interfere.
      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ic_right;
      ImageView icRight = rootView.findViewById(id);
      if (icRight == null) {
        break missingId;
      }

      return new BuildingpartdataDocumentlistBinding((ConstraintLayout) rootView, fmDocRoot,
          fmDocumentImage, fmRowStatus, fmRowTitle, headerView, icRight);
    }
    // id here is the lookup that returned null; for example, R.id.ic_right if the first four
    // children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
