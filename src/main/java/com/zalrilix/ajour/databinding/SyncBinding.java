/*
 * Holds typed references to the views that R.layout.sync exposes by id, among them progress bars,
 * radio buttons, action buttons and several plain Views, under a ConstraintLayout root. Both
 * inflate overloads hand the inflated root to bind. bind checks 23 ids one after another and stops
 * at the first absent one with a NullPointerException naming it. Only when all are found is the
 * private constructor called, so each public field of a built binding is non-null. The syncRoot
 * field is not looked up; it is the root cast to ConstraintLayout.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.CircleViewShadow;
import com.dinuscxj.progressbar.CircleProgressBar;

public final class SyncBinding implements ViewBinding {
  /**
   * Same object as syncRoot; bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null in a built binding, since bind returns only after each
   * lookup succeeded.
   */
  @NonNull
  public final RelativeLayout animatedView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView finalSyncMessage;

  @NonNull
  public final View finishTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout linearLoadingView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final RadioButton radioButtoThis;

  @NonNull
  public final RadioButton radioButtonAll;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final CircleViewShadow shadowView;

  @NonNull
  public final CircleViewShadow shadowViewSync;

  @NonNull
  public final TextView synProgressBarText;

  @NonNull
  public final Button syncButtonCancel;

  @NonNull
  public final ImageButton syncButtonFinish;

  @NonNull
  public final Button syncButtonOk;

  @NonNull
  public final ConstraintLayout syncCheckboxAre;

  @NonNull
  public final TextView syncLabel;

  /**
   * CircleProgressBar comes from the com.dinuscxj.progressbar library, not from the platform.
   */
  @NonNull
  public final CircleProgressBar syncProgressBar;

  @NonNull
  public final TextView syncProgressBarImage;

  @NonNull
  public final CircleProgressBar syncProgressbarFixed;

  @NonNull
  public final ConstraintLayout syncRoot;

  @NonNull
  public final TextView textSyncProgressBar;

  @NonNull
  public final View topView;

  /**
   * Private, so instances come only from bind; the arguments are stored as given, in the same
   * order as the fields.
   */
  private SyncBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout animatedView,
      @NonNull View bottomView, @NonNull TextView finalSyncMessage, @NonNull View finishTextView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout linearLoadingView,
      @NonNull View loadingView, @NonNull RadioButton radioButtoThis,
      @NonNull RadioButton radioButtonAll, @NonNull RadioGroup radioGroup,
      @NonNull CircleViewShadow shadowView, @NonNull CircleViewShadow shadowViewSync,
      @NonNull TextView synProgressBarText, @NonNull Button syncButtonCancel,
      @NonNull ImageButton syncButtonFinish, @NonNull Button syncButtonOk,
      @NonNull ConstraintLayout syncCheckboxAre, @NonNull TextView syncLabel,
      @NonNull CircleProgressBar syncProgressBar, @NonNull TextView syncProgressBarImage,
      @NonNull CircleProgressBar syncProgressbarFixed, @NonNull ConstraintLayout syncRoot,
      @NonNull TextView textSyncProgressBar, @NonNull View topView) {
    this.rootView = rootView;
    this.animatedView = animatedView;
    this.bottomView = bottomView;
    this.finalSyncMessage = finalSyncMessage;
    this.finishTextView = finishTextView;
    this.imageView = imageView;
    this.linearLoadingView = linearLoadingView;
    this.loadingView = loadingView;
    this.radioButtoThis = radioButtoThis;
    this.radioButtonAll = radioButtonAll;
    this.radioGroup = radioGroup;
    this.shadowView = shadowView;
    this.shadowViewSync = shadowViewSync;
    this.synProgressBarText = synProgressBarText;
    this.syncButtonCancel = syncButtonCancel;
    this.syncButtonFinish = syncButtonFinish;
    this.syncButtonOk = syncButtonOk;
    this.syncCheckboxAre = syncCheckboxAre;
    this.syncLabel = syncLabel;
    this.syncProgressBar = syncProgressBar;
    this.syncProgressBarImage = syncProgressBarImage;
    this.syncProgressbarFixed = syncProgressbarFixed;
    this.syncRoot = syncRoot;
    this.textSyncProgressBar = textSyncProgressBar;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container; the caller adds
    // getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own ConstraintLayout root. Attaching
    // afterwards by hand needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup so that, after a break, the code below the block can
    // report which lookup failed.
    missingId: {
      id = R.id.animated_view;
      // Casts to the expected widget type; a view that exists under this id but is of another
      // class throws ClassCastException instead of the missing-view NullPointerException.
      RelativeLayout animatedView = (RelativeLayout) rootView.findViewById(id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      // Lookups typed as plain View, like this one and those for finish_text_view, loading_view
      // and top_view, take no cast, so any view class under the id is accepted.
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.final_sync_message;
      TextView finalSyncMessage = (TextView) rootView.findViewById(id);
      if (finalSyncMessage == null) {
        break missingId;
      }

      id = R.id.finish_text_view;
      View finishTextView = rootView.findViewById(id);
      if (finishTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_loading_view;
      ConstraintLayout linearLoadingView = (ConstraintLayout) rootView.findViewById(id);
      if (linearLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.radio_butto_this;
      // The two radio buttons and radioGroup are found separately by id across the whole tree;
      // bind does not check how they are nested.
      RadioButton radioButtoThis = (RadioButton) rootView.findViewById(id);
      if (radioButtoThis == null) {
        break missingId;
      }

      id = R.id.radio_button_all;
      RadioButton radioButtonAll = (RadioButton) rootView.findViewById(id);
      if (radioButtonAll == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      CircleViewShadow shadowView = (CircleViewShadow) rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.shadow_view_sync;
      CircleViewShadow shadowViewSync = (CircleViewShadow) rootView.findViewById(id);
      if (shadowViewSync == null) {
        break missingId;
      }

      id = R.id.syn_progressBar_text;
      TextView synProgressBarText = (TextView) rootView.findViewById(id);
      if (synProgressBarText == null) {
        break missingId;
      }

      id = R.id.sync_button_cancel;
      Button syncButtonCancel = (Button) rootView.findViewById(id);
      if (syncButtonCancel == null) {
        break missingId;
      }

      id = R.id.sync_button_finish;
      // sync_button_finish is cast to ImageButton while the ok and cancel ids are cast to Button,
      // so the layout must declare them with those types.
      ImageButton syncButtonFinish = (ImageButton) rootView.findViewById(id);
      if (syncButtonFinish == null) {
        break missingId;
      }

      id = R.id.sync_button_ok;
      Button syncButtonOk = (Button) rootView.findViewById(id);
      if (syncButtonOk == null) {
        break missingId;
      }

      id = R.id.sync_checkbox_are;
      ConstraintLayout syncCheckboxAre = (ConstraintLayout) rootView.findViewById(id);
      if (syncCheckboxAre == null) {
        break missingId;
      }

      id = R.id.sync_label;
      TextView syncLabel = (TextView) rootView.findViewById(id);
      if (syncLabel == null) {
        break missingId;
      }

      id = R.id.sync_progressBar;
      CircleProgressBar syncProgressBar = (CircleProgressBar) rootView.findViewById(id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.sync_progressBar_image;
      // sync_progressBar_image is cast to TextView, so the layout must declare a TextView or
      // subclass under that id.
      TextView syncProgressBarImage = (TextView) rootView.findViewById(id);
      if (syncProgressBarImage == null) {
        break missingId;
      }

      id = R.id.sync_progressbar_fixed;
      CircleProgressBar syncProgressbarFixed = (CircleProgressBar) rootView.findViewById(id);
      if (syncProgressbarFixed == null) {
        break missingId;
      }

      // Cast rather than looked up, so id is not reassigned and this step cannot take the
      // missing-id path. A root that is not a ConstraintLayout throws ClassCastException here,
      // before text_sync_progress_bar and top_view are checked.
      ConstraintLayout syncRoot = (ConstraintLayout) rootView;

      id = R.id.text_sync_progress_bar;
      TextView textSyncProgressBar = (TextView) rootView.findViewById(id);
      if (textSyncProgressBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as syncRoot, so getRoot() and syncRoot always
      // return the same view.
      return new SyncBinding((ConstraintLayout) rootView, animatedView, bottomView, finalSyncMessage,
          finishTextView, imageView, linearLoadingView, loadingView, radioButtoThis, radioButtonAll,
          radioGroup, shadowView, shadowViewSync, synProgressBarText, syncButtonCancel,
          syncButtonFinish, syncButtonOk, syncCheckboxAre, syncLabel, syncProgressBar,
          syncProgressBarImage, syncProgressbarFixed, syncRoot, textSyncProgressBar, topView);
    }
    // Only the first absent id is reported. With both sync_label and top_view missing, the break
    // at sync_label skips every later lookup, so the message names sync_label alone, in the
    // package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
