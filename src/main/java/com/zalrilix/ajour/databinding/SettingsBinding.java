/*
 * Gives typed access to the settings screen: a header wrapped in its own binding, a horizontal
 * scroll view, three toolbar buttons, a plain list, an expandable list and a view flipper. inflate
 * builds the settings layout and hands its root to bind, which finds each view by id in field
 * order and builds the object only when all are found. The root is stored twice, as rootView for
 * getRoot and as settingsRoot, both referring to the same ConstraintLayout.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child binding built by BaseHeaderBinding.bind from the view found under R.id.header_view,
   * not the raw view.
   */
  @NonNull
  public final BaseHeaderBinding headerView;

  @NonNull
  public final HorizontalScrollView horizontalLayout;

  @NonNull
  public final ToolbarButton settingsButtonAll;

  @NonNull
  public final ToolbarButton settingsButtonCancel;

  @NonNull
  public final ToolbarButton settingsButtonOk;

  @NonNull
  public final ListView settingsList;

  @NonNull
  public final ExpandableListView settingsProjectlevelsList;

  /**
   * Taken from the root by a cast, not by id lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout settingsRoot;

  @NonNull
  public final ViewFlipper settingsViewflipperMain;

  /**
   * Called only from bind once every lookup has succeeded, so no field is ever null.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull BaseHeaderBinding headerView,
      @NonNull HorizontalScrollView horizontalLayout, @NonNull ToolbarButton settingsButtonAll,
      @NonNull ToolbarButton settingsButtonCancel, @NonNull ToolbarButton settingsButtonOk,
      @NonNull ListView settingsList, @NonNull ExpandableListView settingsProjectlevelsList,
      @NonNull ConstraintLayout settingsRoot, @NonNull ViewFlipper settingsViewflipperMain) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.horizontalLayout = horizontalLayout;
    this.settingsButtonAll = settingsButtonAll;
    this.settingsButtonCancel = settingsButtonCancel;
    this.settingsButtonOk = settingsButtonOk;
    this.settingsList = settingsList;
    this.settingsProjectlevelsList = settingsProjectlevelsList;
    this.settingsRoot = settingsRoot;
    this.settingsViewflipperMain = settingsViewflipperMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the settings root itself, which bind needs as its search start
    // and cast target.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose subtree holds every id below; findViewById searches
   * the view and its descendants.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // BaseHeaderBinding.bind runs before the later lookups, so anything it throws comes before a
      // missing view further down is reported.
      BaseHeaderBinding headerViewBinding = BaseHeaderBinding.bind(headerView);

      id = R.id.horizontal_layout;
      HorizontalScrollView horizontalLayout = rootView.findViewById(id);
      if (horizontalLayout == null) {
        break missingId;
      }

      id = R.id.settings_button_all;
      ToolbarButton settingsButtonAll = rootView.findViewById(id);
      if (settingsButtonAll == null) {
        break missingId;
      }

      id = R.id.settings_button_cancel;
      ToolbarButton settingsButtonCancel = rootView.findViewById(id);
      if (settingsButtonCancel == null) {
        break missingId;
      }

      id = R.id.settings_button_ok;
      ToolbarButton settingsButtonOk = rootView.findViewById(id);
      if (settingsButtonOk == null) {
        break missingId;
      }

      id = R.id.settings_list;
      ListView settingsList = rootView.findViewById(id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.settings_projectlevels_list;
      ExpandableListView settingsProjectlevelsList = rootView.findViewById(id);
      if (settingsProjectlevelsList == null) {
        break missingId;
      }

      // The cast sits between lookups: if settings_projectlevels_list is missing, the
      // NullPointerException comes first; otherwise a root of another type throws
      // ClassCastException here, before settings_viewflipper_main is checked.
      ConstraintLayout settingsRoot = (ConstraintLayout) rootView;

      id = R.id.settings_viewflipper_main;
      ViewFlipper settingsViewflipperMain = rootView.findViewById(id);
      if (settingsViewflipperMain == null) {
        break missingId;
      }

      return new SettingsBinding((ConstraintLayout) rootView, headerViewBinding, horizontalLayout,
          settingsButtonAll, settingsButtonCancel, settingsButtonOk, settingsList,
          settingsProjectlevelsList, settingsRoot, settingsViewflipperMain);
    }
    // id holds the id that failed; for example, if only settings_viewflipper_main is absent, all
    // earlier lookups passed and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
