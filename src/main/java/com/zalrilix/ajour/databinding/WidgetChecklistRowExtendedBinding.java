/*
 * Holds typed references to the views of the widget_checklist_row_extended layout: twenty-two
 * children of a ConstraintLayout root, made up of fourteen TextViews, seven ConstraintLayout
 * Groups and one EditText. inflate builds the tree and passes it to bind, or a caller can hand
 * bind a tree inflated elsewhere. bind looks each child up by id in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that id. Only when all
 * twenty-two are found does it cast the root and build the instance, so a caller never gets a
 * partly filled binding.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class WidgetChecklistRowExtendedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptcriteriaTitle;

  @NonNull
  public final TextView checklistRowExtendedExtraAcceptcriteria;

  /**
   * A ConstraintLayout Group, so setting its visibility also sets the visibility of every view it
   * references in the layout. The other six Header fields work the same way.
   */
  @NonNull
  public final Group checklistRowExtendedExtraAcceptcriteriaHeader;

  @NonNull
  public final TextView checklistRowExtendedExtraControltime;

  @NonNull
  public final Group checklistRowExtendedExtraControltimeHeader;

  @NonNull
  public final TextView checklistRowExtendedExtraDocumentation;

  @NonNull
  public final Group checklistRowExtendedExtraDocumentationHeader;

  @NonNull
  public final TextView checklistRowExtendedExtraMethod;

  @NonNull
  public final Group checklistRowExtendedExtraMethodHeader;

  @NonNull
  public final TextView checklistRowExtendedExtraRemarks;

  @NonNull
  public final Group checklistRowExtendedExtraRemarksHeader;

  @NonNull
  public final TextView checklistRowExtendedExtraResult;

  @NonNull
  public final Group checklistRowExtendedExtraResultHeader;

  @NonNull
  public final TextView checklistRowExtendedExtraScope;

  @NonNull
  public final Group checklistRowExtendedExtraScopeHeader;

  /**
   * The only editable view in this binding. Text a user types here stays in the view and is not
   * copied into any field.
   */
  @NonNull
  public final EditText checklistRowExtendedNote;

  @NonNull
  public final TextView controlTimeTitle;

  @NonNull
  public final TextView methodTitle;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final TextView requirementsTitle;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final TextView scopeTitle;

  /**
   * Arguments are positional and most are TextViews. Swapping two of them here or in the call in
   * bind still compiles, but wires the wrong view to a field, so the order must match field by
   * field.
   */
  private WidgetChecklistRowExtendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptcriteriaTitle, @NonNull TextView checklistRowExtendedExtraAcceptcriteria,
      @NonNull Group checklistRowExtendedExtraAcceptcriteriaHeader,
      @NonNull TextView checklistRowExtendedExtraControltime,
      @NonNull Group checklistRowExtendedExtraControltimeHeader,
      @NonNull TextView checklistRowExtendedExtraDocumentation,
      @NonNull Group checklistRowExtendedExtraDocumentationHeader,
      @NonNull TextView checklistRowExtendedExtraMethod,
      @NonNull Group checklistRowExtendedExtraMethodHeader,
      @NonNull TextView checklistRowExtendedExtraRemarks,
      @NonNull Group checklistRowExtendedExtraRemarksHeader,
      @NonNull TextView checklistRowExtendedExtraResult,
      @NonNull Group checklistRowExtendedExtraResultHeader,
      @NonNull TextView checklistRowExtendedExtraScope,
      @NonNull Group checklistRowExtendedExtraScopeHeader,
      @NonNull EditText checklistRowExtendedNote, @NonNull TextView controlTimeTitle,
      @NonNull TextView methodTitle, @NonNull TextView remarkTitle,
      @NonNull TextView requirementsTitle, @NonNull TextView resultTitle,
      @NonNull TextView scopeTitle) {
    this.rootView = rootView;
    this.acceptcriteriaTitle = acceptcriteriaTitle;
    this.checklistRowExtendedExtraAcceptcriteria = checklistRowExtendedExtraAcceptcriteria;
    this.checklistRowExtendedExtraAcceptcriteriaHeader = checklistRowExtendedExtraAcceptcriteriaHeader;
    this.checklistRowExtendedExtraControltime = checklistRowExtendedExtraControltime;
    this.checklistRowExtendedExtraControltimeHeader = checklistRowExtendedExtraControltimeHeader;
    this.checklistRowExtendedExtraDocumentation = checklistRowExtendedExtraDocumentation;
    this.checklistRowExtendedExtraDocumentationHeader = checklistRowExtendedExtraDocumentationHeader;
    this.checklistRowExtendedExtraMethod = checklistRowExtendedExtraMethod;
    this.checklistRowExtendedExtraMethodHeader = checklistRowExtendedExtraMethodHeader;
    this.checklistRowExtendedExtraRemarks = checklistRowExtendedExtraRemarks;
    this.checklistRowExtendedExtraRemarksHeader = checklistRowExtendedExtraRemarksHeader;
    this.checklistRowExtendedExtraResult = checklistRowExtendedExtraResult;
    this.checklistRowExtendedExtraResultHeader = checklistRowExtendedExtraResultHeader;
    this.checklistRowExtendedExtraScope = checklistRowExtendedExtraScope;
    this.checklistRowExtendedExtraScopeHeader = checklistRowExtendedExtraScopeHeader;
    this.checklistRowExtendedNote = checklistRowExtendedNote;
    this.controlTimeTitle = controlTimeTitle;
    this.methodTitle = methodTitle;
    this.remarkTitle = remarkTitle;
    this.requirementsTitle = requirementsTitle;
    this.resultTitle = resultTitle;
    this.scopeTitle = scopeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChecklistRowExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChecklistRowExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for it, while attaching is left to the
    // explicit addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_checklist_row_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChecklistRowExtendedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path below when its view is missing.
    int id;
    missingId: {
      // The lookup order decides which id the error reports. If both the method and scope views
      // are absent, the message names checklist_row_extended_extra_method, because that lookup
      // comes first.
      id = R.id.acceptcriteria_title;
      // findViewById infers its type from this variable. A view of another class under this id
      // fails with ClassCastException at the assignment, not with the missing-view error.
      TextView acceptcriteriaTitle = rootView.findViewById(id);
      if (acceptcriteriaTitle == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_acceptcriteria;
      TextView checklistRowExtendedExtraAcceptcriteria = rootView.findViewById(id);
      if (checklistRowExtendedExtraAcceptcriteria == null) {
        break missingId;
      }

      // Group lookups go through the same check, so a layout that drops a Group fails here just as
      // it would for a text view.
      id = R.id.checklist_row_extended_extra_acceptcriteria_header;
      Group checklistRowExtendedExtraAcceptcriteriaHeader = rootView.findViewById(id);
      if (checklistRowExtendedExtraAcceptcriteriaHeader == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_controltime;
      TextView checklistRowExtendedExtraControltime = rootView.findViewById(id);
      if (checklistRowExtendedExtraControltime == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_controltime_header;
      Group checklistRowExtendedExtraControltimeHeader = rootView.findViewById(id);
      if (checklistRowExtendedExtraControltimeHeader == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_documentation;
      TextView checklistRowExtendedExtraDocumentation = rootView.findViewById(id);
      if (checklistRowExtendedExtraDocumentation == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_documentation_header;
      Group checklistRowExtendedExtraDocumentationHeader = rootView.findViewById(id);
      if (checklistRowExtendedExtraDocumentationHeader == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_method;
      TextView checklistRowExtendedExtraMethod = rootView.findViewById(id);
      if (checklistRowExtendedExtraMethod == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_method_header;
      Group checklistRowExtendedExtraMethodHeader = rootView.findViewById(id);
      if (checklistRowExtendedExtraMethodHeader == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_remarks;
      TextView checklistRowExtendedExtraRemarks = rootView.findViewById(id);
      if (checklistRowExtendedExtraRemarks == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_remarks_header;
      Group checklistRowExtendedExtraRemarksHeader = rootView.findViewById(id);
      if (checklistRowExtendedExtraRemarksHeader == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_result;
      TextView checklistRowExtendedExtraResult = rootView.findViewById(id);
      if (checklistRowExtendedExtraResult == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_result_header;
      Group checklistRowExtendedExtraResultHeader = rootView.findViewById(id);
      if (checklistRowExtendedExtraResultHeader == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_scope;
      TextView checklistRowExtendedExtraScope = rootView.findViewById(id);
      if (checklistRowExtendedExtraScope == null) {
        break missingId;
      }

      id = R.id.checklist_row_extended_extra_scope_header;
      Group checklistRowExtendedExtraScopeHeader = rootView.findViewById(id);
      if (checklistRowExtendedExtraScopeHeader == null) {
        break missingId;
      }

      // The EditText must really be an EditText. A plain TextView under this id fails the implicit
      // cast at this assignment.
      id = R.id.checklist_row_extended_note;
      EditText checklistRowExtendedNote = rootView.findViewById(id);
      if (checklistRowExtendedNote == null) {
        break missingId;
      }

      // The six title lookups come last, so if any data view or Group is absent, the error names
      // that view before any title.
      id = R.id.control_time_title;
      TextView controlTimeTitle = rootView.findViewById(id);
      if (controlTimeTitle == null) {
        break missingId;
      }

      id = R.id.method_title;
      TextView methodTitle = rootView.findViewById(id);
      if (methodTitle == null) {
        break missingId;
      }

      id = R.id.remark_title;
      TextView remarkTitle = rootView.findViewById(id);
      if (remarkTitle == null) {
        break missingId;
      }

      id = R.id.requirements_title;
      TextView requirementsTitle = rootView.findViewById(id);
      if (requirementsTitle == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = rootView.findViewById(id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.scope_title;
      TextView scopeTitle = rootView.findViewById(id);
      if (scopeTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a ConstraintLayout but
      // has all twenty-two ids fails with ClassCastException at this point.
      return new WidgetChecklistRowExtendedBinding((ConstraintLayout) rootView,
          acceptcriteriaTitle, checklistRowExtendedExtraAcceptcriteria,
          checklistRowExtendedExtraAcceptcriteriaHeader, checklistRowExtendedExtraControltime,
          checklistRowExtendedExtraControltimeHeader, checklistRowExtendedExtraDocumentation,
          checklistRowExtendedExtraDocumentationHeader, checklistRowExtendedExtraMethod,
          checklistRowExtendedExtraMethodHeader, checklistRowExtendedExtraRemarks,
          checklistRowExtendedExtraRemarksHeader, checklistRowExtendedExtraResult,
          checklistRowExtendedExtraResultHeader, checklistRowExtendedExtraScope,
          checklistRowExtendedExtraScopeHeader, checklistRowExtendedNote, controlTimeTitle,
          methodTitle, remarkTitle, requirementsTitle, resultTitle, scopeTitle);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns it into the package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
