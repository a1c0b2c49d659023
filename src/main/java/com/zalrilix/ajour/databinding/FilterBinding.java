/*
 * Binds the views of the filter screen layout. Its SlidingMenu root holds a list, cancel, OK and
 * reset toolbar buttons, and two included sub-layouts. bind finds every required child by ID and
 * wraps the included header and project-view sub-layout in their own binding classes before
 * building the instance. The inflate methods only inflate the layout and call bind. The first
 * absent ID makes bind throw a NullPointerException naming it, so no partial binding is returned.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

/**
 * A view binding class for the layout {@code /res/layout/filter.xml}.
 *
 * <p>This class provides convenient references to elements within the view. Its views are stored
 * in fields of the generated class for quick access. An instance can be acquired from a view
 * hierarchy, such as from a fragment or activity (or any other root view).
 *
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final SlidingMenu drawerLayout;

  @NonNull
  public final ToolbarButton filterButtonCancel;

  @NonNull
  public final ToolbarButton filterButtonOk;

  @NonNull
  public final ToolbarButton filterButtonReset;

  @NonNull
  public final ListView filterList;

  @NonNull
  public final View filterRoot;

  /**
   * This is a nested binding for the included header, built by HeaderBinding.bind from the view
   * found under R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * This is a nested binding for the included project-view sub-layout, so its children are reached
   * through this object and not through the raw view.
   */
  @NonNull
  public final ProjectViewSublayoutBinding projctViewList;

  /**
   * It is exposed only as a plain View, so callers must cast it to use any subclass methods.
   */
  @NonNull
  public final View toolBarScroller;

  private FilterBinding(@NonNull SlidingMenu rootView, @NonNull SlidingMenu drawerLayout,
      @NonNull ToolbarButton filterButtonCancel, @NonNull ToolbarButton filterButtonOk,
      @NonNull ToolbarButton filterButtonReset, @NonNull ListView filterList,
      @NonNull View filterRoot, @NonNull HeaderBinding header,
      @NonNull ProjectViewSublayoutBinding projctViewList, @NonNull View toolBarScroller) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.filterButtonCancel = filterButtonCancel;
    this.filterButtonOk = filterButtonOk;
    this.filterButtonReset = filterButtonReset;
    this.filterList = filterList;
    this.filterRoot = filterRoot;
    this.header = header;
    this.projctViewList = projctViewList;
    this.toolBarScroller = toolBarScroller;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attaching separately keeps the returned view the
    // layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.filter, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported.
    int id;
    // Lookups run in a fixed order. For example, with both filter_button_reset and filter_list
    // absent, the reset button is checked first and is the ID reported.
    missingId: {
      // The cast comes first, so a root that is not a SlidingMenu fails with a ClassCastException
      // before any child is looked up.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.filter_button_cancel;
      ToolbarButton filterButtonCancel = rootView.findViewById(id);
      if (filterButtonCancel == null) {
        break missingId;
      }

      id = R.id.filter_button_ok;
      ToolbarButton filterButtonOk = rootView.findViewById(id);
      if (filterButtonOk == null) {
        break missingId;
      }

      id = R.id.filter_button_reset;
      ToolbarButton filterButtonReset = rootView.findViewById(id);
      if (filterButtonReset == null) {
        break missingId;
      }

      id = R.id.filter_list;
      ListView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.filter_root;
      View filterRoot = rootView.findViewById(id);
      if (filterRoot == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped only after its view is confirmed present, so a missing include is
      // reported by this method's own message.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.projct_view_list;
      View projctViewList = rootView.findViewById(id);
      if (projctViewList == null) {
        break missingId;
      }
      // The same rule applies here: the sub-layout view must be found before
      // ProjectViewSublayoutBinding.bind is given it.
      ProjectViewSublayoutBinding binding_projctViewList = ProjectViewSublayoutBinding.bind(projctViewList);

      id = R.id.toolBarScroller;
      View toolBarScroller = rootView.findViewById(id);
      if (toolBarScroller == null) {
        break missingId;
      }

      return new FilterBinding((SlidingMenu) rootView, drawerLayout, filterButtonCancel,
          filterButtonOk, filterButtonReset, filterList, filterRoot, binding_header,
          binding_projctViewList, toolBarScroller);
    }
    // Reached only through a break, with id holding the lookup that failed, and converted to a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
