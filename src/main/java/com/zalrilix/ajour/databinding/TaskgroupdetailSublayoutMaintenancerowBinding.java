/*
 * Gives typed access to the views of one maintenance row layout: text views, table rows, image
 * views, a check box, a frame layout, an edit text, an image button and a button. Both inflate
 * overloads inflate the layout and pass the root to bind. bind finds each required view by id in a
 * fixed order and throws a NullPointerException naming the first one missing; otherwise it hands
 * all of them to the private constructor. The root must be a ConstraintLayout. Beyond the final
 * view references no state is kept.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

/**
 * Final, and built only through bind, so its public view fields are set once and never reassigned.
 */
public final class TaskgroupdetailSublayoutMaintenancerowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it from the same view it searched, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Activity label view.
   */
  @NonNull
  public final TextView activityLabel;

  /**
   * The Activity text view.
   */
  @NonNull
  public final TextView activityText;

  /**
   * The Amount label view.
   */
  @NonNull
  public final TextView amountLabel;

  /**
   * The Amount text view.
   */
  @NonNull
  public final TextView amountText;

  /**
   * The Comment flag view.
   */
  @NonNull
  public final ImageView commentFlag;

  /**
   * The Component number view.
   */
  @NonNull
  public final TextView componentNumber;

  /**
   * The Done check box view.
   */
  @NonNull
  public final CheckBox doneCheckBox;

  /**
   * The Edit image view.
   */
  @NonNull
  public final FrameLayout editImage;

  /**
   * The Execution date label view.
   */
  @NonNull
  public final TextView executionDateLabel;

  /**
   * The Execution date text view.
   */
  @NonNull
  public final TextView executionDateText;

  /**
   * The Header layout view.
   */
  @NonNull
  public final View headerLayout;

  /**
   * The Info layout view.
   */
  @NonNull
  public final TableLayout infoLayout;

  /**
   * The Maintenance comment section view.
   */
  @NonNull
  public final RelativeLayout maintenanceCommentSection;

  /**
   * The Maintenance commentphoto view.
   */
  @NonNull
  public final ImageButton maintenanceCommentphoto;

  /**
   * The Maintenance save comment view.
   */
  @NonNull
  public final Button maintenanceSaveComment;

  /**
   * The Maintenance status view.
   */
  @NonNull
  public final ImageView maintenanceStatus;

  /**
   * The Maintenance text view.
   */
  @NonNull
  public final EditText maintenanceText;

  /**
   * The Manufacture label view.
   */
  @NonNull
  public final TextView manufactureLabel;

  /**
   * The Manufacture text view.
   */
  @NonNull
  public final TextView manufactureText;

  /**
   * The Name label view.
   */
  @NonNull
  public final TextView nameLabel;

  /**
   * The Name text view.
   */
  @NonNull
  public final TextView nameText;

  /**
   * The Overlay view.
   */
  @NonNull
  public final View overlay;

  /**
   * The Row activity view.
   */
  @NonNull
  public final TableRow rowActivity;

  /**
   * The Row amount view.
   */
  @NonNull
  public final TableRow rowAmount;

  /**
   * The Row manufacture view.
   */
  @NonNull
  public final TableRow rowManufacture;

  /**
   * The Row name view.
   */
  @NonNull
  public final TableRow rowName;

  /**
   * The Row type view.
   */
  @NonNull
  public final TableRow rowType;

  /**
   * The Row warrenty view.
   */
  @NonNull
  public final TableRow rowWarrenty;

  /**
   * The Table row 1 view.
   */
  @NonNull
  public final TableRow tableRow1;

  /**
   * The Type label view.
   */
  @NonNull
  public final TextView typeLabel;

  /**
   * The Type text view.
   */
  @NonNull
  public final TextView typeText;

  /**
   * The Warrenty label view.
   */
  @NonNull
  public final TextView warrentyLabel;

  /**
   * The Warrenty text view.
   */
  @NonNull
  public final TextView warrentyText;

  /**
   * Private, so bind is the only way an instance is made, and every argument has already passed
   * its null check. The parameter order must match the argument list in bind: many neighbouring
   * parameters share the TextView or TableRow type, so a swap would still compile.
   */
  private TaskgroupdetailSublayoutMaintenancerowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityLabel, @NonNull TextView activityText,
      @NonNull TextView amountLabel, @NonNull TextView amountText, @NonNull ImageView commentFlag,
      @NonNull TextView componentNumber, @NonNull CheckBox doneCheckBox,
      @NonNull FrameLayout editImage, @NonNull TextView executionDateLabel,
      @NonNull TextView executionDateText, @NonNull View headerLayout,
      @NonNull TableLayout infoLayout, @NonNull RelativeLayout maintenanceCommentSection,
      @NonNull ImageButton maintenanceCommentphoto, @NonNull Button maintenanceSaveComment,
      @NonNull ImageView maintenanceStatus, @NonNull EditText maintenanceText,
      @NonNull TextView manufactureLabel, @NonNull TextView manufactureText,
      @NonNull TextView nameLabel, @NonNull TextView nameText, @NonNull View overlay,
      @NonNull TableRow rowActivity, @NonNull TableRow rowAmount,
      @NonNull TableRow rowManufacture, @NonNull TableRow rowName, @NonNull TableRow rowType,
      @NonNull TableRow rowWarrenty, @NonNull TableRow tableRow1, @NonNull TextView typeLabel,
      @NonNull TextView typeText, @NonNull TextView warrentyLabel, @NonNull TextView warrentyText) {
    // Each assignment stores a reference, so the fields point at the live views in the inflated
    // tree and reflect later changes made to them.
    this.rootView = rootView;
    this.activityLabel = activityLabel;
    this.activityText = activityText;
    this.amountLabel = amountLabel;
    this.amountText = amountText;
    this.commentFlag = commentFlag;
    this.componentNumber = componentNumber;
    this.doneCheckBox = doneCheckBox;
    this.editImage = editImage;
    this.executionDateLabel = executionDateLabel;
    this.executionDateText = executionDateText;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.maintenanceCommentSection = maintenanceCommentSection;
    this.maintenanceCommentphoto = maintenanceCommentphoto;
    this.maintenanceSaveComment = maintenanceSaveComment;
    this.maintenanceStatus = maintenanceStatus;
    this.maintenanceText = maintenanceText;
    this.manufactureLabel = manufactureLabel;
    this.manufactureText = manufactureText;
    this.nameLabel = nameLabel;
    this.nameText = nameText;
    this.overlay = overlay;
    this.rowActivity = rowActivity;
    this.rowAmount = rowAmount;
    this.rowManufacture = rowManufacture;
    this.rowName = rowName;
    this.rowType = rowType;
    this.rowWarrenty = rowWarrenty;
    this.tableRow1 = tableRow1;
    this.typeLabel = typeLabel;
    this.typeText = typeText;
    this.warrentyLabel = warrentyLabel;
    this.warrentyText = warrentyText;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate taskgroupdetail sublayout maintenancerow binding.
   *
   * @param inflater the inflater
   * @return the taskgroupdetail sublayout maintenancerow binding
   */
  @NonNull
  public static TaskgroupdetailSublayoutMaintenancerowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes have no
    // parent to turn them into layout params, and the view stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate taskgroupdetail sublayout maintenancerow binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the taskgroupdetail sublayout maintenancerow binding
   */
  @NonNull
  public static TaskgroupdetailSublayoutMaintenancerowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit the parent without
    // adding the view; any attaching happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.taskgroupdetail_sublayout_maintenancerow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the new root whether or not it was attached, so the returned binding works the
    // same in both cases.
    return bind(root);
  }

  /**
   * Bind taskgroupdetail sublayout maintenancerow binding.
   *
   * @param rootView the root view
   * @return the taskgroupdetail sublayout maintenancerow binding
   */
  @NonNull
  public static TaskgroupdetailSublayoutMaintenancerowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, so the return is skipped and the code
    // below reads id, which still holds the id that failed. Lookups run top to bottom and stop at
    // the first miss: if both editImage and overlay were missing, only editImage would be named.
    missingId: {
      id = R.id.activityLabel;
      // findViewById infers the target type from the assignment, so a view that exists under this
      // id but has another class throws ClassCastException here instead of the named
      // NullPointerException.
      TextView activityLabel = rootView.findViewById(id);
      if (activityLabel == null) {
        break missingId;
      }

      id = R.id.activityText;
      TextView activityText = rootView.findViewById(id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.amountLabel;
      TextView amountLabel = rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.commentFlag;
      ImageView commentFlag = rootView.findViewById(id);
      if (commentFlag == null) {
        break missingId;
      }

      id = R.id.componentNumber;
      TextView componentNumber = rootView.findViewById(id);
      if (componentNumber == null) {
        break missingId;
      }

      id = R.id.doneCheckBox;
      CheckBox doneCheckBox = rootView.findViewById(id);
      if (doneCheckBox == null) {
        break missingId;
      }

      id = R.id.editImage;
      FrameLayout editImage = rootView.findViewById(id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.executionDateLabel;
      TextView executionDateLabel = rootView.findViewById(id);
      if (executionDateLabel == null) {
        break missingId;
      }

      id = R.id.executionDateText;
      TextView executionDateText = rootView.findViewById(id);
      if (executionDateText == null) {
        break missingId;
      }

      // headerLayout is kept as a plain View, as is overlay further down, so only View methods are
      // available on them without a cast.
      id = R.id.headerLayout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      TableLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      // From here several resource ids use underscores while the field names are camelCase.
      // maintenanceCommentSection is R.id.maintenance_comment_section, and the same holds for the
      // photo button, the save button and maintenanceText; maintenanceStatus keeps one spelling in
      // both. Search the layout for the underscore form.
      id = R.id.maintenance_comment_section;
      RelativeLayout maintenanceCommentSection = rootView.findViewById(id);
      if (maintenanceCommentSection == null) {
        break missingId;
      }

      id = R.id.maintenance_commentphoto;
      ImageButton maintenanceCommentphoto = rootView.findViewById(id);
      if (maintenanceCommentphoto == null) {
        break missingId;
      }

      id = R.id.maintenance_save_comment;
      Button maintenanceSaveComment = rootView.findViewById(id);
      if (maintenanceSaveComment == null) {
        break missingId;
      }

      id = R.id.maintenanceStatus;
      ImageView maintenanceStatus = rootView.findViewById(id);
      if (maintenanceStatus == null) {
        break missingId;
      }

      id = R.id.maintenance_text;
      EditText maintenanceText = rootView.findViewById(id);
      if (maintenanceText == null) {
        break missingId;
      }

      id = R.id.manufactureLabel;
      TextView manufactureLabel = rootView.findViewById(id);
      if (manufactureLabel == null) {
        break missingId;
      }

      id = R.id.manufactureText;
      TextView manufactureText = rootView.findViewById(id);
      if (manufactureText == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      // The table rows are required like every other view: removing one from the layout makes bind
      // throw even if no caller uses that field.
      id = R.id.rowActivity;
      TableRow rowActivity = rootView.findViewById(id);
      if (rowActivity == null) {
        break missingId;
      }

      id = R.id.rowAmount;
      TableRow rowAmount = rootView.findViewById(id);
      if (rowAmount == null) {
        break missingId;
      }

      id = R.id.rowManufacture;
      TableRow rowManufacture = rootView.findViewById(id);
      if (rowManufacture == null) {
        break missingId;
      }

      id = R.id.rowName;
      TableRow rowName = rootView.findViewById(id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.rowType;
      TableRow rowType = rootView.findViewById(id);
      if (rowType == null) {
        break missingId;
      }

      id = R.id.rowWarrenty;
      TableRow rowWarrenty = rootView.findViewById(id);
      if (rowWarrenty == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = rootView.findViewById(id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = rootView.findViewById(id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.warrentyLabel;
      TextView warrentyLabel = rootView.findViewById(id);
      if (warrentyLabel == null) {
        break missingId;
      }

      id = R.id.warrentyText;
      TextView warrentyText = rootView.findViewById(id);
      if (warrentyText == null) {
        break missingId;
      }

      // Reached only after all 33 lookups succeeded. The root cast happens here, last, so a root
      // that is not a ConstraintLayout is reported only once every child view has been found.
      return new TaskgroupdetailSublayoutMaintenancerowBinding((ConstraintLayout) rootView,
          activityLabel, activityText, amountLabel, amountText, commentFlag, componentNumber,
          doneCheckBox, editImage, executionDateLabel, executionDateText, headerLayout, infoLayout,
          maintenanceCommentSection, maintenanceCommentphoto, maintenanceSaveComment,
          maintenanceStatus, maintenanceText, manufactureLabel, manufactureText, nameLabel,
          nameText, overlay, rowActivity, rowAmount, rowManufacture, rowName, rowType,
          rowWarrenty, tableRow1, typeLabel, typeText, warrentyLabel, warrentyText);
    }
    // getResourceName maps the stored numeric id to its package:type/entry name; for example, the
    // name ends in id/maintenance_text when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing required view, so no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
