/*
 * Binds the archive layout, whose root is a SlidingMenu, into typed references that include
 * several ToolbarButton views, a ListView and a nested HeaderBinding. The inflate overloads
 * inflate the layout and defer to bind. bind looks up each id in a fixed order, reuses the root as
 * drawerLayout, and binds the header view through HeaderBinding.bind. The instance is built only
 * after every lookup succeeds; otherwise an exception names the first id that was not found.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public final class ArchiveBinding implements ViewBinding {
  /**
   * Typed as SlidingMenu, so getRoot returns that type, and bind requires the layout root to be
   * one.
   */
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final ToolbarButton archiveButtonBim;

  @NonNull
  public final ToolbarButton archiveButtonCancel;

  @NonNull
  public final ToolbarButton archiveButtonClose;

  @NonNull
  public final ToolbarButton archiveButtonSave;

  @NonNull
  public final ToolbarButton archiveButtonSearch;

  @NonNull
  public final ToolbarButton archiveButtonSort;

  @NonNull
  public final LinearLayout archiveHeaderLayout;

  @NonNull
  public final TextView archiveLabelPath;

  @NonNull
  public final TextView archiveLabelProperty;

  @NonNull
  public final ListView archiveList;

  @NonNull
  public final View archiveRoot;

  /**
   * The same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final SlidingMenu drawerLayout;

  @NonNull
  public final View fileExplorerView;

  /**
   * A nested binding rather than a view: it holds what HeaderBinding.bind returned for the view
   * found under R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final View toolBarScroller;

  /**
   * Private; bind calls it only once every argument is non-null, including the nested header
   * binding.
   */
  private ArchiveBinding(@NonNull SlidingMenu rootView, @NonNull ToolbarButton archiveButtonBim,
      @NonNull ToolbarButton archiveButtonCancel, @NonNull ToolbarButton archiveButtonClose,
      @NonNull ToolbarButton archiveButtonSave, @NonNull ToolbarButton archiveButtonSearch,
      @NonNull ToolbarButton archiveButtonSort, @NonNull LinearLayout archiveHeaderLayout,
      @NonNull TextView archiveLabelPath, @NonNull TextView archiveLabelProperty,
      @NonNull ListView archiveList, @NonNull View archiveRoot, @NonNull SlidingMenu drawerLayout,
      @NonNull View fileExplorerView, @NonNull HeaderBinding header, @NonNull ImageView imageBack,
      @NonNull View toolBarScroller) {
    this.rootView = rootView;
    this.archiveButtonBim = archiveButtonBim;
    this.archiveButtonCancel = archiveButtonCancel;
    this.archiveButtonClose = archiveButtonClose;
    this.archiveButtonSave = archiveButtonSave;
    this.archiveButtonSearch = archiveButtonSearch;
    this.archiveButtonSort = archiveButtonSort;
    this.archiveHeaderLayout = archiveHeaderLayout;
    this.archiveLabelPath = archiveLabelPath;
    this.archiveLabelProperty = archiveLabelProperty;
    this.archiveList = archiveList;
    this.archiveRoot = archiveRoot;
    this.drawerLayout = drawerLayout;
    this.fileExplorerView = fileExplorerView;
    this.header = header;
    this.imageBack = imageBack;
    this.toolBarScroller = toolBarScroller;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the SlidingMenu root rather than the parent, so bind's casts
    // apply to the right view. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and each records its id first. A null result therefore breaks
    // out with id naming the first absent view, and no later id is checked.
    missingId: {
      id = R.id.archive_button_bim;
      ToolbarButton archiveButtonBim = rootView.findViewById(id);
      if (archiveButtonBim == null) {
        break missingId;
      }

      id = R.id.archive_button_cancel;
      ToolbarButton archiveButtonCancel = rootView.findViewById(id);
      if (archiveButtonCancel == null) {
        break missingId;
      }

      id = R.id.archive_button_close;
      ToolbarButton archiveButtonClose = rootView.findViewById(id);
      if (archiveButtonClose == null) {
        break missingId;
      }

      id = R.id.archive_button_save;
      ToolbarButton archiveButtonSave = rootView.findViewById(id);
      if (archiveButtonSave == null) {
        break missingId;
      }

      id = R.id.archive_button_search;
      ToolbarButton archiveButtonSearch = rootView.findViewById(id);
      if (archiveButtonSearch == null) {
        break missingId;
      }

      id = R.id.archive_button_sort;
      ToolbarButton archiveButtonSort = rootView.findViewById(id);
      if (archiveButtonSort == null) {
        break missingId;
      }

      id = R.id.archive_header_layout;
      LinearLayout archiveHeaderLayout = rootView.findViewById(id);
      if (archiveHeaderLayout == null) {
        break missingId;
      }

      id = R.id.archive_label_path;
      TextView archiveLabelPath = rootView.findViewById(id);
      if (archiveLabelPath == null) {
        break missingId;
      }

      id = R.id.archive_label_property;
      TextView archiveLabelProperty = rootView.findViewById(id);
      if (archiveLabelProperty == null) {
        break missingId;
      }

      id = R.id.archive_list;
      ListView archiveList = rootView.findViewById(id);
      if (archiveList == null) {
        break missingId;
      }

      id = R.id.archive_root;
      View archiveRoot = rootView.findViewById(id);
      if (archiveRoot == null) {
        break missingId;
      }

      // The root is used directly as drawerLayout. This cast throws ClassCastException if the
      // layout root is not a SlidingMenu, before file_explorer_view is looked up.
      SlidingMenu drawerLayout = (SlidingMenu) rootView;

      id = R.id.file_explorer_view;
      View fileExplorerView = rootView.findViewById(id);
      if (fileExplorerView == null) {
        break missingId;
      }

      id = R.id.header;
      // Only the presence of the header view is checked here; the views inside it are handled by
      // HeaderBinding.bind.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Any exception thrown inside HeaderBinding.bind propagates from this line. If image_back or
      // toolBarScroller is missing afterwards, this nested binding is discarded along with
      // everything else.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.toolBarScroller;
      View toolBarScroller = rootView.findViewById(id);
      if (toolBarScroller == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as drawerLayout.
      return new ArchiveBinding((SlidingMenu) rootView, archiveButtonBim, archiveButtonCancel,
          archiveButtonClose, archiveButtonSave, archiveButtonSearch, archiveButtonSort,
          archiveHeaderLayout, archiveLabelPath, archiveLabelProperty, archiveList, archiveRoot,
          drawerLayout, fileExplorerView, binding_header, imageBack, toolBarScroller);
    }
    // Reached only after a break. For example, if only archive_list is absent, the message ends
    // with com.zalrilix.ajour:id/archive_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
