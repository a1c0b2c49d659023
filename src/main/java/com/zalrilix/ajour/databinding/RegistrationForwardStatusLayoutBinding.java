/*
 * Holds typed references to the views of the registration_forward_status_layout resource, so
 * callers can reach them without repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind casts the root, finds each required child by id in a fixed
 * order, and checks each for null before passing them all to the private constructor. Any absent
 * id ends binding with a NullPointerException that names that id. On success every field is
 * non-null and refers into the one tree that getRoot returns.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.StatusButton;

/**
 * Instances come only from the static factories because the constructor is private, so a binding
 * can exist only after bind has found every view; implementing ViewBinding lets shared code use it
 * through getRoot alone.
 */
public final class RegistrationForwardStatusLayoutBinding implements ViewBinding {
  /**
   * The inflated root, reached from outside only through getRoot; it is the same ConstraintLayout
   * that forwardStatusBox holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root itself in bind rather than found by id, so it is the same object as rootView
   * and a change through either field affects one view.
   */
  @NonNull
  public final ConstraintLayout forwardStatusBox;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to every view it references,
   * so hiding this group hides those views together.
   */
  @NonNull
  public final Group forwardStatusLayout;

  @NonNull
  public final View forwardViewButtons;

  @NonNull
  public final View forwardViewInfo;

  @NonNull
  public final View recipientForwardButtonsView;

  @NonNull
  public final LinearLayout registrationStatusAreaForwardUsers;

  @NonNull
  public final ConstraintLayout registrationStatusAreaForwardreciever;

  @NonNull
  public final View registrationStatusAreaSeperator;

