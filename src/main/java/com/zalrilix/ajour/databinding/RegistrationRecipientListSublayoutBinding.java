/*
 * Binds the views of the registration_recipient_list_sublayout layout to typed, final fields, so
 * callers can reach them without doing their own lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up each required child by id and stops at the first
 * one it cannot find. Otherwise it passes them all to the private constructor. The resulting
 * object only holds references, keeps no other state, and sets each field exactly once.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

/**
 * Instances exist only through bind, because the constructor is private, so every field of a
 * returned binding is non-null.
 */
public final class RegistrationRecipientListSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group contactDateRangeGroup;

  @NonNull
  public final View contactsDaterangePanel;

  @NonNull
  public final ImageView contactsImageCalendar;

  @NonNull
  public final TextView contactsLabelDaterange;

  @NonNull
  public final ExpandableListView contactsList;

  @NonNull
  public final Group contactsRememberRecipient;

  @NonNull
  public final ImageView imageArrowRight;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutRecipientList;

  @NonNull
  public final View rememberRecipientView;

  @NonNull
  public final Switch switchRememberRecipient;

  @NonNull
  public final TextView textRememberRecipient;

  private RegistrationRecipientListSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group contactDateRangeGroup, @NonNull View contactsDaterangePanel,
      @NonNull ImageView contactsImageCalendar, @NonNull TextView contactsLabelDaterange,
      @NonNull ExpandableListView contactsList, @NonNull Group contactsRememberRecipient,
      @NonNull ImageView imageArrowRight, @NonNull ConstraintLayout layoutRecipientList,
      @NonNull View rememberRecipientView, @NonNull Switch switchRememberRecipient,
      @NonNull TextView textRememberRecipient) {
    this.rootView = rootView;
    this.contactDateRangeGroup = contactDateRangeGroup;
    this.contactsDaterangePanel = contactsDaterangePanel;
    this.contactsImageCalendar = contactsImageCalendar;
    this.contactsLabelDaterange = contactsLabelDaterange;
    this.contactsList = contactsList;
    this.contactsRememberRecipient = contactsRememberRecipient;
    this.imageArrowRight = imageArrowRight;
    this.layoutRecipientList = layoutRecipientList;
    this.rememberRecipientView = rememberRecipientView;
    this.switchRememberRecipient = switchRememberRecipient;
    this.textRememberRecipient = textRememberRecipient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationRecipientListSublayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no parent-derived layout parameters
    // and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationRecipientListSublayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent hard-coded to false, so the inflater returns the layout's own
    // root rather than the parent; a given parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.registration_recipient_list_sublayout, parent, false);
    // When attaching, parent must be non-null, since addView is called on it directly after
    // inflating.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationRecipientListSublayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. id is
    // reassigned before each lookup, so on a break it names the view that was missing, and only
    // the first missing view in written order is reported. For example, if contacts_list were
    // absent, the four lookups before it succeed, id is left at R.id.contacts_list, and the
    // exception names that id.
    missingId: {
      id = R.id.contact_date_range_group;
      // findViewById searches rootView and its descendants; a view found under this id but of
      // another class throws ClassCastException on assignment rather than breaking out.
      Group contactDateRangeGroup = rootView.findViewById(id);
      if (contactDateRangeGroup == null) {
        break missingId;
      }

      id = R.id.contacts_daterange_panel;
      View contactsDaterangePanel = rootView.findViewById(id);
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

      id = R.id.contacts_remember_recipient;
      Group contactsRememberRecipient = rootView.findViewById(id);
      if (contactsRememberRecipient == null) {
        break missingId;
      }

      id = R.id.image_arrow_right;
      ImageView imageArrowRight = rootView.findViewById(id);
      if (imageArrowRight == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is cast directly; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutRecipientList = (ConstraintLayout) rootView;

      id = R.id.remember_recipient_view;
      View rememberRecipientView = rootView.findViewById(id);
      if (rememberRecipientView == null) {
        break missingId;
      }

      id = R.id.switch_remember_recipient;
      Switch switchRememberRecipient = rootView.findViewById(id);
      if (switchRememberRecipient == null) {
        break missingId;
      }

      id = R.id.text_remember_recipient;
      TextView textRememberRecipient = rootView.findViewById(id);
      if (textRememberRecipient == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every constructor argument is non-null.
      return new RegistrationRecipientListSublayoutBinding((ConstraintLayout) rootView,
          contactDateRangeGroup, contactsDaterangePanel, contactsImageCalendar,
          contactsLabelDaterange, contactsList, contactsRememberRecipient, imageArrowRight,
          layoutRecipientList, rememberRecipientView, switchRememberRecipient, textRememberRecipient
          );
    }
    // getResourceName turns the numeric id back into its full resource name for the message, and
    // it is evaluated only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
