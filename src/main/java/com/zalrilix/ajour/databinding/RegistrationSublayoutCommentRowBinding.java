/*
 * Binds one comment row, a ConstraintLayout that holds an image layout, a comment image and four
 * text views. Unlike the sublayouts that merge into a parent, each inflate here creates its own
 * root and only optionally adds it to a parent, so the row can be inflated on its own, for example
 * for a list item. bind requires the root to be a ConstraintLayout and all six child ids to be
 * present.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class RegistrationSublayoutCommentRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView registrationLogRowImgComment;

  @NonNull
  public final TextView registrationLogRowLabelDate;

  @NonNull
  public final TextView registrationLogRowLabelName;

  @NonNull
  public final TextView registrationLogRowLabelSeperator;

  @NonNull
  public final TextView registrationLogRowLabelText;

  private RegistrationSublayoutCommentRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageLayout, @NonNull ImageView registrationLogRowImgComment,
      @NonNull TextView registrationLogRowLabelDate, @NonNull TextView registrationLogRowLabelName,
      @NonNull TextView registrationLogRowLabelSeperator,
      @NonNull TextView registrationLogRowLabelText) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.registrationLogRowImgComment = registrationLogRowImgComment;
    this.registrationLogRowLabelDate = registrationLogRowLabelDate;
    this.registrationLogRowLabelName = registrationLogRowLabelName;
    this.registrationLogRowLabelSeperator = registrationLogRowLabelSeperator;
    this.registrationLogRowLabelText = registrationLogRowLabelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutCommentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationSublayoutCommentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; if a parent is given it only supplies the root's layout
    // params. Attaching is decided on the next lines.
    View root = inflater.inflate(R.layout.registration_sublayout_comment_row, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called directly. With
    // false, the row stays detached and the caller adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds from the newly inflated root, not from parent, so lookups are limited to this row even
    // when parent holds other rows with the same ids.
    return bind(root);
  }

  @NonNull
  public static RegistrationSublayoutCommentRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each null lookup breaks out with id set to the missing view. For example, a missing
    // registration_log_row_label_name is reported after the image and date lookups succeed, and
    // the last two lookups never run.
    missingId: {
      id = R.id.image_layout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.registration_log_row_img_comment;
      ImageView registrationLogRowImgComment = rootView.findViewById(id);
      if (registrationLogRowImgComment == null) {
        break missingId;
      }

      id = R.id.registration_log_row_label_date;
      TextView registrationLogRowLabelDate = rootView.findViewById(id);
      if (registrationLogRowLabelDate == null) {
        break missingId;
      }

      id = R.id.registration_log_row_label_name;
      TextView registrationLogRowLabelName = rootView.findViewById(id);
      if (registrationLogRowLabelName == null) {
        break missingId;
      }

      id = R.id.registration_log_row_label_seperator;
      TextView registrationLogRowLabelSeperator = rootView.findViewById(id);
      if (registrationLogRowLabelSeperator == null) {
        break missingId;
      }

      id = R.id.registration_log_row_label_text;
      TextView registrationLogRowLabelText = rootView.findViewById(id);
      if (registrationLogRowLabelText == null) {
        break missingId;
      }

      // The cast comes only after the six lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new RegistrationSublayoutCommentRowBinding((ConstraintLayout) rootView, imageLayout,
          registrationLogRowImgComment, registrationLogRowLabelDate, registrationLogRowLabelName,
          registrationLogRowLabelSeperator, registrationLogRowLabelText);
    }
    // Builds the error from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
