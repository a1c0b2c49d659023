/*
 * Holds typed references to the views of the registration list screen, so callers read fields
 * instead of looking views up. inflate turns the registrationlist layout into views and hands its
 * root to bind. bind finds each required view by id below that root, wraps the header and
 * project-list views in their own bindings, and builds the object only when every lookup succeeds.
 * All fields are final and set once in the private constructor, so a binding keeps pointing at the
 * one view tree it was built from.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class RegistrationlistBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind gets it by casting the view it was given to
   * SlidingMenu, so it is the same object as drawerLayout.
   */
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final AppCompatButton createRegistrationFAB;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot hold the same
   * SlidingMenu.
   */
  @NonNull
  public final SlidingMenu drawerLayout;

  @NonNull
  public final View drawingviewerToolbarScroller;

  /**
   * A nested binding, built by HeaderBinding.bind from the view bind found under R.id.header, not
   * the raw view.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * A nested binding, built by ProjectViewSublayoutBinding.bind from the view found under
   * R.id.projct_view_list.
   */
  @NonNull
  public final ProjectViewSublayoutBinding projctViewList;

  @NonNull
  public final ToolbarButton registrationlistButtonBack;

  @NonNull
  public final ToolbarButton registrationlistButtonFilter;

  @NonNull
  public final ToolbarButton registrationlistButtonNew;

  @NonNull
  public final ListView registrationlistList;

  @NonNull
  public final View registrationlistRoot;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final View typeLayout;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final ImageView typeOpenImage;

  /**
   * Only bind calls this, after it has checked each looked-up view for null, so no public field is
   * ever null.
   */
  private RegistrationlistBinding(@NonNull SlidingMenu rootView,
      @NonNull AppCompatButton createRegistrationFAB, @NonNull SlidingMenu drawerLayout,
      @NonNull View drawingviewerToolbarScroller, @NonNull HeaderBinding header,
      @NonNull ProjectViewSublayoutBinding projctViewList,
      @NonNull ToolbarButton registrationlistButtonBack,
      @NonNull ToolbarButton registrationlistButtonFilter,
      @NonNull ToolbarButton registrationlistButtonNew, @NonNull ListView registrationlistList,
      @NonNull View registrationlistRoot, @NonNull ImageView typeImage, @NonNull View typeLayout,
      @NonNull TextView typeName, @NonNull ImageView typeOpenImage) {
    this.rootView = rootView;
    this.createRegistrationFAB = createRegistrationFAB;
    this.drawerLayout = drawerLayout;
    this.drawingviewerToolbarScroller = drawingviewerToolbarScroller;
    this.header = header;
    this.projctViewList = projctViewList;
    this.registrationlistButtonBack = registrationlistButtonBack;
    this.registrationlistButtonFilter = registrationlistButtonFilter;
    this.registrationlistButtonNew = registrationlistButtonNew;
    this.registrationlistList = registrationlistList;
    this.registrationlistRoot = registrationlistRoot;
    this.typeImage = typeImage;
    this.typeLayout = typeLayout;
    this.typeName = typeName;
    this.typeOpenImage = typeOpenImage;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container supplies layout parameters and the root
   * is left detached.
   */
  @NonNull
  public static RegistrationlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent; with true,
    // bind would search and cast the parent instead. A given parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.registrationlist, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of the registrationlist layout: findViewById searches it and its
   * descendants, and it must be a SlidingMenu or the cast throws ClassCastException.
   */
  @NonNull
  public static RegistrationlistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.createRegistrationFAB;
      // Lookups run in this fixed order and the first missing id ends the search, so only one
      // missing view is reported even when several are absent.
      AppCompatButton createRegistrationFAB = rootView.findViewById(id);
      if (createRegistrationFAB == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root without createRegistrationFAB reports
      // that missing view before a wrong root type can throw ClassCastException here.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.drawingviewer_toolbar_scroller;
      View drawingviewerToolbarScroller = rootView.findViewById(id);
      if (drawingviewerToolbarScroller == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind runs here, before the remaining lookups, so whatever it throws takes
      // precedence over a missing view further down.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.projct_view_list;
      View projctViewList = rootView.findViewById(id);
      if (projctViewList == null) {
        break missingId;
      }
      ProjectViewSublayoutBinding projctViewListBinding = ProjectViewSublayoutBinding.bind(projctViewList);

      id = R.id.registrationlist_button_back;
      ToolbarButton registrationlistButtonBack = rootView.findViewById(id);
      if (registrationlistButtonBack == null) {
        break missingId;
      }

      id = R.id.registrationlist_button_filter;
      ToolbarButton registrationlistButtonFilter = rootView.findViewById(id);
      if (registrationlistButtonFilter == null) {
        break missingId;
      }

      id = R.id.registrationlist_button_new;
      ToolbarButton registrationlistButtonNew = rootView.findViewById(id);
      if (registrationlistButtonNew == null) {
        break missingId;
      }

      id = R.id.registrationlist_list;
      ListView registrationlistList = rootView.findViewById(id);
      if (registrationlistList == null) {
        break missingId;
      }

      id = R.id.registrationlist_root;
      View registrationlistRoot = rootView.findViewById(id);
      if (registrationlistRoot == null) {
        break missingId;
      }

      id = R.id.type_image;
      ImageView typeImage = rootView.findViewById(id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.type_layout;
      View typeLayout = rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = rootView.findViewById(id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.type_open_image;
      ImageView typeOpenImage = rootView.findViewById(id);
      if (typeOpenImage == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as drawerLayout,
      // so getRoot and drawerLayout always agree.
      return new RegistrationlistBinding((SlidingMenu) rootView, createRegistrationFAB, drawerLayout,
          drawingviewerToolbarScroller, headerBinding, projctViewListBinding,
          registrationlistButtonBack, registrationlistButtonFilter, registrationlistButtonNew,
          registrationlistList, registrationlistRoot, typeImage, typeLayout, typeName,
          typeOpenImage);
    }
    // Reached only by a break, with id still holding the last id tried. For example, if
    // registrationlist_list is absent, every earlier lookup succeeded, id is
    // R.id.registrationlist_list, and the message ends with its full resource name in
    // package:id/registrationlist_list form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
