/*
 * Binds the filter preferences screen, whose root is a SlidingMenu holding three toolbar buttons,
 * a preference list, a scroller and an embedded header. bind looks each view up by id, casts the
 * root to SlidingMenu for drawerLayout, and builds a nested HeaderBinding from the header view, so
 * header fields are reached through the header field. One missing view makes bind throw, and so
 * does a root or child of the wrong type; the rules of HeaderBinding.bind also apply to the
 * header.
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

public final class FilterPreferencesBinding implements ViewBinding {
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final ToolbarButton ajourfmFilterCancel;

  @NonNull
  public final ToolbarButton ajourfmFilterOk;

  @NonNull
  public final ToolbarButton ajourfmFilterUndo;

  /**
   * The same object as the private root: bind casts the root view itself instead of looking a
   * child up.
   */
  @NonNull
  public final SlidingMenu drawerLayout;

  @NonNull
  public final ListView filterPreferenceList;

  @NonNull
  public final View filterPreferenceRoot;

  /**
   * A nested binding and not a View, so callers reach the header's title, subtitle and images
   * through it.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final View toolBarScroller;

  private FilterPreferencesBinding(@NonNull SlidingMenu rootView,
      @NonNull ToolbarButton ajourfmFilterCancel, @NonNull ToolbarButton ajourfmFilterOk,
      @NonNull ToolbarButton ajourfmFilterUndo, @NonNull SlidingMenu drawerLayout,
      @NonNull ListView filterPreferenceList, @NonNull View filterPreferenceRoot,
      @NonNull HeaderBinding header, @NonNull View toolBarScroller) {
    this.rootView = rootView;
    this.ajourfmFilterCancel = ajourfmFilterCancel;
    this.ajourfmFilterOk = ajourfmFilterOk;
    this.ajourfmFilterUndo = ajourfmFilterUndo;
    this.drawerLayout = drawerLayout;
    this.filterPreferenceList = filterPreferenceList;
    this.filterPreferenceRoot = filterPreferenceRoot;
    this.header = header;
    this.toolBarScroller = toolBarScroller;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; whether the screen is actually added is decided
    // by attachToParent below.
    View root = inflater.inflate(R.layout.filter_preferences, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this addView call, so a parent is required
      // whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPreferencesBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one falls through to the error below.
    int id;
    // Lookups run in a fixed order, and the break on the first missing view skips every later one,
    // so only that view is named.
    missingId: {
      id = R.id.ajourfm_filter_cancel;
      ToolbarButton ajourfmFilterCancel = rootView.findViewById(id);
      if (ajourfmFilterCancel == null) {
        break missingId;
      }

      id = R.id.ajourfm_filter_ok;
      ToolbarButton ajourfmFilterOk = rootView.findViewById(id);
      if (ajourfmFilterOk == null) {
        break missingId;
      }

      id = R.id.ajourfm_filter_undo;
      ToolbarButton ajourfmFilterUndo = rootView.findViewById(id);
      if (ajourfmFilterUndo == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a SlidingMenu throws
      // ClassCastException after the three buttons are found but before the list is checked.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.filter_preference_list;
      ListView filterPreferenceList = rootView.findViewById(id);
      if (filterPreferenceList == null) {
        break missingId;
      }

      id = R.id.filter_preference_root;
      View filterPreferenceRoot = rootView.findViewById(id);
      if (filterPreferenceRoot == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind requires the header view to be a ConstraintLayout with all of its own
      // children; if one is missing it throws its own NullPointerException naming that inner id,
      // and this method's label is never reached.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.toolBarScroller;
      View toolBarScroller = rootView.findViewById(id);
      if (toolBarScroller == null) {
        break missingId;
      }

      // The root is cast again here so the same SlidingMenu fills both rootView and drawerLayout.
      return new FilterPreferencesBinding((SlidingMenu) rootView, ajourfmFilterCancel,
          ajourfmFilterOk, ajourfmFilterUndo, drawerLayout, filterPreferenceList,
          filterPreferenceRoot, binding_header, toolBarScroller);
    }
    // Reached only by a break, with id holding the outer id that failed; failures inside the
    // header are reported by HeaderBinding instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
