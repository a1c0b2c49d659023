/*
 * Binds the views of the drawing screen layout. Its SlidingMenu root holds a horizontally
 * scrolling toolbar of ToolbarButton controls, a PointViewer, a registration-type area and an
 * included header. Both inflate methods end in bind, which finds each required child under the
 * root by ID and hands them to the private constructor. The included header is not stored as a raw
 * view; bind wraps it in a HeaderBinding, so callers reach its children through the header field.
 * If any required ID is not found, bind stops at the first one and throws a NullPointerException
 * naming it, so no partly filled binding is returned.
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
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.PointViewer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

/**
 * A view binding class for the layout {@code /res/layout/drawing.xml}.
 *
 * <p>This class provides convenient references to elements within the view. Its views are stored
 * in fields of the generated class for quick access. An instance can be acquired from a view
 * hierarchy, such as from a fragment or activity (or any other root view).
 *
 */
public final class DrawingBinding implements ViewBinding {
  /**
   * This is the same SlidingMenu object as drawerLayout and is kept separately so getRoot can
   * return it.
   */
  @NonNull
  private final SlidingMenu rootView;

  /**
   * This is the root itself, exposed under its layout ID. It is taken by a cast, not found by a
   * child lookup.
   */
  @NonNull
  public final SlidingMenu drawerLayout;

  @NonNull
  public final ToolbarButton drawingviewerButtonArchive;

  @NonNull
  public final ToolbarButton drawingviewerButtonBack;

  @NonNull
  public final ToolbarButton drawingviewerButtonCancel;

  @NonNull
  public final ToolbarButton drawingviewerButtonFilter;

  @NonNull
  public final ToolbarButton drawingviewerButtonMultiplemarks;

  @NonNull
  public final ToolbarButton drawingviewerButtonOk;

  @NonNull
  public final ToolbarButton drawingviewerButtonRegistrationList;

  @NonNull
  public final ToolbarButton drawingviewerButtonRegistrationtype;

  @NonNull
  public final ToolbarButton drawingviewerButtonSync;

  @NonNull
  public final PointViewer drawingviewerPointView;

  /**
   * It is typed as a plain View, so callers must cast it to use any subclass methods.
   */
  @NonNull
  public final View drawingviewerRoot;

  @NonNull
  public final LinearLayout drawingviewerToolbar;

  @NonNull
  public final HorizontalScrollView drawingviewerToolbarScroller;

