/*
 * Binds the contacts_list_user layout, a ConstraintLayout row with job title and name texts and a
 * selection image. bind searches the three ids in order and throws for the first missing one, then
 * stores the root twice, as rootView and as linearChildRow.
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

public final class ContactsListUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactsListUserJobtitle;

  @NonNull
  public final TextView contactsListUserName;

  @NonNull
  public final ImageView contactsListUserSelected;

  /**
   * Always the same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout linearChildRow;

  private ContactsListUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactsListUserJobtitle, @NonNull TextView contactsListUserName,
      @NonNull ImageView contactsListUserSelected, @NonNull ConstraintLayout linearChildRow) {
    this.rootView = rootView;
    this.contactsListUserJobtitle = contactsListUserJobtitle;
    this.contactsListUserName = contactsListUserName;
    this.contactsListUserSelected = contactsListUserSelected;
    this.linearChildRow = linearChildRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent contributes only layout params; addView then
    // attaches it when requested and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.contacts_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that the error after the block names the id that
      // failed.
      id = R.id.contacts_list_user_jobtitle;
      TextView contactsListUserJobtitle = rootView.findViewById(id);
      if (contactsListUserJobtitle == null) {
        break missingId;
      }

      id = R.id.contacts_list_user_name;
      TextView contactsListUserName = rootView.findViewById(id);
      if (contactsListUserName == null) {
        break missingId;
      }

      id = R.id.contacts_list_user_selected;
      ImageView contactsListUserSelected = rootView.findViewById(id);
      if (contactsListUserSelected == null) {
        break missingId;
      }

      // A ConstraintLayout cast of the root: a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout linearChildRow = (ConstraintLayout) rootView;

      return new ContactsListUserBinding((ConstraintLayout) rootView, contactsListUserJobtitle,
          contactsListUserName, contactsListUserSelected, linearChildRow);
    }
    // Only reached after a break. If contacts_list_user_selected is absent, for example, id still
    // holds that id and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
