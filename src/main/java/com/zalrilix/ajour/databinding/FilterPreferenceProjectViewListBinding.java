/*
 * Binds a project-list panel that is inflated into a parent supplied by the caller instead of
 * being created on its own. The only inflate entry point adds the layout's views straight into
 * that parent and then binds the parent itself, so the binding's root is the caller's container.
 * bind then requires seven views found anywhere under that root: a switch with its title, a header
 * view, the project list, and a sliding drawer with its content and handle. Any missing view fails
 * the whole bind with a NullPointerException naming its id.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.ProjectViewIndexListView;

public final class FilterPreferenceProjectViewListBinding implements ViewBinding {
  /**
   * Typed as a plain View, not a ConstraintLayout, because the root is whatever container the
   * caller passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Switch filterListSwitchRowSwitch;

  @NonNull
  public final TextView filterListSwitchRowTitle;

  @NonNull
  public final ProjectViewIndexListView fmProjectsList;

  @NonNull
  public final View headerView;

  @NonNull
  public final MultiDirectionSlidingDrawer projectPreferenceViewSlider;

  @NonNull
  public final ConstraintLayout projectViewContent;

  @NonNull
  public final View projectViewHandle;

  private FilterPreferenceProjectViewListBinding(@NonNull View rootView,
      @NonNull Switch filterListSwitchRowSwitch, @NonNull TextView filterListSwitchRowTitle,
      @NonNull ProjectViewIndexListView fmProjectsList, @NonNull View headerView,
      @NonNull MultiDirectionSlidingDrawer projectPreferenceViewSlider,
      @NonNull ConstraintLayout projectViewContent, @NonNull View projectViewHandle) {
    this.rootView = rootView;
    this.filterListSwitchRowSwitch = filterListSwitchRowSwitch;
    this.filterListSwitchRowTitle = filterListSwitchRowTitle;
    this.fmProjectsList = fmProjectsList;
    this.headerView = headerView;
    this.projectPreferenceViewSlider = projectPreferenceViewSlider;
    this.projectViewContent = projectViewContent;
    this.projectViewHandle = projectViewHandle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPreferenceProjectViewListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message parent,
    // before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and its return value is
    // ignored, because the binding is built on parent itself.
    inflater.inflate(R.layout.filter_preference_project_view_list, parent);
    // Lookups then search the whole parent, including any children it had before this call, so an
    // earlier child with one of these ids can be found first.
    return bind(parent);
  }

  @NonNull
  public static FilterPreferenceProjectViewListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // The seven ids are checked in a fixed order, from the switch to the drawer handle; the first
    // one absent is the only one named in the error.
    missingId: {
      id = R.id.filter_list_switch_row_switch;
      Switch filterListSwitchRowSwitch = rootView.findViewById(id);
      if (filterListSwitchRowSwitch == null) {
        break missingId;
      }

      id = R.id.filter_list_switch_row_title;
      TextView filterListSwitchRowTitle = rootView.findViewById(id);
      if (filterListSwitchRowTitle == null) {
        break missingId;
      }

      id = R.id.fm_projects_list;
      ProjectViewIndexListView fmProjectsList = rootView.findViewById(id);
      if (fmProjectsList == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.projectPreferenceViewSlider;
      // The drawer is cast to MultiDirectionSlidingDrawer at this assignment, so a view with this
      // id but of another type throws ClassCastException, not the missing-view error.
      MultiDirectionSlidingDrawer projectPreferenceViewSlider = rootView.findViewById(id);
      if (projectPreferenceViewSlider == null) {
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

      // rootView is passed unchanged, so getRoot() returns the same container the caller gave to
      // inflate.
      return new FilterPreferenceProjectViewListBinding(rootView, filterListSwitchRowSwitch,
          filterListSwitchRowTitle, fmProjectsList, headerView, projectPreferenceViewSlider,
          projectViewContent, projectViewHandle);
    }
    // getResourceName resolves the failed id to its resource name, e.g. a missing handle is
    // reported by the full name of projectViewHandle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
