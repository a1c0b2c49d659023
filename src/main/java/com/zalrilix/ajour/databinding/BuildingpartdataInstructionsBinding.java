/*
 * Binds the buildingpartdata_instructions layout, a ConstraintLayout with several TextViews, a
 * Guideline and a header View. inflate creates the tree, and bind looks up eight children by id,
 * then uses the root itself as instructionsMargin. The private constructor then stores all of
 * them. The first missing id makes bind throw a NullPointerException naming it.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class BuildingpartdataInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Lifespan;

  @NonNull
  public final TextView SupplyGoodOperatingBehaviour;

  @NonNull
  public final TextView SupplyName;

  @NonNull
  public final TextView buildingPartInformationTitle;

  @NonNull
  public final TextView expectedLifetime;

  /**
   * A Guideline only positions constraints and draws nothing, but it is looked up like any other
   * child, so removing it from the layout also makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View headerView;

  @NonNull
  public final TextView informationTitle;

  /**
   * Same object as getRoot(); bind assigns it by a cast, not by id.
   */
  @NonNull
  public final ConstraintLayout instructionsMargin;

  private BuildingpartdataInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView Lifespan, @NonNull TextView SupplyGoodOperatingBehaviour,
      @NonNull TextView SupplyName, @NonNull TextView buildingPartInformationTitle,
      @NonNull TextView expectedLifetime, @NonNull Guideline guideline, @NonNull View headerView,
      @NonNull TextView informationTitle, @NonNull ConstraintLayout instructionsMargin) {
    this.rootView = rootView;
    this.Lifespan = Lifespan;
    this.SupplyGoodOperatingBehaviour = SupplyGoodOperatingBehaviour;
    this.SupplyName = SupplyName;
    this.buildingPartInformationTitle = buildingPartInformationTitle;
    this.expectedLifetime = expectedLifetime;
    this.guideline = guideline;
    this.headerView = headerView;
    this.informationTitle = informationTitle;
    this.instructionsMargin = instructionsMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingpartdataInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingpartdataInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached below only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.buildingpartdata_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingpartdataInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow field order and mix capitalised ids such as R.id.Lifespan with snake_case ids
    // such as R.id.expected_lifetime. For example, if guideline is the first absent view, five
    // lookups succeed and the message names guideline.
    missingId: {
      id = R.id.Lifespan;
      TextView Lifespan = rootView.findViewById(id);
      if (Lifespan == null) {
        break missingId;
      }

      id = R.id.SupplyGoodOperatingBehaviour;
      TextView SupplyGoodOperatingBehaviour = rootView.findViewById(id);
      if (SupplyGoodOperatingBehaviour == null) {
        break missingId;
      }

      id = R.id.SupplyName;
      TextView SupplyName = rootView.findViewById(id);
      if (SupplyName == null) {
        break missingId;
      }

      id = R.id.building_part_information_title;
      TextView buildingPartInformationTitle = rootView.findViewById(id);
      if (buildingPartInformationTitle == null) {
        break missingId;
      }

      id = R.id.expected_lifetime;
      TextView expectedLifetime = rootView.findViewById(id);
      if (expectedLifetime == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.information_title;
      TextView informationTitle = rootView.findViewById(id);
      if (informationTitle == null) {
        break missingId;
      }

      // This cast runs only after all eight lookups, so a missing-view error is raised before a
      // ClassCastException for a wrong root type.
      ConstraintLayout instructionsMargin = (ConstraintLayout) rootView;

      return new BuildingpartdataInstructionsBinding((ConstraintLayout) rootView, Lifespan,
          SupplyGoodOperatingBehaviour, SupplyName, buildingPartInformationTitle, expectedLifetime,
          guideline, headerView, informationTitle, instructionsMargin);
    }
    // id still holds the failed lookup when control reaches here, since every successful path
    // returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
