/*
 * Collects the fourteen views of the comment sublayout into public final fields. These include the
 * sliding drawer with its handle and content, two guidelines, a horizontal image strip, the
 * comment list with its empty-state text, an input field and add and save buttons. inflate
 * attaches the layout's views to a caller-supplied parent and binds from that parent. bind can
 * also be used alone on a subtree that already contains them. Every lookup must succeed, or bind
 * throws and names the first missing id.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

import java.util.Objects;

public final class RegistrationSublayoutCommentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout commentContent;

  @NonNull
  public final View commentHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer commentSlider;

  /**
   * Guidelines are ordinary views in the tree, so they are looked up and required like any other
   * view; bind fails if either is absent.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * imagesView and layoutImages are bound separately, so code can reach the scroll container and
   * the LinearLayout held in it without casting.
   */
  @NonNull
  public final HorizontalScrollView imagesView;

  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageButton registrationCommentButtonAddComment;

  @NonNull
  public final Button registrationCommentButtonSave;

  @NonNull
  public final EditText registrationCommentInputText;

  @NonNull
  public final ListView registrationCommentList;

  /**
   * Bound as its own required field; bind does not connect it to registrationCommentList.
   */
  @NonNull
  public final TextView registrationCommentListEmpty;

  @NonNull
  public final TextView registrationCommentText;

  private RegistrationSublayoutCommentBinding(@NonNull View rootView,
      @NonNull ConstraintLayout commentContent, @NonNull View commentHandle,
      @NonNull MultiDirectionSlidingDrawer commentSlider, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull HorizontalScrollView imagesView,
      @NonNull LinearLayout layoutImages, @NonNull View lineView,
      @NonNull ImageButton registrationCommentButtonAddComment,
      @NonNull Button registrationCommentButtonSave,
      @NonNull EditText registrationCommentInputText, @NonNull ListView registrationCommentList,
      @NonNull TextView registrationCommentListEmpty, @NonNull TextView registrationCommentText) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentHandle = commentHandle;
    this.commentSlider = commentSlider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imagesView = imagesView;
    this.layoutImages = layoutImages;
    this.lineView = lineView;
    this.registrationCommentButtonAddComment = registrationCommentButtonAddComment;
    this.registrationCommentButtonSave = registrationCommentButtonSave;
    this.registrationCommentInputText = registrationCommentInputText;
    this.registrationCommentList = registrationCommentList;
    this.registrationCommentListEmpty = registrationCommentListEmpty;
    this.registrationCommentText = registrationCommentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before anything is inflated; without this
    // the views would have nowhere to attach and bind would have no root.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this inflate overload attaches the views to it. The View it returns
    // is discarded because bind starts from parent.
    inflater.inflate(R.layout.registration_sublayout_comment, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order and stop at the first null, leaving id on the missing view. For
    // example, if only guideline_start is absent, the first four lookups succeed, id becomes
    // R.id.guideline_start, and the remaining nine ids are never searched.
    missingId: {
      id = R.id.commentContent;
      // findViewById searches rootView and its descendants and returns the first match. If the
      // parent holds two copies of this sublayout, only the first copy's views are bound.
      ConstraintLayout commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentHandle;
      View commentHandle = rootView.findViewById(id);
      if (commentHandle == null) {
        break missingId;
      }

      id = R.id.commentSlider;
      MultiDirectionSlidingDrawer commentSlider = rootView.findViewById(id);
      if (commentSlider == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.images_view;
      HorizontalScrollView imagesView = rootView.findViewById(id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.layout_images;
      LinearLayout layoutImages = rootView.findViewById(id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.registration_comment_button_add_comment;
      ImageButton registrationCommentButtonAddComment = rootView.findViewById(id);
      if (registrationCommentButtonAddComment == null) {
        break missingId;
      }

      id = R.id.registration_comment_button_save;
      Button registrationCommentButtonSave = rootView.findViewById(id);
      if (registrationCommentButtonSave == null) {
        break missingId;
      }

      id = R.id.registration_comment_input_text;
      EditText registrationCommentInputText = rootView.findViewById(id);
      if (registrationCommentInputText == null) {
        break missingId;
      }

      id = R.id.registration_comment_list;
      ListView registrationCommentList = rootView.findViewById(id);
      if (registrationCommentList == null) {
        break missingId;
      }

      id = R.id.registration_comment_list_empty;
      TextView registrationCommentListEmpty = rootView.findViewById(id);
      if (registrationCommentListEmpty == null) {
        break missingId;
      }

      id = R.id.registration_comment_text;
      TextView registrationCommentText = rootView.findViewById(id);
      if (registrationCommentText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null, so every field of the new binding
      // is set.
      return new RegistrationSublayoutCommentBinding(rootView, commentContent, commentHandle,
          commentSlider, guidelineEnd, guidelineStart, imagesView, layoutImages, lineView,
          registrationCommentButtonAddComment, registrationCommentButtonSave,
          registrationCommentInputText, registrationCommentList, registrationCommentListEmpty,
          registrationCommentText);
    }
    // Reports the name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
