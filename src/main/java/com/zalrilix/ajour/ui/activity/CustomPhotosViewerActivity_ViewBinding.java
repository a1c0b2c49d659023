/*
 * Looks up the photo viewer's views inside a source view, stores them in the activity's fields,
 * and wires nine click listeners that forward taps to the activity's square, color, text, undo,
 * drawing, delete, cancel, save and drawing-surface handlers. All binding happens in the
 * constructor, so the layout must already be inflated, and the one-argument constructor searches
 * the whole window. The bound* fields keep a second reference to each clickable view so that
 * unbind can still detach the listeners after the activity's fields are nulled. unbind may run
 * only once; a second call throws.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.AjourImageViewer;
import com.zalrilix.ajour.ui.widget.CustomColorList;
import com.zalrilix.ajour.ui.widget.DrawingView;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

public class CustomPhotosViewerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private CustomPhotosViewerActivity target;

  /**
   * Only views that got a click listener have an entry here; they are kept apart from the
   * activity's fields so unbind can reach them after those fields are cleared.
   */
  private View boundSquareButton;
  private View boundColorButton;
  private View boundTextButton;
  private View boundUndoButtonImage;
  private View boundDrawingButton;
  private View boundDeleteButton;
  private View boundCancelDrawing;
  private View boundSaveDrawing;
  private View boundDrawingView;

  public CustomPhotosViewerActivity_ViewBinding(CustomPhotosViewerActivity target) {
    // The decor view is the search root, so each id below may sit anywhere in the window's
    // content; this must run after setContentView, or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CustomPhotosViewerActivity_ViewBinding(final CustomPhotosViewerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the description string naming the field and method, when
    // the id is absent, so a layout missing any of these ids cannot be bound partially.
    target._rootView = Utils.findRequiredView(source, R.id.photoviewer_root, "field '_rootView'");
    view = Utils.findRequiredView(source, R.id.photoviewer_button_square, "field '_squareButton' and method 'pressSquareButton'");
    target._squareButton = view;
    boundSquareButton = view;
    // The debouncing listener ignores further clicks on any debouncing listener until the main
    // thread runs its posted re-enable, so a quick double tap reaches pressSquareButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressSquareButton();
      }
    });

    view = Utils.findRequiredView(source, R.id.photoviewer_button_color, "field '_colorButton' and method 'pressColorButton'");
    target._colorButton = view;
    boundColorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressColorButton();
      }
    });

    // _undoButton is only looked up and gets no listener; undo taps are routed through
    // _undoButtonImage below, which calls undoDrawing.
    target._undoButton = Utils.findRequiredView(source, R.id.photoviewer_button_undo, "field '_undoButton'");
    view = Utils.findRequiredView(source, R.id.photoviewer_button_text, "field '_textButton' and method 'pressTextButton'");
    target._textButton = view;
    boundTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressTextButton();
      }
    });
    target.colorLayout = Utils.findRequiredView(source, R.id.color_layout, "field 'colorLayout'");
    view = Utils.findRequiredView(source, R.id.photoviewer_button_undo_image, "field '_undoButtonImage' and method 'undoDrawing'");
    target._undoButtonImage = view;
    boundUndoButtonImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.undoDrawing();
      }
    });
    view = Utils.findRequiredView(source, R.id.photoviewer_button_drawing, "field 'drawingButtonView' and method 'pressDrawingButton'");
    target.drawingButtonView = view;
    boundDrawingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressDrawingButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.photoviewer_button_delete, "field 'drawingButtonDelete' and method 'pressDeleteButton'");
    target.drawingButtonDelete = view;
    boundDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressDeleteButton();
      }
    });
    target._colorSlider = Utils.findRequiredViewAsType(source, R.id.colorMenuSlider, "field '_colorSlider'", MultiDirectionSlidingDrawer.class);
    target._colorList = Utils.findRequiredViewAsType(source, R.id.colorMenuContent, "field '_colorList'", CustomColorList.class);
    view = Utils.findRequiredView(source, R.id.cancel_drawing, "field 'imageCancelDrawing' and method 'cancelButton'");
    // castView checks the found view against ImageView and fails with the field description if the
    // layout uses another type; the uncast view is the one that gets the listener and is kept for
    // unbind.
    target.imageCancelDrawing = Utils.castView(view, R.id.cancel_drawing, "field 'imageCancelDrawing'", ImageView.class);
    boundCancelDrawing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_drawing, "field 'imageSaveDrawing' and method 'pressSaveDrawing'");
    target.imageSaveDrawing = Utils.castView(view, R.id.save_drawing, "field 'imageSaveDrawing'", ImageButton.class);
    boundSaveDrawing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressSaveDrawing();
      }
    });
    target.photoEditImageView = Utils.findRequiredViewAsType(source, R.id.photo_edit_iv, "field 'photoEditImageView'", AjourImageViewer.class);
    target.parentImageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parent_image_rl, "field 'parentImageRelativeLayout'", RelativeLayout.class);
    // The drawing surface itself is clickable, and a tap on it calls drawingRectangleInvoked.
    view = Utils.findRequiredView(source, R.id.drawing_view, "field 'drawingView' and method 'drawingRectangleInvoked'");
    target.drawingView = Utils.castView(view, R.id.drawing_view, "field 'drawingView'", DrawingView.class);
    boundDrawingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.drawingRectangleInvoked();
      }
    });
    target.drawingViewColorPickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawing_view_color_picker_recycler_view, "field 'drawingViewColorPickerRecyclerView'", RecyclerView.class);
    target.drawingElements = Utils.findRequiredView(source, R.id.toolBar, "field 'drawingElements'");
    target.imageDeleteButton = Utils.findRequiredViewAsType(source, R.id.photoviewer_button_delete_image, "field 'imageDeleteButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomPhotosViewerActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rootView = null;
    target._squareButton = null;

    target._colorButton = null;
    target._undoButton = null;
    target._textButton = null;
    target.colorLayout = null;
    target._undoButtonImage = null;
    target.drawingButtonView = null;
    target.drawingButtonDelete = null;
    target._colorSlider = null;
    target._colorList = null;
    target.imageCancelDrawing = null;
    target.imageSaveDrawing = null;
    target.photoEditImageView = null;
    target.parentImageRelativeLayout = null;
    target.drawingView = null;
    target.drawingViewColorPickerRecyclerView = null;
    target.drawingElements = null;
    target.imageDeleteButton = null;

    // Each anonymous listener captures the activity, so removing it drops that reference; the
    // bound* copies are used because the matching target fields were already nulled above.
    boundSquareButton.setOnClickListener(null);
    boundSquareButton = null;
    boundColorButton.setOnClickListener(null);
    boundColorButton = null;
    boundTextButton.setOnClickListener(null);
    boundTextButton = null;
    boundUndoButtonImage.setOnClickListener(null);
    boundUndoButtonImage = null;
    boundDrawingButton.setOnClickListener(null);
    boundDrawingButton = null;
    boundDeleteButton.setOnClickListener(null);
    boundDeleteButton = null;
    boundCancelDrawing.setOnClickListener(null);
    boundCancelDrawing = null;
    boundSaveDrawing.setOnClickListener(null);
    boundSaveDrawing = null;
    boundDrawingView.setOnClickListener(null);
    boundDrawingView = null;
  }
}
