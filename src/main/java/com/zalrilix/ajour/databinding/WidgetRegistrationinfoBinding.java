/*
 * Keeps typed references to the views of the widget_registrationinfo layout: header and info-box
 * areas, comment and label TextViews, images, clickable regions, one RegistrationStatusButton and
 * four StatusButtons. inflate builds the layout and passes its root to bind, and bind can also be
 * called on a view that is already inflated. bind looks up the children one by one in a fixed
 * order and stops at the first one that is missing. It either returns an instance whose fields are
 * all set, or throws a NullPointerException naming that ID. After construction the instance only
 * hands out these references and holds no other state.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.RegistrationStatusButton;
import com.zalrilix.ajour.ui.widget.StatusButton;

/**
 * Each public field is final and set once, so the references stay valid for as long as the caller
 * keeps the binding and the inflated hierarchy.
 */
public final class WidgetRegistrationinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerLayout;

  @NonNull
  public final RelativeLayout commentView;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView imageRegistrationOpen;

  @NonNull
  public final LinearLayout infoMenu;

  @NonNull
  public final View layoutClickable;

  @NonNull
  public final LinearLayout layoutOpenRegistration;

  @NonNull
  public final View listClickableView;

  @NonNull
  public final RegistrationStatusButton registrationInfoStatusbutton;

  @NonNull
  public final TextView registrationinfoCommentText;

  @NonNull
  public final TextView registrationinfoCommentTitle;

  @NonNull
  public final ImageView registrationinfoImage;

  @NonNull
  public final View registrationinfoInfoBox;

  @NonNull
  public final TextView registrationinfoLabelCategory;

  @NonNull
  public final TextView registrationinfoLabelCategoryGroup;

  @NonNull
  public final TextView registrationinfoLabelCommentcount;

  @NonNull
  public final TextView registrationinfoLabelDetail;

  @NonNull
  public final TextView registrationinfoLabelDetails;

  @NonNull
  public final TextView registrationinfoLabelRecipient;

  @NonNull
  public final ConstraintLayout registrationinfoRoot;

  @NonNull
  public final StatusButton statusAprove;

  @NonNull
  public final StatusButton statusComplete;

  @NonNull
  public final StatusButton statusNotApproved;

  @NonNull
  public final StatusButton statusReject;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private and is called only by bind, after every lookup has succeeded, so
   * each field holds a real view as the NonNull annotations state.
   */
  private WidgetRegistrationinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View centerLayout, @NonNull RelativeLayout commentView, @NonNull View header,
      @NonNull ImageView imageRegistrationOpen, @NonNull LinearLayout infoMenu,
      @NonNull View layoutClickable, @NonNull LinearLayout layoutOpenRegistration,
      @NonNull View listClickableView,
      @NonNull RegistrationStatusButton registrationInfoStatusbutton,
      @NonNull TextView registrationinfoCommentText,
      @NonNull TextView registrationinfoCommentTitle, @NonNull ImageView registrationinfoImage,
      @NonNull View registrationinfoInfoBox, @NonNull TextView registrationinfoLabelCategory,
      @NonNull TextView registrationinfoLabelCategoryGroup,
      @NonNull TextView registrationinfoLabelCommentcount,
      @NonNull TextView registrationinfoLabelDetail, @NonNull TextView registrationinfoLabelDetails,
      @NonNull TextView registrationinfoLabelRecipient,
      @NonNull ConstraintLayout registrationinfoRoot, @NonNull StatusButton statusAprove,
      @NonNull StatusButton statusComplete, @NonNull StatusButton statusNotApproved,
      @NonNull StatusButton statusReject, @NonNull View viewLine) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.commentView = commentView;
    this.header = header;
    this.imageRegistrationOpen = imageRegistrationOpen;
    this.infoMenu = infoMenu;
    this.layoutClickable = layoutClickable;
    this.layoutOpenRegistration = layoutOpenRegistration;
    this.listClickableView = listClickableView;
    this.registrationInfoStatusbutton = registrationInfoStatusbutton;
    this.registrationinfoCommentText = registrationinfoCommentText;
    this.registrationinfoCommentTitle = registrationinfoCommentTitle;
    this.registrationinfoImage = registrationinfoImage;
    this.registrationinfoInfoBox = registrationinfoInfoBox;
    this.registrationinfoLabelCategory = registrationinfoLabelCategory;
    this.registrationinfoLabelCategoryGroup = registrationinfoLabelCategoryGroup;
    this.registrationinfoLabelCommentcount = registrationinfoLabelCommentcount;
    this.registrationinfoLabelDetail = registrationinfoLabelDetail;
    this.registrationinfoLabelDetails = registrationinfoLabelDetails;
    this.registrationinfoLabelRecipient = registrationinfoLabelRecipient;
    this.registrationinfoRoot = registrationinfoRoot;
    this.statusAprove = statusAprove;
    this.statusComplete = statusComplete;
    this.statusNotApproved = statusNotApproved;
    this.statusReject = statusReject;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which a caller can set as content or add to
    // a container.
    return rootView;
  }

  @NonNull
  public static WidgetRegistrationinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that uses no parent and does not attach, leaving the root without layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRegistrationinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent supplies only
    // layout parameters; whether the root is actually added depends on the addView call below.
    View root = inflater.inflate(R.layout.widget_registrationinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so an exception from bind leaves the new root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static WidgetRegistrationinfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a single failure path: each check sets id and breaks out, and only
    // the return at the end of the block skips the throw after it.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both comment_view and view_line
      // were absent, only comment_view would be reported.
      View centerLayout = rootView.findViewById(R.id.center_layout);
      if (centerLayout == null) {
        id = R.id.center_layout;
        break missingId;
      }

      RelativeLayout commentView = rootView.findViewById(R.id.comment_view);
      if (commentView == null) {
        id = R.id.comment_view;
        break missingId;
      }

      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }

      ImageView imageRegistrationOpen = rootView.findViewById(R.id.image_registration_open);
      if (imageRegistrationOpen == null) {
        id = R.id.image_registration_open;
        break missingId;
      }

      LinearLayout infoMenu = rootView.findViewById(R.id.info_menu);
      if (infoMenu == null) {
        id = R.id.info_menu;
        break missingId;
      }

      View layoutClickable = rootView.findViewById(R.id.layout_clickable);
      if (layoutClickable == null) {
        id = R.id.layout_clickable;
        break missingId;
      }

      LinearLayout layoutOpenRegistration = rootView.findViewById(R.id.layout_open_registration);
      if (layoutOpenRegistration == null) {
        id = R.id.layout_open_registration;
        break missingId;
      }

      View listClickableView = rootView.findViewById(R.id.list_clickable_view);
      if (listClickableView == null) {
        id = R.id.list_clickable_view;
        break missingId;
      }

      RegistrationStatusButton registrationInfoStatusbutton = rootView.findViewById(R.id.registration_info_statusbutton);
      if (registrationInfoStatusbutton == null) {
        id = R.id.registration_info_statusbutton;
        break missingId;
      }

      TextView registrationinfoCommentText = rootView.findViewById(R.id.registrationinfo_comment_text);
      if (registrationinfoCommentText == null) {
        id = R.id.registrationinfo_comment_text;
        break missingId;
      }

      TextView registrationinfoCommentTitle = rootView.findViewById(R.id.registrationinfo_comment_title);
      if (registrationinfoCommentTitle == null) {
        id = R.id.registrationinfo_comment_title;
        break missingId;
      }

      ImageView registrationinfoImage = rootView.findViewById(R.id.registrationinfo_image);
      if (registrationinfoImage == null) {
        id = R.id.registrationinfo_image;
        break missingId;
      }

      View registrationinfoInfoBox = rootView.findViewById(R.id.registrationinfo_info_box);
      if (registrationinfoInfoBox == null) {
        id = R.id.registrationinfo_info_box;
        break missingId;
      }

      TextView registrationinfoLabelCategory = rootView.findViewById(R.id.registrationinfo_label_category);
      if (registrationinfoLabelCategory == null) {
        id = R.id.registrationinfo_label_category;
        break missingId;
      }

      TextView registrationinfoLabelCategoryGroup = rootView.findViewById(R.id.registrationinfo_label_category_group);
      if (registrationinfoLabelCategoryGroup == null) {
        id = R.id.registrationinfo_label_category_group;
        break missingId;
      }

      TextView registrationinfoLabelCommentcount = rootView.findViewById(R.id.registrationinfo_label_commentcount);
      if (registrationinfoLabelCommentcount == null) {
        id = R.id.registrationinfo_label_commentcount;
        break missingId;
      }

      TextView registrationinfoLabelDetail = rootView.findViewById(R.id.registrationinfo_label_detail);
      if (registrationinfoLabelDetail == null) {
        id = R.id.registrationinfo_label_detail;
        break missingId;
      }

      TextView registrationinfoLabelDetails = rootView.findViewById(R.id.registrationinfo_label_details);
      if (registrationinfoLabelDetails == null) {
        id = R.id.registrationinfo_label_details;
        break missingId;
      }

      TextView registrationinfoLabelRecipient = rootView.findViewById(R.id.registrationinfo_label_recipient);
      if (registrationinfoLabelRecipient == null) {
        id = R.id.registrationinfo_label_recipient;
        break missingId;
      }

      // No lookup is needed here, because this field is the root itself; the cast fails with
      // ClassCastException for a root that is not a ConstraintLayout. That failure comes before
      // the status-button lookups, so a missing status button would not be reported in that case.
      ConstraintLayout registrationinfoRoot = (ConstraintLayout) rootView;

      // The four StatusButton lookups that follow must each find a view whose type is StatusButton
      // or a subclass. A view with the right ID but a different type makes the assignment throw
      // ClassCastException instead of reaching the null check.
      StatusButton statusAprove = rootView.findViewById(R.id.status_aprove);
      if (statusAprove == null) {
        id = R.id.status_aprove;
        break missingId;
      }

      StatusButton statusComplete = rootView.findViewById(R.id.status_complete);
      if (statusComplete == null) {
        id = R.id.status_complete;
        break missingId;
      }

      StatusButton statusNotApproved = rootView.findViewById(R.id.status_not_approved);
      if (statusNotApproved == null) {
        id = R.id.status_not_approved;
        break missingId;
      }

      StatusButton statusReject = rootView.findViewById(R.id.status_reject);
      if (statusReject == null) {
        id = R.id.status_reject;
        break missingId;
      }

      // This is the last lookup; once it passes, every field has a non-null view.
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        id = R.id.view_line;
        break missingId;
      }

      // Passes the cast root twice, once as rootView and once as registrationinfoRoot, so both
      // fields refer to the same ConstraintLayout.
      return new WidgetRegistrationinfoBinding((ConstraintLayout) rootView, centerLayout,
          commentView, header, imageRegistrationOpen, infoMenu, layoutClickable,
          layoutOpenRegistration, listClickableView, registrationInfoStatusbutton,
          registrationinfoCommentText, registrationinfoCommentTitle, registrationinfoImage,
          registrationinfoInfoBox, registrationinfoLabelCategory, registrationinfoLabelCategoryGroup,
          registrationinfoLabelCommentcount, registrationinfoLabelDetail, registrationinfoLabelDetails,
          registrationinfoLabelRecipient, registrationinfoRoot, statusAprove, statusComplete,
          statusNotApproved, statusReject, viewLine);
    }
    // Only reached after a break. getResourceName gives a name in package:type/entry form, so a
    // missing header appears in the message as an id entry named header.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception gives the name of the first missing ID only; any other missing views are not
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