  /**
   * bind assigns the generic findViewById result to this type, so if the view under this id is not
   * a StatusButton, binding fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final StatusButton registrationStatusButtonForwardRecipientComplete;

  @NonNull
  public final StatusButton registrationStatusButtonForwardRecipientReject;

  @NonNull
  public final StatusButton registrationStatusButtonForwardSenderApprove;

  @NonNull
  public final StatusButton registrationStatusButtonForwardSenderReject;

  @NonNull
  public final ImageView registrationStatusIconForwardphonesender;

  @NonNull
  public final TextView registrationStatusLabelDateForwardsender;

  @NonNull
  public final TextView registrationStatusLabelForward;

  @NonNull
  public final TextView registrationStatusLabelForwardrecipient;

  @NonNull
  public final TextView registrationStatusLabelForwardrecipientcompany;

  @NonNull
  public final TextView registrationStatusLabelForwardsendercompany;

  @NonNull
  public final TextView registrationStatusLabelForwardsenderusername;

  @NonNull
  public final HorizontalScrollView registrationStatusListForwardUsers;

  @NonNull
  public final ConstraintLayout senderInfoView;

  @NonNull
  public final View separatorViewSender;

  /**
   * Only stores references; bind has already null-checked each one, so the constructor does no
   * checks of its own.
   */
  private RegistrationForwardStatusLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout forwardStatusBox, @NonNull Group forwardStatusLayout,
      @NonNull View forwardViewButtons, @NonNull View forwardViewInfo,
      @NonNull View recipientForwardButtonsView,
      @NonNull LinearLayout registrationStatusAreaForwardUsers,
      @NonNull ConstraintLayout registrationStatusAreaForwardreciever,
      @NonNull View registrationStatusAreaSeperator, @NonNull StatusButton registrationStatusButtonForwardRecipientComplete,
      @NonNull StatusButton registrationStatusButtonForwardRecipientReject,
      @NonNull StatusButton registrationStatusButtonForwardSenderApprove,
      @NonNull StatusButton registrationStatusButtonForwardSenderReject,
      @NonNull ImageView registrationStatusIconForwardphonesender,
      @NonNull TextView registrationStatusLabelDateForwardsender,
      @NonNull TextView registrationStatusLabelForward,
      @NonNull TextView registrationStatusLabelForwardrecipient,
      @NonNull TextView registrationStatusLabelForwardrecipientcompany,
      @NonNull TextView registrationStatusLabelForwardsendercompany,
      @NonNull TextView registrationStatusLabelForwardsenderusername,
      @NonNull HorizontalScrollView registrationStatusListForwardUsers,
      @NonNull ConstraintLayout senderInfoView, @NonNull View separatorViewSender) {
    this.rootView = rootView;
    this.forwardStatusBox = forwardStatusBox;
    this.forwardStatusLayout = forwardStatusLayout;
    this.forwardViewButtons = forwardViewButtons;
    this.forwardViewInfo = forwardViewInfo;
    this.recipientForwardButtonsView = recipientForwardButtonsView;
    this.registrationStatusAreaForwardUsers = registrationStatusAreaForwardUsers;
    this.registrationStatusAreaForwardreciever = registrationStatusAreaForwardreciever;
    this.registrationStatusAreaSeperator = registrationStatusAreaSeperator;
    this.registrationStatusButtonForwardRecipientComplete = registrationStatusButtonForwardRecipientComplete;
    this.registrationStatusButtonForwardRecipientReject = registrationStatusButtonForwardRecipientReject;
    this.registrationStatusButtonForwardSenderApprove = registrationStatusButtonForwardSenderApprove;
    this.registrationStatusButtonForwardSenderReject = registrationStatusButtonForwardSenderReject;
    this.registrationStatusIconForwardphonesender = registrationStatusIconForwardphonesender;
    this.registrationStatusLabelDateForwardsender = registrationStatusLabelDateForwardsender;
    this.registrationStatusLabelForward = registrationStatusLabelForward;
    this.registrationStatusLabelForwardrecipient = registrationStatusLabelForwardrecipient;
    this.registrationStatusLabelForwardrecipientcompany = registrationStatusLabelForwardrecipientcompany;
    this.registrationStatusLabelForwardsendercompany = registrationStatusLabelForwardsendercompany;
    this.registrationStatusLabelForwardsenderusername = registrationStatusLabelForwardsenderusername;
    this.registrationStatusListForwardUsers = registrationStatusListForwardUsers;
    this.senderInfoView = senderInfoView;
    this.separatorViewSender = separatorViewSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static RegistrationForwardStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static RegistrationForwardStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself; with true it would return
    // parent, and bind would then search the wrong object. A non-null parent still supplies the
    // layout params for the root.
    View root = inflater.inflate(R.layout.registration_forward_status_layout, parent, false);
    if (attachToParent) {
      // Adding the root after inflation gives the same tree as attaching during inflation, while
      // bind still receives the layout root; if bind then throws, parent already holds the view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds all the ids, including one inflated elsewhere; the root
   * itself must be a ConstraintLayout.
   */
  @NonNull
  public static RegistrationForwardStatusLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // break missingId jumps past the return to the throw below with id still holding the last id
    // tried, so the code after this block runs only on failure.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing id can be reported.
      ConstraintLayout forwardStatusBox = (ConstraintLayout) rootView;

      // id is set before each lookup so that a failed check leaves exactly that id for the error
      // message.
      id = R.id.forward_status_layout;
      // findViewById searches the root and its descendants and returns the first view carrying the
      // id, or null.
      Group forwardStatusLayout = rootView.findViewById(R.id.forward_status_layout);
      if (forwardStatusLayout == null) {
        break missingId;
      }

      id = R.id.forward_view_buttons;
      View forwardViewButtons = rootView.findViewById(R.id.forward_view_buttons);
      if (forwardViewButtons == null) {
        break missingId;
      }

      id = R.id.forward_view_info;
      // For example, if the layout lacked forward_view_info, the first two lookups would succeed,
      // this one would return null, and the break would leave id equal to R.id.forward_view_info;
      // the later views are never searched.
      View forwardViewInfo = rootView.findViewById(R.id.forward_view_info);
      if (forwardViewInfo == null) {
        break missingId;
      }

      id = R.id.recipient_forward_buttons_view;
      View recipientForwardButtonsView = rootView.findViewById(R.id.recipient_forward_buttons_view);
      if (recipientForwardButtonsView == null) {
        break missingId;
      }

      id = R.id.registration_status_area_forward_users;
      LinearLayout registrationStatusAreaForwardUsers = rootView.findViewById(R.id.registration_status_area_forward_users);
      if (registrationStatusAreaForwardUsers == null) {
        break missingId;
      }

      id = R.id.registration_status_area_forwardreciever;
      ConstraintLayout registrationStatusAreaForwardreciever = rootView.findViewById(R.id.registration_status_area_forwardreciever);
      if (registrationStatusAreaForwardreciever == null) {
        break missingId;
      }

      id = R.id.registration_status_area_seperator;
      View registrationStatusAreaSeperator = rootView.findViewById(R.id.registration_status_area_seperator);
      if (registrationStatusAreaSeperator == null) {
        break missingId;
      }

      id = R.id.registration_status_button_forward_recipient_complete;
      StatusButton registrationStatusButtonForwardRecipientComplete = rootView.findViewById(R.id.registration_status_button_forward_recipient_complete);
      if (registrationStatusButtonForwardRecipientComplete == null) {
        break missingId;
      }

      id = R.id.registration_status_button_forward_recipient_reject;
      StatusButton registrationStatusButtonForwardRecipientReject = rootView.findViewById(R.id.registration_status_button_forward_recipient_reject);
      if (registrationStatusButtonForwardRecipientReject == null) {
        break missingId;
      }

      id = R.id.registration_status_button_forward_sender_approve;
      StatusButton registrationStatusButtonForwardSenderApprove = rootView.findViewById(R.id.registration_status_button_forward_sender_approve);
      if (registrationStatusButtonForwardSenderApprove == null) {
        break missingId;
      }

      id = R.id.registration_status_button_forward_sender_reject;
      StatusButton registrationStatusButtonForwardSenderReject = rootView.findViewById(R.id.registration_status_button_forward_sender_reject);
      if (registrationStatusButtonForwardSenderReject == null) {
        break missingId;
      }

      id = R.id.registration_status_icon_forwardphonesender;
      ImageView registrationStatusIconForwardphonesender = rootView.findViewById(R.id.registration_status_icon_forwardphonesender);
      if (registrationStatusIconForwardphonesender == null) {
        break missingId;
      }

      id = R.id.registration_status_label_date_forwardsender;
      TextView registrationStatusLabelDateForwardsender = rootView.findViewById(R.id.registration_status_label_date_forwardsender);
      if (registrationStatusLabelDateForwardsender == null) {
        break missingId;
      }

      id = R.id.registration_status_label_forward;
      TextView registrationStatusLabelForward = rootView.findViewById(R.id.registration_status_label_forward);
      if (registrationStatusLabelForward == null) {
        break missingId;
      }

      id = R.id.registration_status_label_forwardrecipient;
      TextView registrationStatusLabelForwardrecipient = rootView.findViewById(R.id.registration_status_label_forwardrecipient);
      if (registrationStatusLabelForwardrecipient == null) {
        break missingId;
      }

      id = R.id.registration_status_label_forwardrecipientcompany;
      TextView registrationStatusLabelForwardrecipientcompany = rootView.findViewById(R.id.registration_status_label_forwardrecipientcompany);
      if (registrationStatusLabelForwardrecipientcompany == null) {
        break missingId;
      }

      id = R.id.registration_status_label_forwardsendercompany;
      TextView registrationStatusLabelForwardsendercompany = rootView.findViewById(R.id.registration_status_label_forwardsendercompany);
      if (registrationStatusLabelForwardsendercompany == null) {
        break missingId;
      }

      id = R.id.registration_status_label_forwardsenderusername;
      TextView registrationStatusLabelForwardsenderusername = rootView.findViewById(R.id.registration_status_label_forwardsenderusername);
      if (registrationStatusLabelForwardsenderusername == null) {
        break missingId;
      }

      id = R.id.registration_status_list_forward_users;
      HorizontalScrollView registrationStatusListForwardUsers = rootView.findViewById(R.id.registration_status_list_forward_users);
      if (registrationStatusListForwardUsers == null) {
        break missingId;
      }

      id = R.id.sender_info_view;
      ConstraintLayout senderInfoView = rootView.findViewById(R.id.sender_info_view);
      if (senderInfoView == null) {
        break missingId;
      }

      id = R.id.separator_view_sender;
      View separatorViewSender = rootView.findViewById(R.id.separator_view_sender);
      if (separatorViewSender == null) {
        break missingId;
      }

      // rootView is cast again here, and forwardStatusBox is the earlier cast of the same view, so
      // the binding's root and forwardStatusBox are one object.
      return new RegistrationForwardStatusLayoutBinding((ConstraintLayout) rootView, forwardStatusBox,
          forwardStatusLayout, forwardViewButtons, forwardViewInfo, recipientForwardButtonsView,
          registrationStatusAreaForwardUsers, registrationStatusAreaForwardreciever,
          registrationStatusAreaSeperator, registrationStatusButtonForwardRecipientComplete,
          registrationStatusButtonForwardRecipientReject,
          registrationStatusButtonForwardSenderApprove,
          registrationStatusButtonForwardSenderReject,
          registrationStatusIconForwardphonesender, registrationStatusLabelDateForwardsender,
          registrationStatusLabelForward, registrationStatusLabelForwardrecipient,
          registrationStatusLabelForwardrecipientcompany, registrationStatusLabelForwardsendercompany,
          registrationStatusLabelForwardsenderusername, registrationStatusListForwardUsers,
          senderInfoView, separatorViewSender);
    }
    // Converts the int id into its full resource name, ending in id/ and the entry name, so the
    // message is readable; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this exception from bind and from both inflate overloads, since each inflate
    // ends by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
