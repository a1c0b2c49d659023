/*
 * Binds the buildingpartdata_basicdata layout: six TextViews placed in a TableLayout with six
 * TableRows, all held as final public fields. inflate creates the tree, and bind resolves each of
 * the thirteen children by id in the order the fields are declared. The private constructor then
 * stores them. If a view is missing from the layout, bind throws a NullPointerException naming
 * that view's id. A layout edit that drops or renames an id therefore fails on the first bind, not
 * later as a null field.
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

public final class BuildingpartdataBasicdataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Capitalised to match the id R.id.Amount as written; the other capitalised fields likewise keep
   * the exact spelling of their ids.
   */
  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView AreaBuildingPartSupply;

  @NonNull
  public final TextView Description;

  @NonNull
  public final TextView Placement;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView nameAndLocation;

  /**
   * The table and its rows are kept as fields next to the TextViews, so callers can act on a whole
   * row or the table without finding it again.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow5;

  @NonNull
  public final TableRow tableRow6;

  private BuildingpartdataBasicdataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView Amount, @NonNull TextView AreaBuildingPartSupply,
      @NonNull TextView Description, @NonNull TextView Placement, @NonNull TextView location,
      @NonNull TextView nameAndLocation, @NonNull TableLayout tableLayout1,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow4, @NonNull TableRow tableRow5, @NonNull TableRow tableRow6) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.AreaBuildingPartSupply = AreaBuildingPartSupply;
    this.Description = Description;
    this.Placement = Placement;
    this.location = location;
    this.nameAndLocation = nameAndLocation;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.tableRow6 = tableRow6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingpartdataBasicdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingpartdataBasicdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always passes attachToParent as false, so parent only supplies layout params. The
    // addView below does the attaching when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.buildingpartdata_basicdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingpartdataBasicdataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run from Amount to tableRow6, and the first null breaks out with id set to that
    // lookup. For example, if only tableRow4 is absent, the first ten lookups succeed and the
    // message names tableRow4.
    missingId: {
      id = R.id.Amount;
      TextView Amount = rootView.findViewById(id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.AreaBuildingPartSupply;
      TextView AreaBuildingPartSupply = rootView.findViewById(id);
      if (AreaBuildingPartSupply == null) {
        break missingId;
      }

      id = R.id.Description;
      TextView Description = rootView.findViewById(id);
      if (Description == null) {
        break missingId;
      }

      id = R.id.Placement;
      TextView Placement = rootView.findViewById(id);
      if (Placement == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nameAndLocation;
      TextView nameAndLocation = rootView.findViewById(id);
      if (nameAndLocation == null) {
        break missingId;
      }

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

      id = R.id.tableRow3;
      TableRow tableRow3 = rootView.findViewById(id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = rootView.findViewById(id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.tableRow5;
      TableRow tableRow5 = rootView.findViewById(id);
      if (tableRow5 == null) {
        break missingId;
      }

      id = R.id.tableRow6;
      TableRow tableRow6 = rootView.findViewById(id);
      if (tableRow6 == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups, so a root that is not a
      // ConstraintLayout gives a ClassCastException only when every child was found.
      return new BuildingpartdataBasicdataBinding((ConstraintLayout) rootView, Amount,
          AreaBuildingPartSupply, Description, Placement, location, nameAndLocation, tableLayout1,
          tableRow1, tableRow2, tableRow3, tableRow4, tableRow5, tableRow6);
    }
    // The thrown NullPointerException carries the full resource name of the failed id, so the
    // message identifies the view without any mapping from numbers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
