/*
 * Keeps typed references to the views of the widget_registrationview_info layout: comment and
 * label TextViews, images, shadow, top and line views, clickable areas, and four StatusButtons.
 * inflate builds the layout and passes its root to bind, and bind can also be called on a view
 * that is already inflated. bind looks up each child in a fixed order, fails fast on the first
 * missing ID, and otherwise passes every reference to the private constructor. The root
 * ConstraintLayout is stored twice, as rootView and as registrationinfoRoot.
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
import com.zalrilix.ajour.ui.widget.StatusButton;

public final class WidgetRegistrationviewInfoBinding implements ViewBinding {
  /**
   * This field and registrationinfoRoot hold the same ConstraintLayout, because bind takes both
   * from the root view that was passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout commentView;

  @NonNull
  public final ImageView imageRegistrationOpen;

  @NonNull
  public final View infoShadowView;

  /**
   * Typed here as a RelativeLayout, so the view with this ID in the layout must be a
   * RelativeLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutClickable;

  @NonNull
  public final LinearLayout layoutOpenRegistration;

  @NonNull
  public final View listClickableView;

  @NonNull
  public final StatusButton registrationinfoButtonApprove;

  @NonNull
  public final StatusButton registrationinfoButtonCompleteRecipient;

  @NonNull
  public final StatusButton registrationinfoButtonRejectRecipient;

  @NonNull
  public final StatusButton registrationinfoButtonRejectSender;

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
  public final TextView registrationinfoLabelDetails;

  @NonNull
  public final ConstraintLayout registrationinfoRoot;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final View topView;

  @NonNull
  public final View viewLine;

  /**
   * The private constructor is called only from bind, once every lookup has returned a view, which
   * is what makes the NonNull annotations on the fields true.
   */
  private WidgetRegistrationviewInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout commentView, @NonNull ImageView imageRegistrationOpen,
      @NonNull View infoShadowView, @NonNull RelativeLayout layoutClickable,
      @NonNull LinearLayout layoutOpenRegistration, @NonNull View listClickableView,
      @NonNull StatusButton registrationinfoButtonApprove,
      @NonNull StatusButton registrationinfoButtonCompleteRecipient,
      @NonNull StatusButton registrationinfoButtonRejectRecipient,
      @NonNull StatusButton registrationinfoButtonRejectSender,
      @NonNull TextView registrationinfoCommentText,
      @NonNull TextView registrationinfoCommentTitle, @NonNull ImageView registrationinfoImage,
      @NonNull View registrationinfoInfoBox, @NonNull TextView registrationinfoLabelCategory,
      @NonNull TextView registrationinfoLabelCategoryGroup,
      @NonNull TextView registrationinfoLabelCommentcount,
      @NonNull TextView registrationinfoLabelDetails,
      @NonNull ConstraintLayout registrationinfoRoot, @NonNull TextView textComment,
      @NonNull View topView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.imageRegistrationOpen = imageRegistrationOpen;
    this.infoShadowView = infoShadowView;
    this.layoutClickable = layoutClickable;
    this.layoutOpenRegistration = layoutOpenRegistration;
    this.listClickableView = listClickableView;
    this.registrationinfoButtonApprove = registrationinfoButtonApprove;
    this.registrationinfoButtonCompleteRecipient = registrationinfoButtonCompleteRecipient;
    this.registrationinfoButtonRejectRecipient = registrationinfoButtonRejectRecipient;
    this.registrationinfoButtonRejectSender = registrationinfoButtonRejectSender;
    this.registrationinfoCommentText = registrationinfoCommentText;
    this.registrationinfoCommentTitle = registrationinfoCommentTitle;
    this.registrationinfoImage = registrationinfoImage;
    this.registrationinfoInfoBox = registrationinfoInfoBox;
    this.registrationinfoLabelCategory = registrationinfoLabelCategory;
    this.registrationinfoLabelCategoryGroup = registrationinfoLabelCategoryGroup;
    this.registrationinfoLabelCommentcount = registrationinfoLabelCommentcount;
    this.registrationinfoLabelDetails = registrationinfoLabelDetails;
    this.registrationinfoRoot = registrationinfoRoot;
    this.textComment = textComment;
    this.topView = topView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout, the same object held by registrationinfoRoot.
    return rootView;
  }

  @NonNull
  public static WidgetRegistrationviewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRegistrationviewInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the parent only provides layout parameters here. When
    // attachToParent is true, the root is added afterwards by addView, and a parent is then
    // required.
    View root = inflater.inflate(R.layout.widget_registrationview_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static WidgetRegistrationviewInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check assigns id and breaks out of this labelled block. The return inside the
    // block is the only successful exit, so the lines after the block run only for a missing view.
    missingId: {
      // Lookups go in this fixed order and the first miss ends the search. With both comment_view
      // and top_view absent, only comment_view is named in the exception.
      RelativeLayout commentView = rootView.findViewById(R.id.comment_view);
      if (commentView == null) {
        id = R.id.comment_view;
        break missingId;
      }

      ImageView imageRegistrationOpen = rootView.findViewById(R.id.image_registration_open);
      if (imageRegistrationOpen == null) {
        id = R.id.image_registration_open;
        break missingId;
      }

      View infoShadowView = rootView.findViewById(R.id.info_shadow_view);
      if (infoShadowView == null) {
        id = R.id.info_shadow_view;
        break missingId;
      }

      RelativeLayout layoutClickable = rootView.findViewById(R.id.layout_clickable);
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

      // The four StatusButton lookups that follow need views of type StatusButton or a subclass. A
      // view with the ID but another type causes ClassCastException on assignment, not the
      // missing-view exception.
      StatusButton registrationinfoButtonApprove = rootView.findViewById(R.id.registrationinfo_button_approve);
      if (registrationinfoButtonApprove == null) {
        id = R.id.registrationinfo_button_approve;
        break missingId;
      }

      StatusButton registrationinfoButtonCompleteRecipient = rootView.findViewById(R.id.registrationinfo_button_complete_recipient);
      if (registrationinfoButtonCompleteRecipient == null) {
        id = R.id.registrationinfo_button_complete_recipient;
        break missingId;
      }

      StatusButton registrationinfoButtonRejectRecipient = rootView.findViewById(R.id.registrationinfo_button_reject_recipient);
      if (registrationinfoButtonRejectRecipient == null) {
        id = R.id.registrationinfo_button_reject_recipient;
        break missingId;
      }

      StatusButton registrationinfoButtonRejectSender = rootView.findViewById(R.id.registrationinfo_button_reject_sender);
      if (registrationinfoButtonRejectSender == null) {
        id = R.id.registrationinfo_button_reject_sender;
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

      TextView registrationinfoLabelDetails = rootView.findViewById(R.id.registrationinfo_label_details);
      if (registrationinfoLabelDetails == null) {
        id = R.id.registrationinfo_label_details;
        break missingId;
      }

      // The root is cast rather than looked up, so this field cannot be reported as missing. A
      // root that is not a ConstraintLayout throws ClassCastException here, before text_comment,
      // top_view and view_line are checked.
      ConstraintLayout registrationinfoRoot = (ConstraintLayout) rootView;

      TextView textComment = rootView.findViewById(R.id.text_comment);
      if (textComment == null) {
        id = R.id.text_comment;
        break missingId;
      }

      View topView = rootView.findViewById(R.id.top_view);
      if (topView == null) {
        id = R.id.top_view;
        break missingId;
      }

      // Final lookup; when it passes, every reference the constructor needs is non-null.
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        id = R.id.view_line;
        break missingId;
      }

      // The cast root is given as rootView, and registrationinfoRoot is passed later in the
      // argument list, so both fields point at one ConstraintLayout.
      return new WidgetRegistrationviewInfoBinding((ConstraintLayout) rootView, commentView,
          imageRegistrationOpen, infoShadowView, layoutClickable, layoutOpenRegistration,
          listClickableView, registrationinfoButtonApprove, registrationinfoButtonCompleteRecipient,
          registrationinfoButtonRejectRecipient, registrationinfoButtonRejectSender,
          registrationinfoCommentText, registrationinfoCommentTitle, registrationinfoImage,
          registrationinfoInfoBox, registrationinfoLabelCategory, registrationinfoLabelCategoryGroup,
          registrationinfoLabelCommentcount, registrationinfoLabelDetails, registrationinfoRoot,
          textComment, topView, viewLine);
    }
    // Only reached through a break. getResourceName turns the stored ID into a name of the form
    // package:type/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports just the first missing ID; views after it in the order were never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
