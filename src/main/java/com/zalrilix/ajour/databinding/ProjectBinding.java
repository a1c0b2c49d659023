/*
 * Collects the views of the project screen layout into typed final fields, so callers get them
 * without repeated lookups. Both inflate overloads load R.layout.project and pass the new root to
 * bind. bind looks up each required id under that root and hands the header and include subtrees
 * to HeaderBinding and ProjectViewSublayoutBinding. If any lookup fails it throws a
 * NullPointerException naming the first id it could not find. The layout's top view must be a
 * SlidingMenu, and that one object is both the value of getRoot and the drawerLayout field.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class ProjectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the ViewBinding contract for the top
   * view.
   */
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final ImageButton createRegistrationFAB;

  /**
   * Not a child: bind assigns the root itself here, so this is the same object getRoot returns.
   */
  @NonNull
  public final SlidingMenu drawerLayout;

  /**
   * Nested binding built by HeaderBinding.bind from the view with id header, so the header's own
   * children are looked up only inside that subtree.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * Nested binding whose root is the view with id include; ProjectViewSublayoutBinding.bind
   * searches only beneath it, not the whole screen.
   */
  @NonNull
  public final ProjectViewSublayoutBinding include;

  @NonNull
  public final ToolbarButton projectButtonArchive;

  @NonNull
  public final ToolbarButton projectButtonFilter;

  @NonNull
  public final ToolbarButton projectButtonGoto;

  @NonNull
  public final ToolbarButton projectButtonPhotodrawing;

  @NonNull
  public final ListView projectListDrawing;

  @NonNull
  public final ConstraintLayout projectRoot;

  @NonNull
  public final View toolBarScroller;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final View typeLayout;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final ImageView typeOpenImage;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ProjectBinding(@NonNull SlidingMenu rootView,
      @NonNull ImageButton createRegistrationFAB, @NonNull SlidingMenu drawerLayout,
      @NonNull HeaderBinding header, @NonNull ProjectViewSublayoutBinding include,
      @NonNull ToolbarButton projectButtonArchive, @NonNull ToolbarButton projectButtonFilter,
      @NonNull ToolbarButton projectButtonGoto, @NonNull ToolbarButton projectButtonPhotodrawing,
      @NonNull ListView projectListDrawing, @NonNull ConstraintLayout projectRoot,
      @NonNull View toolBarScroller, @NonNull ImageView typeImage, @NonNull View typeLayout,
      @NonNull TextView typeName, @NonNull ImageView typeOpenImage) {
    this.rootView = rootView;
    this.createRegistrationFAB = createRegistrationFAB;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.include = include;
    this.projectButtonArchive = projectButtonArchive;
    this.projectButtonFilter = projectButtonFilter;
    this.projectButtonGoto = projectButtonGoto;
    this.projectButtonPhotodrawing = projectButtonPhotodrawing;
    this.projectListDrawing = projectListDrawing;
    this.projectRoot = projectRoot;
    this.toolBarScroller = toolBarScroller;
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
   * Inflates with no parent, so nothing is attached, and the root's layout params are not
   * generated from a parent.
   */
  @NonNull
  public static ProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view by hand, so the returned root is
    // always the inflated layout and never the parent. If attachToParent is true while parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a SlidingMenu holding every required id; otherwise it throws instead of
   * returning a partial binding.
   */
  @NonNull
  public static ProjectBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each failed lookup leaves the block with id still holding the missing view's resource id.
    // For example, if header is absent, id is R.id.header when control reaches the throw below.
    missingId: {
      id = R.id.createRegistrationFAB;
      ImageButton createRegistrationFAB = rootView.findViewById(id);
      if (createRegistrationFAB == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here rather than the missing-view
      // error.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind may throw its own missing-view error for children of the header.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      ProjectViewSublayoutBinding binding_include = ProjectViewSublayoutBinding.bind(include);

      id = R.id.project_button_archive;
      ToolbarButton projectButtonArchive = rootView.findViewById(id);
      if (projectButtonArchive == null) {
        break missingId;
      }

      id = R.id.project_button_filter;
      ToolbarButton projectButtonFilter = rootView.findViewById(id);
      if (projectButtonFilter == null) {
        break missingId;
      }

      id = R.id.project_button_goto;
      ToolbarButton projectButtonGoto = rootView.findViewById(id);
      if (projectButtonGoto == null) {
        break missingId;
      }

      id = R.id.project_button_photodrawing;
      ToolbarButton projectButtonPhotodrawing = rootView.findViewById(id);
      if (projectButtonPhotodrawing == null) {
        break missingId;
      }

      id = R.id.project_list_drawing;
      ListView projectListDrawing = rootView.findViewById(id);
      if (projectListDrawing == null) {
        break missingId;
      }

      // Looked up beneath the root, so this ConstraintLayout is a descendant and not the
      // SlidingMenu itself.
      id = R.id.project_root;
      ConstraintLayout projectRoot = rootView.findViewById(id);
      if (projectRoot == null) {
        break missingId;
      }

      id = R.id.toolBarScroller;
      View toolBarScroller = rootView.findViewById(id);
      if (toolBarScroller == null) {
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

      // The root is passed twice: once as the private root and once as drawerLayout.
      return new ProjectBinding((SlidingMenu) rootView, createRegistrationFAB, drawerLayout,
          binding_header, binding_include, projectButtonArchive, projectButtonFilter,
          projectButtonGoto, projectButtonPhotodrawing, projectListDrawing, projectRoot,
          toolBarScroller, typeImage, typeLayout, typeName, typeOpenImage);
    }
    // getResourceName gives the full resource name (package, type and entry) for the id, so the
    // message identifies the missing view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