  /**
   * This holds a nested binding over the included header view, not the view itself.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TextView registrationType;

  @NonNull
  public final View registrationTypeView;

  @NonNull
  public final ImageView typeImage;

  private DrawingBinding(@NonNull SlidingMenu rootView, @NonNull SlidingMenu drawerLayout,
      @NonNull ToolbarButton drawingviewerButtonArchive,
      @NonNull ToolbarButton drawingviewerButtonBack,
      @NonNull ToolbarButton drawingviewerButtonCancel,
      @NonNull ToolbarButton drawingviewerButtonFilter,
      @NonNull ToolbarButton drawingviewerButtonMultiplemarks,
      @NonNull ToolbarButton drawingviewerButtonOk,
      @NonNull ToolbarButton drawingviewerButtonRegistrationList,
      @NonNull ToolbarButton drawingviewerButtonRegistrationtype,
      @NonNull ToolbarButton drawingviewerButtonSync,
      @NonNull PointViewer drawingviewerPointView, @NonNull View drawingviewerRoot,
      @NonNull LinearLayout drawingviewerToolbar,
      @NonNull HorizontalScrollView drawingviewerToolbarScroller, @NonNull HeaderBinding header,
      @NonNull TextView registrationType, @NonNull View registrationTypeView,
      @NonNull ImageView typeImage) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.drawingviewerButtonArchive = drawingviewerButtonArchive;
    this.drawingviewerButtonBack = drawingviewerButtonBack;
    this.drawingviewerButtonCancel = drawingviewerButtonCancel;
    this.drawingviewerButtonFilter = drawingviewerButtonFilter;
    this.drawingviewerButtonMultiplemarks = drawingviewerButtonMultiplemarks;
    this.drawingviewerButtonOk = drawingviewerButtonOk;
    this.drawingviewerButtonRegistrationList = drawingviewerButtonRegistrationList;
    this.drawingviewerButtonRegistrationtype = drawingviewerButtonRegistrationtype;
    this.drawingviewerButtonSync = drawingviewerButtonSync;
    this.drawingviewerPointView = drawingviewerPointView;
    this.drawingviewerRoot = drawingviewerRoot;
    this.drawingviewerToolbar = drawingviewerToolbar;
    this.drawingviewerToolbarScroller = drawingviewerToolbarScroller;
    this.header = header;
    this.registrationType = registrationType;
    this.registrationTypeView = registrationTypeView;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching
    // separately keeps the return value the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.drawing, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, otherwise this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported.
    int id;
    // The order of lookups decides which ID is reported. For example, if both
    // drawingviewer_button_sync and type_image are absent, the sync button is checked earlier, so
    // its ID appears in the message.
    missingId: {
      // The cast runs before any child lookup, so a root that is not a SlidingMenu fails with a
      // ClassCastException before any missing-view check.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.drawingviewer_button_archive;
      // findViewById searches the root and its descendants and returns null when nothing matches,
      // and each null check below relies on that.
      ToolbarButton drawingviewerButtonArchive = rootView.findViewById(id);
      if (drawingviewerButtonArchive == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_back;
      ToolbarButton drawingviewerButtonBack = rootView.findViewById(id);
      if (drawingviewerButtonBack == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_cancel;
      ToolbarButton drawingviewerButtonCancel = rootView.findViewById(id);
      if (drawingviewerButtonCancel == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_filter;
      ToolbarButton drawingviewerButtonFilter = rootView.findViewById(id);
      if (drawingviewerButtonFilter == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_multiplemarks;
      ToolbarButton drawingviewerButtonMultiplemarks = rootView.findViewById(id);
      if (drawingviewerButtonMultiplemarks == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_ok;
      ToolbarButton drawingviewerButtonOk = rootView.findViewById(id);
      if (drawingviewerButtonOk == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_registrationList;
      ToolbarButton drawingviewerButtonRegistrationList = rootView.findViewById(id);
      if (drawingviewerButtonRegistrationList == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_registrationtype;
      ToolbarButton drawingviewerButtonRegistrationtype = rootView.findViewById(id);
      if (drawingviewerButtonRegistrationtype == null) {
        break missingId;
      }

      id = R.id.drawingviewer_button_sync;
      ToolbarButton drawingviewerButtonSync = rootView.findViewById(id);
      if (drawingviewerButtonSync == null) {
        break missingId;
      }

      id = R.id.drawingviewer_pointView;
      PointViewer drawingviewerPointView = rootView.findViewById(id);
      if (drawingviewerPointView == null) {
        break missingId;
      }

      id = R.id.drawingviewer_root;
      View drawingviewerRoot = rootView.findViewById(id);
      if (drawingviewerRoot == null) {
        break missingId;
      }

      id = R.id.drawingviewer_toolbar;
      LinearLayout drawingviewerToolbar = rootView.findViewById(id);
      if (drawingviewerToolbar == null) {
        break missingId;
      }

      id = R.id.drawingviewer_toolbar_scroller;
      HorizontalScrollView drawingviewerToolbarScroller = rootView.findViewById(id);
      if (drawingviewerToolbarScroller == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is first looked up as a plain view, so a missing include is reported like any
      // other missing ID.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The wrap happens only after the header view is known to exist; HeaderBinding.bind then
      // handles the header's own children.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.registration_type;
      TextView registrationType = rootView.findViewById(id);
      if (registrationType == null) {
        break missingId;
      }

      id = R.id.registration_type_view;
      View registrationTypeView = rootView.findViewById(id);
      if (registrationTypeView == null) {
        break missingId;
      }

      id = R.id.type_image;
      ImageView typeImage = rootView.findViewById(id);
      if (typeImage == null) {
        break missingId;
      }

      // rootView is cast again here, but it is the same object already cast for drawerLayout, so
      // both fields refer to one view.
      return new DrawingBinding((SlidingMenu) rootView, drawerLayout, drawingviewerButtonArchive,
          drawingviewerButtonBack, drawingviewerButtonCancel, drawingviewerButtonFilter,
          drawingviewerButtonMultiplemarks, drawingviewerButtonOk,
          drawingviewerButtonRegistrationList, drawingviewerButtonRegistrationtype,
          drawingviewerButtonSync, drawingviewerPointView, drawingviewerRoot,
          drawingviewerToolbar, drawingviewerToolbarScroller, binding_header, registrationType,
          registrationTypeView, typeImage);
    }
    // Reached only through a break, with id still holding the ID that failed; getResourceName
    // converts it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
