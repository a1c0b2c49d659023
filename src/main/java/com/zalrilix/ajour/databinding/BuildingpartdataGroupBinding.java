/*
 * Binds the buildingpartdata_group layout: a ConstraintLayout root, an expand-icon ImageView and a
 * TextView. bind looks up the two children by id and passes the root twice: once as the private
 * root returned by getRoot(), and once as the public rootView field. A missing child makes bind
 * throw a NullPointerException naming its id.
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

public final class BuildingpartdataGroupBinding implements ViewBinding {
  /**
   * Named root because the public field rootView already takes that name; both hold the same
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView buildingpartdataExpandableIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGroup;

  private BuildingpartdataGroupBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView buildingpartdataExpandableIcon, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvGroup) {
    this.root = root;
    this.buildingpartdataExpandableIcon = buildingpartdataExpandableIcon;
    this.rootView = rootView;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BuildingpartdataGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingpartdataGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buildingpartdata_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingpartdataGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buildingpartdata_expandableIcon;
      ImageView buildingpartdataExpandableIcon = rootView.findViewById(id);
      if (buildingpartdataExpandableIcon == null) {
        break missingId;
      }

      // The trailing underscore keeps this local apart from the rootView parameter. The cast runs
      // after the icon lookup succeeds, so a wrong root type throws ClassCastException only then.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvGroup;
      TextView tvGroup = rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      return new BuildingpartdataGroupBinding((ConstraintLayout) rootView,
          buildingpartdataExpandableIcon, rootView_, tvGroup);
    }
    // Reached with id set to whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
