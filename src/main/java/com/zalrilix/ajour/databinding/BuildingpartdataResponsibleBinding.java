/*
 * Holds typed references to the views of the buildingpartdata_responsible layout: a
 * ConstraintLayout root with a two-row table and two text views. Either inflate method builds the
 * view tree and hands it to bind. bind looks up each required child by id, stops at the first one
 * missing and throws with that id's resource name; only when all are found does the private
 * constructor store them.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class BuildingpartdataResponsibleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ResponsibleUser;

  @NonNull
  public final TextView WarrantyResponsibleUser;

  @NonNull
  public final ConstraintLayout responsibleMargin;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  private BuildingpartdataResponsibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ResponsibleUser, @NonNull TextView WarrantyResponsibleUser,
      @NonNull ConstraintLayout responsibleMargin, @NonNull TableLayout tableLayout1,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2) {
    this.rootView = rootView;
    this.ResponsibleUser = ResponsibleUser;
    this.WarrantyResponsibleUser = WarrantyResponsibleUser;
    this.responsibleMargin = responsibleMargin;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingpartdataResponsibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingpartdataResponsibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params while
    // attaching stays a separate step; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.buildingpartdata_responsible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingpartdataResponsibleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, the error below names the view
      // that was not found; findViewById searches the root and all of its descendants.
      id = R.id.ResponsibleUser;
      TextView ResponsibleUser = rootView.findViewById(id);
      if (ResponsibleUser == null) {
        break missingId;
      }

      id = R.id.WarrantyResponsibleUser;
      TextView WarrantyResponsibleUser = rootView.findViewById(id);
      if (WarrantyResponsibleUser == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so responsibleMargin is the same
      // object as rootView; a root of another type throws ClassCastException instead of the
      // missing-id error.
      ConstraintLayout responsibleMargin = (ConstraintLayout) rootView;

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = rootView.findViewById(id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = rootView.findViewById(id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = rootView.findViewById(id);
      if (tableRow2 == null) {
        break missingId;
      }

      return new BuildingpartdataResponsibleBinding((ConstraintLayout) rootView, ResponsibleUser,
          WarrantyResponsibleUser, responsibleMargin, tableLayout1, tableRow1, tableRow2);
    }
    // Reached only by a break: if tableRow2 is absent, for example, the first four checks pass, id
    // still holds R.id.tableRow2, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
