/*
 * Gives typed access to the three views of the advanced settings sub-layout: an export line view
 * and the export and import text views. inflate builds the settings_advanced_sublayout layout and
 * passes its root to bind, which looks up each view by id and fails with a NullPointerException
 * naming the first one missing.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class SettingsAdvancedSublayoutBinding implements ViewBinding {
  /**
   * The layout root, cast from the view passed to bind; it is not looked up by id, so it is not
   * one of the checked views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View exportLineView;

  @NonNull
  public final TextView settingsAdvancedExport;

  @NonNull
  public final TextView settingsAdvancedImport;

  private SettingsAdvancedSublayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View exportLineView, @NonNull TextView settingsAdvancedExport,
      @NonNull TextView settingsAdvancedImport) {
    this.rootView = rootView;
    this.exportLineView = exportLineView;
    this.settingsAdvancedExport = settingsAdvancedExport;
    this.settingsAdvancedImport = settingsAdvancedImport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAdvancedSublayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAdvancedSublayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the sublayout's root; the parent, if any, only supplies layout
    // parameters until the manual addView below.
    View root = inflater.inflate(R.layout.settings_advanced_sublayout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose subtree holds all three ids; the cast runs only
   * after every lookup succeeds, so a missing view is reported before a wrong root type.
   */
  @NonNull
  public static SettingsAdvancedSublayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.export_line_view;
      View exportLineView = rootView.findViewById(id);
      if (exportLineView == null) {
        break missingId;
      }

      id = R.id.settings_advanced_export;
      TextView settingsAdvancedExport = rootView.findViewById(id);
      if (settingsAdvancedExport == null) {
        break missingId;
      }

      id = R.id.settings_advanced_import;
      TextView settingsAdvancedImport = rootView.findViewById(id);
      if (settingsAdvancedImport == null) {
        break missingId;
      }

      return new SettingsAdvancedSublayoutBinding((ConstraintLayout) rootView, exportLineView,
          settingsAdvancedExport, settingsAdvancedImport);
    }
    // id is the first id whose lookup returned null; if export_line_view is present but
    // settings_advanced_export is not, id is R.id.settings_advanced_export and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
