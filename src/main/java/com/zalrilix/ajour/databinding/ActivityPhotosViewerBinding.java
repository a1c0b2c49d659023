/*
 * Gives one object with typed references to the views of the activity_photos_viewer layout,
 * including the custom DrawingView and AjourImageViewer widgets. The inflate overloads inflate the
 * layout and pass its root to bind. bind runs twenty-one id lookups in a fixed order, reuses the
 * root itself as photoviewerRoot, and builds the instance only when every lookup succeeds.
 * Otherwise it throws an exception naming the first id it could not find, so anyone holding this
 * binding never sees a null field.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.AjourImageViewer;
import com.zalrilix.ajour.ui.widget.DrawingView;

public final class ActivityPhotosViewerBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind stores the same object in photoviewerRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelDrawing;

  @NonNull
  public final View cancelView;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final ImageView colorPickerImage;

  /**
   * Several references, such as this one, are typed only as View, so callers must cast them to use
   * any subclass methods. bind accepts whatever class the layout places under that id.
   */
  @NonNull
  public final View controlLayout;

  /**
   * Declared with the layout's own widget type, so bind throws ClassCastException if the view
   * found under drawing_view is of some other class.
   */
  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final RecyclerView drawingViewColorPickerRecyclerView;

  @NonNull
  public final RelativeLayout parentImageRl;

  /**
   * Typed as AjourImageViewer, so callers reach that widget's own methods without casting.
   */
  @NonNull
  public final AjourImageViewer photoEditIv;

  @NonNull
  public final View photoviewerButtonColor;

  @NonNull
  public final View photoviewerButtonDelete;

  @NonNull
  public final ImageView photoviewerButtonDeleteImage;

  @NonNull
  public final View photoviewerButtonDrawing;

  @NonNull
  public final View photoviewerButtonSquare;

  @NonNull
  public final View photoviewerButtonText;

  @NonNull
  public final View photoviewerButtonUndo;

  @NonNull
  public final ImageView photoviewerButtonUndoImage;

  /**
   * The same object as rootView. bind sets it by casting the root rather than by a lookup, so it
   * can never be the id reported as missing.
   */
  @NonNull
  public final ConstraintLayout photoviewerRoot;

  @NonNull
  public final ImageButton saveDrawing;

  @NonNull
  public final View saveView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final View toolBar;

  /**
   * Private, so the only way to obtain an instance here is bind, which passes every view as
   * non-null and in field order.
   */
  private ActivityPhotosViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelDrawing, @NonNull View cancelView, @NonNull LinearLayout colorLayout,
      @NonNull ImageView colorPickerImage, @NonNull View controlLayout,
      @NonNull DrawingView drawingView,
      @NonNull RecyclerView drawingViewColorPickerRecyclerView,
      @NonNull RelativeLayout parentImageRl, @NonNull AjourImageViewer photoEditIv,
      @NonNull View photoviewerButtonColor, @NonNull View photoviewerButtonDelete,
      @NonNull ImageView photoviewerButtonDeleteImage, @NonNull View photoviewerButtonDrawing,
      @NonNull View photoviewerButtonSquare, @NonNull View photoviewerButtonText,
      @NonNull View photoviewerButtonUndo, @NonNull ImageView photoviewerButtonUndoImage,
      @NonNull ConstraintLayout photoviewerRoot, @NonNull ImageButton saveDrawing,
      @NonNull View saveView, @NonNull View spaceView, @NonNull View toolBar) {
    this.rootView = rootView;
    this.cancelDrawing = cancelDrawing;
    this.cancelView = cancelView;
    this.colorLayout = colorLayout;
    this.colorPickerImage = colorPickerImage;
    this.controlLayout = controlLayout;
    this.drawingView = drawingView;
    this.drawingViewColorPickerRecyclerView = drawingViewColorPickerRecyclerView;
    this.parentImageRl = parentImageRl;
    this.photoEditIv = photoEditIv;
    this.photoviewerButtonColor = photoviewerButtonColor;
    this.photoviewerButtonDelete = photoviewerButtonDelete;
    this.photoviewerButtonDeleteImage = photoviewerButtonDeleteImage;
    this.photoviewerButtonDrawing = photoviewerButtonDrawing;
    this.photoviewerButtonSquare = photoviewerButtonSquare;
    this.photoviewerButtonText = photoviewerButtonText;
    this.photoviewerButtonUndo = photoviewerButtonUndo;
    this.photoviewerButtonUndoImage = photoviewerButtonUndoImage;
    this.photoviewerRoot = photoviewerRoot;
    this.saveDrawing = saveDrawing;
    this.saveView = saveView;
    this.spaceView = spaceView;
    this.toolBar = toolBar;
  }

  /**
   * Satisfies ViewBinding by returning the ConstraintLayout that bind was given, not any parent it
   * was later attached to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root instead of the parent, and bind
    // needs that root. Attaching happens only in the step below; a true flag with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_photos_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found, and later views are never looked up. A lookup that finds a view of the wrong class
    // throws ClassCastException instead of breaking out.
    missingId: {
      id = R.id.cancel_drawing;
      ImageView cancelDrawing = rootView.findViewById(id);
      if (cancelDrawing == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      View cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.color_layout;
      LinearLayout colorLayout = rootView.findViewById(id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.color_picker_image;
      ImageView colorPickerImage = rootView.findViewById(id);
      if (colorPickerImage == null) {
        break missingId;
      }

      id = R.id.control_layout;
      View controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      DrawingView drawingView = rootView.findViewById(id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.drawing_view_color_picker_recycler_view;
      RecyclerView drawingViewColorPickerRecyclerView = rootView.findViewById(id);
      if (drawingViewColorPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.parent_image_rl;
      RelativeLayout parentImageRl = rootView.findViewById(id);
      if (parentImageRl == null) {
        break missingId;
      }

      id = R.id.photo_edit_iv;
      AjourImageViewer photoEditIv = rootView.findViewById(id);
      if (photoEditIv == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_color;
      View photoviewerButtonColor = rootView.findViewById(id);
      if (photoviewerButtonColor == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_delete;
      View photoviewerButtonDelete = rootView.findViewById(id);
      if (photoviewerButtonDelete == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_delete_image;
      ImageView photoviewerButtonDeleteImage = rootView.findViewById(id);
      if (photoviewerButtonDeleteImage == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_drawing;
      View photoviewerButtonDrawing = rootView.findViewById(id);
      if (photoviewerButtonDrawing == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_square;
      View photoviewerButtonSquare = rootView.findViewById(id);
      if (photoviewerButtonSquare == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_text;
      View photoviewerButtonText = rootView.findViewById(id);
      if (photoviewerButtonText == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_undo;
      View photoviewerButtonUndo = rootView.findViewById(id);
      if (photoviewerButtonUndo == null) {
        break missingId;
      }

      id = R.id.photoviewer_button_undo_image;
      ImageView photoviewerButtonUndoImage = rootView.findViewById(id);
      if (photoviewerButtonUndoImage == null) {
        break missingId;
      }

      // No lookup here: the root view is used directly. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, and it does so before save_drawing is checked.
      ConstraintLayout photoviewerRoot = (ConstraintLayout) rootView;

      id = R.id.save_drawing;
      ImageButton saveDrawing = rootView.findViewById(id);
      if (saveDrawing == null) {
        break missingId;
      }

      id = R.id.save_view;
      View saveView = rootView.findViewById(id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views. rootView and photoviewerRoot are
      // passed as the same object.
      return new ActivityPhotosViewerBinding((ConstraintLayout) rootView, cancelDrawing, cancelView,
          colorLayout, colorPickerImage, controlLayout, drawingView,
          drawingViewColorPickerRecyclerView, parentImageRl, photoEditIv, photoviewerButtonColor,
          photoviewerButtonDelete, photoviewerButtonDeleteImage, photoviewerButtonDrawing,
          photoviewerButtonSquare, photoviewerButtonText, photoviewerButtonUndo,
          photoviewerButtonUndoImage, photoviewerRoot, saveDrawing, saveView, spaceView, toolBar);
    }
    // Converts the numeric id into its full resource name for the message, for example
    // com.zalrilix.ajour:id/save_view when only save_view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
