/*
 * Binds the contacts_list_company layout, a ConstraintLayout row with two images, name and period
 * texts, a selection check box and two plain views. bind looks up seven ids in order and throws
 * naming the first missing one. The root itself becomes contactsListMain, so only the seven
 * children are searched. The inflate overloads build the tree and delegate to bind, attaching it
 * to a parent when asked.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ContactsListCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactsListCompanyArrow;

  @NonNull
  public final ImageView contactsListCompanyCalendar;

  @NonNull
  public final TextView contactsListCompanyName;

  @NonNull
  public final TextView contactsListCompanyPeriod;

  @NonNull
  public final AppCompatCheckBox contactsListCompanySelected;

  @NonNull
  public final ConstraintLayout contactsListMain;

  @NonNull
  public final View viewImages;

  @NonNull
  public final View viewInfo;

  private ContactsListCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactsListCompanyArrow, @NonNull ImageView contactsListCompanyCalendar,
      @NonNull TextView contactsListCompanyName, @NonNull TextView contactsListCompanyPeriod,
      @NonNull AppCompatCheckBox contactsListCompanySelected,
      @NonNull ConstraintLayout contactsListMain, @NonNull View viewImages,
      @NonNull View viewInfo) {
    this.rootView = rootView;
    this.contactsListCompanyArrow = contactsListCompanyArrow;
    this.contactsListCompanyCalendar = contactsListCompanyCalendar;
    this.contactsListCompanyName = contactsListCompanyName;
    this.contactsListCompanyPeriod = contactsListCompanyPeriod;
    this.contactsListCompanySelected = contactsListCompanySelected;
    // Refers to the same view as rootView; bind fills it by casting the root.
    this.contactsListMain = contactsListMain;
    this.viewImages = viewImages;
    this.viewInfo = viewInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, using parent only for layout params, then added explicitly
    // when attachToParent is true; a null parent in that case throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.contacts_list_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListCompanyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing: the first
      // in this sequence wins, since each break leaves the block at once.
      id = R.id.contacts_list_company_arrow;
      ImageView contactsListCompanyArrow = rootView.findViewById(id);
      if (contactsListCompanyArrow == null) {
        break missingId;
      }

      id = R.id.contacts_list_company_calendar;
      ImageView contactsListCompanyCalendar = rootView.findViewById(id);
      if (contactsListCompanyCalendar == null) {
        break missingId;
      }

      id = R.id.contacts_list_company_name;
      TextView contactsListCompanyName = rootView.findViewById(id);
      if (contactsListCompanyName == null) {
        break missingId;
      }

      id = R.id.contacts_list_company_period;
      TextView contactsListCompanyPeriod = rootView.findViewById(id);
      if (contactsListCompanyPeriod == null) {
        break missingId;
      }

      id = R.id.contacts_list_company_selected;
      // The variable's type is the AppCompat check box, so a view of any other class under this id
      // throws ClassCastException at this assignment.
      AppCompatCheckBox contactsListCompanySelected = rootView.findViewById(id);
      if (contactsListCompanySelected == null) {
        break missingId;
      }

      // Cast without a check; a root of another layout type throws ClassCastException before
      // view_images and view_info are searched.
      ConstraintLayout contactsListMain = (ConstraintLayout) rootView;

      id = R.id.view_images;
      View viewImages = rootView.findViewById(id);
      if (viewImages == null) {
        break missingId;
      }

      id = R.id.view_info;
      View viewInfo = rootView.findViewById(id);
      if (viewInfo == null) {
        break missingId;
      }

      return new ContactsListCompanyBinding((ConstraintLayout) rootView, contactsListCompanyArrow,
          contactsListCompanyCalendar, contactsListCompanyName, contactsListCompanyPeriod,
          contactsListCompanySelected, contactsListMain, viewImages, viewInfo);
    }
    // Reached only through a break. With view_info absent, for example, all six earlier lookups
    // succeed, id ends as R.id.view_info, and the exception message carries that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
