/*
 * Gives typed access to the search field, index list and sliding drawer of the project view
 * sublayout. Unlike the other bindings, it has no root view of its own: inflate adds the layout's
 * views straight into the given parent and then binds the parent. bind checks nine ids under
 * whatever root it receives and throws a NullPointerException naming the first one not found.
 * ProjectBinding calls bind with its include view, so the same lookups run inside that subtree.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.ProjectViewIndexListView;

public final class ProjectViewSublayoutBinding implements ViewBinding {
  /**
   * Holds whichever view was passed to bind: the parent after inflate, or the include view when
   * ProjectBinding binds it. No cast is applied, so any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ProjectViewIndexListView listProjects;

  @NonNull
  public final ConstraintLayout projectViewContent;

  @NonNull
  public final View projectViewHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer projectViewSlider;

  @NonNull
  public final View topView;

  @NonNull
  public final View viewLine;

  private ProjectViewSublayoutBinding(@NonNull View rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull ProjectViewIndexListView listProjects, @NonNull ConstraintLayout projectViewContent,
      @NonNull View projectViewHandle, @NonNull MultiDirectionSlidingDrawer projectViewSlider,
      @NonNull View topView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.listProjects = listProjects;
    this.projectViewContent = projectViewContent;
    this.projectViewHandle = projectViewHandle;
    this.projectViewSlider = projectViewSlider;
    this.topView = topView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no inflate overload without a parent, because the layout's views are always added
   * into one.
   */
  @NonNull
  public static ProjectViewSublayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails here with a named message before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.project_view_sublayout, parent);
    // bind searches the whole parent, so if the parent already held a view with one of these ids,
    // findViewById may return that view instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ProjectViewSublayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each failed lookup leaves the block with id holding that view's resource id; for example a
    // missing search field leaves R.id.et_search.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.list_projects;
      ProjectViewIndexListView listProjects = rootView.findViewById(id);
      if (listProjects == null) {
        break missingId;
      }

      id = R.id.projectViewContent;
      ConstraintLayout projectViewContent = rootView.findViewById(id);
      if (projectViewContent == null) {
        break missingId;
      }

      id = R.id.projectViewHandle;
      View projectViewHandle = rootView.findViewById(id);
      if (projectViewHandle == null) {
        break missingId;
      }

      id = R.id.projectViewSlider;
      MultiDirectionSlidingDrawer projectViewSlider = rootView.findViewById(id);
      if (projectViewSlider == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is passed unchanged and uncast, so this binding accepts any View that contains
      // the nine ids.
      return new ProjectViewSublayoutBinding(rootView, etSearch, ivClear, ivSearch, listProjects,
          projectViewContent, projectViewHandle, projectViewSlider, topView, viewLine);
    }
    // The saved id is turned into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
