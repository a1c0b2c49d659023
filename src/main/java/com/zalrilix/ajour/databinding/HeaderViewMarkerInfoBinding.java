/*
 * Keeps direct references to the views of the header_view_marker_info layout so callers can reach
 * them without repeated lookups. inflate builds the layout and passes its root to bind, and bind
 * can also be used alone on a tree that already exists. bind looks up each required child by id
 * and hands them all to the private constructor. The first lookup that comes back null ends it
 * with a NullPointerException that names the id. All fields are final, so the references stay
 * fixed for the life of the binding.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.RegistrationStatusButton;
import com.zalrilix.ajour.ui.widget.StatusButton;

public final class HeaderViewMarkerInfoBinding implements ViewBinding {
  /**
   * The same object as headerView, since bind casts the root view for both; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View header;

  /**
   * Filled by casting the root rather than by an id lookup, so it is the root itself.
   */
  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final LinearLayout infoMenu;

  @NonNull
  public final View registrationButtonView;

  @NonNull
  public final RegistrationStatusButton registrationInfoStatusbutton;

  @NonNull
  public final TextView registrationinfoLabelDetail;

  @NonNull
  public final TextView registrationinfoLabelRecipient;

  @NonNull
  public final View shadowView;

  @NonNull
  public final StatusButton statusAprove;

  @NonNull
  public final StatusButton statusComplete;

  @NonNull
  public final StatusButton statusNotApproved;

  @NonNull
  public final StatusButton statusReject;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which keeps the
   * NonNull promise on the public fields.
   */
  private HeaderViewMarkerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull View header, @NonNull ConstraintLayout headerView,
      @NonNull LinearLayout infoMenu, @NonNull View registrationButtonView,
      @NonNull RegistrationStatusButton registrationInfoStatusbutton,
      @NonNull TextView registrationinfoLabelDetail,
      @NonNull TextView registrationinfoLabelRecipient, @NonNull View shadowView,
      @NonNull StatusButton statusAprove, @NonNull StatusButton statusComplete,
      @NonNull StatusButton statusNotApproved, @NonNull StatusButton statusReject) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.header = header;
    this.headerView = headerView;
    this.infoMenu = infoMenu;
    this.registrationButtonView = registrationButtonView;
    this.registrationInfoStatusbutton = registrationInfoStatusbutton;
    this.registrationinfoLabelDetail = registrationinfoLabelDetail;
    this.registrationinfoLabelRecipient = registrationinfoLabelRecipient;
    this.shadowView = shadowView;
    this.statusAprove = statusAprove;
    this.statusComplete = statusComplete;
    this.statusNotApproved = statusNotApproved;
    this.statusReject = statusReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewMarkerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it; otherwise a
   * NullPointerException follows.
   */
  @NonNull
  public static HeaderViewMarkerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root, not the parent.
    // parent still supplies layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.header_view_marker_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws only once the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static HeaderViewMarkerInfoBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    // id always holds the id being looked up, so a break leaves the failing id for the message
    // below. For example, with guideline and header found but info_menu missing, control leaves
    // the block with id equal to R.id.info_menu.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Comes after the first two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once guideline and header have been found.
      ConstraintLayout headerView = (ConstraintLayout) rootView;

      id = R.id.info_menu;
      LinearLayout infoMenu = rootView.findViewById(id);
      if (infoMenu == null) {
        break missingId;
      }

      id = R.id.registration_button_view;
      View registrationButtonView = rootView.findViewById(id);
      if (registrationButtonView == null) {
        break missingId;
      }

      id = R.id.registration_info_statusbutton;
      RegistrationStatusButton registrationInfoStatusbutton = rootView.findViewById(id);
      if (registrationInfoStatusbutton == null) {
        break missingId;
      }

      id = R.id.registrationinfo_label_detail;
      TextView registrationinfoLabelDetail = rootView.findViewById(id);
      if (registrationinfoLabelDetail == null) {
        break missingId;
      }

      id = R.id.registrationinfo_label_recipient;
      TextView registrationinfoLabelRecipient = rootView.findViewById(id);
      if (registrationinfoLabelRecipient == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.status_aprove;
      StatusButton statusAprove = rootView.findViewById(id);
      if (statusAprove == null) {
        break missingId;
      }

      id = R.id.status_complete;
      StatusButton statusComplete = rootView.findViewById(id);
      if (statusComplete == null) {
        break missingId;
      }

      id = R.id.status_not_approved;
      StatusButton statusNotApproved = rootView.findViewById(id);
      if (statusNotApproved == null) {
        break missingId;
      }

      id = R.id.status_reject;
      StatusButton statusReject = rootView.findViewById(id);
      if (statusReject == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new HeaderViewMarkerInfoBinding((ConstraintLayout) rootView, guideline, header,
          headerView, infoMenu, registrationButtonView, registrationInfoStatusbutton,
          registrationinfoLabelDetail, registrationinfoLabelRecipient, shadowView, statusAprove,
          statusComplete, statusNotApproved, statusReject);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
