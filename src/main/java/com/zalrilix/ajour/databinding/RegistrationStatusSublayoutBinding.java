/*
 * Binds the registration_status_sublayout views, including four StatusButton widgets and the
 * sender, recipient and button areas, to public final fields. The inflate overloads create the
 * view tree and hand its root to bind. bind requires eighteen descendants by id, takes the root
 * itself as statusBox, and passes all nineteen with the root to the private constructor. The first
 * lookup that returns null ends bind with a NullPointerException naming that id, so a returned
 * binding never holds a null field. The binding stores references only and adds no behaviour
 * beyond getRoot.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.StatusButton;

/**
 * Immutable once built: every field is final, and the only way to obtain an instance is through
 * bind, called directly or via inflate.
 */
public final class RegistrationStatusSublayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any view class carrying recipient_buttons_view;
   * separatorView, viewButtons and viewInfo follow the same rule.
   */
  @NonNull
  public final View recipientButtonsView;

  @NonNull
  public final ConstraintLayout registrationStatusAreaInfoSender;

  @NonNull
  public final ConstraintLayout registrationStatusAreaReciever;

  @NonNull
  public final LinearLayout registrationStatusAreaRecipientUsers;

  /**
   * The four StatusButton fields must find views of that widget class or a subclass; any other
   * class under these ids fails with ClassCastException in bind, not with the missing-view
   * message.
   */
  @NonNull
  public final StatusButton registrationStatusButtonRecipientComplete;

  @NonNull
  public final StatusButton registrationStatusButtonRecipientReject;

  @NonNull
  public final StatusButton registrationStatusButtonSenderApprove;

  @NonNull
  public final StatusButton registrationStatusButtonSenderReject;

  @NonNull
  public final ImageView registrationStatusIconPhonesender;

  @NonNull
  public final TextView registrationStatusLabelDateRecipient;

  @NonNull
  public final TextView registrationStatusLabelDateSender;

  @NonNull
  public final TextView registrationStatusLabelRecipientcompany;

  @NonNull
  public final TextView registrationStatusLabelSendercompany;

  @NonNull
  public final TextView registrationStatusLabelSenderusername;

  @NonNull
  public final HorizontalScrollView registrationStatusListRecipientUsers;

  @NonNull
  public final View separatorView;

  /**
   * The root itself rather than a looked-up child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout statusBox;

  @NonNull
  public final View viewButtons;

  @NonNull
  public final View viewInfo;

  /**
   * Parameters mirror the field list and must be passed in the same order by bind. Four
   * StatusButton and five TextView parameters sit next to each other, so swapping two of the same
   * type would still compile and would bind the wrong view to a field.
   */
  private RegistrationStatusSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View recipientButtonsView, @NonNull ConstraintLayout registrationStatusAreaInfoSender,
      @NonNull ConstraintLayout registrationStatusAreaReciever,
      @NonNull LinearLayout registrationStatusAreaRecipientUsers,
      @NonNull StatusButton registrationStatusButtonRecipientComplete,
      @NonNull StatusButton registrationStatusButtonRecipientReject,
      @NonNull StatusButton registrationStatusButtonSenderApprove,
      @NonNull StatusButton registrationStatusButtonSenderReject,
      @NonNull ImageView registrationStatusIconPhonesender,
      @NonNull TextView registrationStatusLabelDateRecipient,
      @NonNull TextView registrationStatusLabelDateSender,
      @NonNull TextView registrationStatusLabelRecipientcompany,
      @NonNull TextView registrationStatusLabelSendercompany,
      @NonNull TextView registrationStatusLabelSenderusername,
      @NonNull HorizontalScrollView registrationStatusListRecipientUsers,
      @NonNull View separatorView, @NonNull ConstraintLayout statusBox, @NonNull View viewButtons,
      @NonNull View viewInfo) {
    this.rootView = rootView;
    this.recipientButtonsView = recipientButtonsView;
    this.registrationStatusAreaInfoSender = registrationStatusAreaInfoSender;
    this.registrationStatusAreaReciever = registrationStatusAreaReciever;
    this.registrationStatusAreaRecipientUsers = registrationStatusAreaRecipientUsers;
    this.registrationStatusButtonRecipientComplete = registrationStatusButtonRecipientComplete;
    this.registrationStatusButtonRecipientReject = registrationStatusButtonRecipientReject;
    this.registrationStatusButtonSenderApprove = registrationStatusButtonSenderApprove;
    this.registrationStatusButtonSenderReject = registrationStatusButtonSenderReject;
    this.registrationStatusIconPhonesender = registrationStatusIconPhonesender;
    this.registrationStatusLabelDateRecipient = registrationStatusLabelDateRecipient;
    this.registrationStatusLabelDateSender = registrationStatusLabelDateSender;
    this.registrationStatusLabelRecipientcompany = registrationStatusLabelRecipientcompany;
    this.registrationStatusLabelSendercompany = registrationStatusLabelSendercompany;
    this.registrationStatusLabelSenderusername = registrationStatusLabelSenderusername;
    this.registrationStatusListRecipientUsers = registrationStatusListRecipientUsers;
    this.separatorView = separatorView;
    this.statusBox = statusBox;
    this.viewButtons = viewButtons;
    this.viewInfo = viewInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationStatusSublayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root gets no parent-derived layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationStatusSublayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root instead of
    // the parent; a given parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.registration_status_sublayout, parent, false);
    // Attaches by hand after inflating; a true flag requires a non-null parent, which receives the
    // root as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStatusSublayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the view that was
    // absent. Lookups run in field order and stop at the first gap. If separator_view were
    // missing, all fifteen earlier lookups would succeed and the message would name
    // separator_view, while view_buttons and view_info would never be checked.
    missingId: {
      id = R.id.recipient_buttons_view;
      // findViewById searches the root and all its descendants, and returns the root itself if the
      // root carries the id.
      View recipientButtonsView = rootView.findViewById(id);
      if (recipientButtonsView == null) {
        break missingId;
      }

      id = R.id.registration_status_area_info_sender;
      ConstraintLayout registrationStatusAreaInfoSender = rootView.findViewById(id);
      if (registrationStatusAreaInfoSender == null) {
        break missingId;
      }

      id = R.id.registration_status_area_reciever;
      ConstraintLayout registrationStatusAreaReciever = rootView.findViewById(id);
      if (registrationStatusAreaReciever == null) {
        break missingId;
      }

      id = R.id.registration_status_area_recipient_users;
      LinearLayout registrationStatusAreaRecipientUsers = rootView.findViewById(id);
      if (registrationStatusAreaRecipientUsers == null) {
        break missingId;
      }

      id = R.id.registration_status_button_recipient_complete;
      StatusButton registrationStatusButtonRecipientComplete = rootView.findViewById(id);
      if (registrationStatusButtonRecipientComplete == null) {
        break missingId;
      }

      id = R.id.registration_status_button_recipient_reject;
      StatusButton registrationStatusButtonRecipientReject = rootView.findViewById(id);
      if (registrationStatusButtonRecipientReject == null) {
        break missingId;
      }

      id = R.id.registration_status_button_sender_approve;
      StatusButton registrationStatusButtonSenderApprove = rootView.findViewById(id);
      if (registrationStatusButtonSenderApprove == null) {
        break missingId;
      }

      id = R.id.registration_status_button_sender_reject;
      StatusButton registrationStatusButtonSenderReject = rootView.findViewById(id);
      if (registrationStatusButtonSenderReject == null) {
        break missingId;
      }

      id = R.id.registration_status_icon_phonesender;
      ImageView registrationStatusIconPhonesender = rootView.findViewById(id);
      if (registrationStatusIconPhonesender == null) {
        break missingId;
      }

      id = R.id.registration_status_label_date_recipient;
      TextView registrationStatusLabelDateRecipient = rootView.findViewById(id);
      if (registrationStatusLabelDateRecipient == null) {
        break missingId;
      }

      id = R.id.registration_status_label_date_sender;
      TextView registrationStatusLabelDateSender = rootView.findViewById(id);
      if (registrationStatusLabelDateSender == null) {
        break missingId;
      }

      id = R.id.registration_status_label_recipientcompany;
      TextView registrationStatusLabelRecipientcompany = rootView.findViewById(id);
      if (registrationStatusLabelRecipientcompany == null) {
        break missingId;
      }

      id = R.id.registration_status_label_sendercompany;
      TextView registrationStatusLabelSendercompany = rootView.findViewById(id);
      if (registrationStatusLabelSendercompany == null) {
        break missingId;
      }

      id = R.id.registration_status_label_senderusername;
      TextView registrationStatusLabelSenderusername = rootView.findViewById(id);
      if (registrationStatusLabelSenderusername == null) {
        break missingId;
      }

      id = R.id.registration_status_list_recipient_users;
      HorizontalScrollView registrationStatusListRecipientUsers = rootView.findViewById(id);
      if (registrationStatusListRecipientUsers == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      // The root is cast rather than searched, so no null check applies; a root of another class
      // throws ClassCastException here.
      ConstraintLayout statusBox = (ConstraintLayout) rootView;

      id = R.id.view_buttons;
      View viewButtons = rootView.findViewById(id);
      if (viewButtons == null) {
        break missingId;
      }

      id = R.id.view_info;
      View viewInfo = rootView.findViewById(id);
      if (viewInfo == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups returned non-null views.
      return new RegistrationStatusSublayoutBinding((ConstraintLayout) rootView,
          recipientButtonsView, registrationStatusAreaInfoSender, registrationStatusAreaReciever,
          registrationStatusAreaRecipientUsers, registrationStatusButtonRecipientComplete,
          registrationStatusButtonRecipientReject, registrationStatusButtonSenderApprove,
          registrationStatusButtonSenderReject, registrationStatusIconPhonesender,
          registrationStatusLabelDateRecipient, registrationStatusLabelDateSender,
          registrationStatusLabelRecipientcompany, registrationStatusLabelSendercompany,
          registrationStatusLabelSenderusername, registrationStatusListRecipientUsers,
          separatorView, statusBox, viewButtons, viewInfo);
    }
    // The numeric id is turned back into its resource name only here, on failure, to make the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
