/*
 * Gives typed access to the views of the contacts layout: a LinearLayout root holding a toolbar
 * with its scroller, OK and cancel toolbar buttons, a date range panel with a calendar image and
 * label, a project label and an expandable list. Either inflate method builds the tree and passes
 * it to bind. bind searches nine ids in a fixed order and throws for the first absent one. Only if
 * all are present does it build the binding, with contactsRoot being the root itself.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class ContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarButton contactsButtonCancel;

  @NonNull
  public final ToolbarButton contactsButtonOk;

  @NonNull
  public final LinearLayout contactsDaterangePanel;

  @NonNull
  public final ImageView contactsImageCalendar;

  @NonNull
  public final TextView contactsLabelDaterange;

  @NonNull
  public final ExpandableListView contactsList;

  /**
   * Same object as rootView; bind fills this field by casting the root instead of searching by id.
   */
  @NonNull
  public final LinearLayout contactsRoot;

  @NonNull
  public final LinearLayout contactsToolbar;

  @NonNull
  public final HorizontalScrollView contactsToolbarScroller;

  @NonNull
  public final TextView projectLabelProject;

  private ContactsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarButton contactsButtonCancel, @NonNull ToolbarButton contactsButtonOk,
      @NonNull LinearLayout contactsDaterangePanel, @NonNull ImageView contactsImageCalendar,
      @NonNull TextView contactsLabelDaterange, @NonNull ExpandableListView contactsList,
      @NonNull LinearLayout contactsRoot, @NonNull LinearLayout contactsToolbar,
      @NonNull HorizontalScrollView contactsToolbarScroller,
      @NonNull TextView projectLabelProject) {
    this.rootView = rootView;
    this.contactsButtonCancel = contactsButtonCancel;
    this.contactsButtonOk = contactsButtonOk;
    this.contactsDaterangePanel = contactsDaterangePanel;
    this.contactsImageCalendar = contactsImageCalendar;
    this.contactsLabelDaterange = contactsLabelDaterange;
    this.contactsList = contactsList;
    this.contactsRoot = contactsRoot;
    this.contactsToolbar = contactsToolbar;
    this.contactsToolbarScroller = contactsToolbarScroller;
    this.projectLabelProject = projectLabelProject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the returned root is the
    // layout's own root view whether it is attached or not; a null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each findViewById so that a break leaves it holding the id that failed
      // the check.
      id = R.id.contacts_button_cancel;
      ToolbarButton contactsButtonCancel = rootView.findViewById(id);
      if (contactsButtonCancel == null) {
        break missingId;
      }

      id = R.id.contacts_button_ok;
      ToolbarButton contactsButtonOk = rootView.findViewById(id);
      if (contactsButtonOk == null) {
        break missingId;
      }

      id = R.id.contacts_daterange_panel;
      LinearLayout contactsDaterangePanel = rootView.findViewById(id);
      if (contactsDaterangePanel == null) {
        break missingId;
      }

      id = R.id.contacts_image_calendar;
      ImageView contactsImageCalendar = rootView.findViewById(id);
      if (contactsImageCalendar == null) {
        break missingId;
      }

      id = R.id.contacts_label_daterange;
      TextView contactsLabelDaterange = rootView.findViewById(id);
      if (contactsLabelDaterange == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      ExpandableListView contactsList = rootView.findViewById(id);
      if (contactsList == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a LinearLayout throws ClassCastException
      // here, before the remaining ids are checked.
      LinearLayout contactsRoot = (LinearLayout) rootView;

      id = R.id.contacts_toolbar;
      LinearLayout contactsToolbar = rootView.findViewById(id);
      if (contactsToolbar == null) {
        break missingId;
      }

      id = R.id.contacts_toolbar_scroller;
      HorizontalScrollView contactsToolbarScroller = rootView.findViewById(id);
      if (contactsToolbarScroller == null) {
        break missingId;
      }

      id = R.id.project_label_project;
      TextView projectLabelProject = rootView.findViewById(id);
      if (projectLabelProject == null) {
        break missingId;
      }

      return new ContactsBinding((LinearLayout) rootView, contactsButtonCancel, contactsButtonOk,
          contactsDaterangePanel, contactsImageCalendar, contactsLabelDaterange, contactsList,
          contactsRoot, contactsToolbar, contactsToolbarScroller, projectLabelProject);
    }
    // Only reached via a break. If contacts_list is absent, for example, the first five lookups
    // succeed, id holds R.id.contacts_list, and the message ends with that id's full resource
    // name, one ending in id/contacts_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
