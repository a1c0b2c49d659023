/*
 * Binds the activity's views into its fields by id, wires the back image and the file explorer
 * strip to closeFolder, and undoes all of it in unbind. The two-argument constructor searches a
 * given source view, while the one-argument form searches the activity window's decor view.
 * ButterKnife's findRequired helpers throw when an id is absent, and the AsType and cast forms
 * also check the view's type. Their error messages name the quoted field and method. unbind works
 * once: it clears target first, so a second call throws.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.google.android.material.navigation.NavigationView;

public class FileArchiveActivity_ViewBinding implements Unbinder {
  private FileArchiveActivity target;

  /**
   * Keeps the back image view so unbind can detach the click listener installed on it.
   */
  private View view2131362268;

  /**
   * Keeps the file explorer view for the same listener cleanup in unbind.
   */
  private View view2131362181;

  public FileArchiveActivity_ViewBinding(FileArchiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileArchiveActivity_ViewBinding(final FileArchiveActivity target, View source) {
    this.target = target;

    View view;
    target._root = Utils.findRequiredView(source, R.id.archive_root, "field '_root'");
    target._backButton = Utils.findRequiredViewAsType(source, R.id.archive_button_close, "field '_backButton'", ToolbarButton.class);
    target._searchButton = Utils.findRequiredViewAsType(source, R.id.archive_button_search, "field '_searchButton'", ToolbarButton.class);
    target._saveButton = Utils.findRequiredViewAsType(source, R.id.archive_button_save, "field '_saveButton'", ToolbarButton.class);
    target._cancelButton = Utils.findRequiredViewAsType(source, R.id.archive_button_cancel, "field '_cancelButton'", ToolbarButton.class);
    target._sortButton = Utils.findRequiredViewAsType(source, R.id.archive_button_sort, "field '_sortButton'", ToolbarButton.class);
    target.btnBim = Utils.findRequiredViewAsType(source, R.id.archive_button_bim, "field 'btnBim'", ToolbarButton.class);
    target._pathLabel = Utils.findRequiredViewAsType(source, R.id.archive_label_path, "field '_pathLabel'", TextView.class);
    target._propertyLabel = Utils.findRequiredViewAsType(source, R.id.archive_label_property, "field '_propertyLabel'", TextView.class);
    target._list = Utils.findRequiredViewAsType(source, R.id.archive_list, "field '_list'", ListView.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
    target.syncImage = Utils.findRequiredViewAsType(source, R.id.image_sync, "field 'syncImage'", ImageView.class);
    // A single lookup serves both the folderBack field and the closeFolder click binding, with
    // castView checking that the found view is an ImageView.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'folderBack' and method 'closeFolder'");
    target.folderBack = Utils.castView(view, R.id.image_back, "field 'folderBack'", ImageView.class);
    view2131362268 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap closes one
    // folder level, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFolder();
      }
    });
    target.ajourHeaderTitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_title, "field 'ajourHeaderTitle'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    target.projectViewSlider = Utils.findRequiredViewAsType(source, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
    target.projectListView = Utils.findRequiredViewAsType(source, R.id.list_projects, "field 'projectListView'", ListView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // No cast is needed because fileExplorerView is declared as a plain View.
    view = Utils.findRequiredView(source, R.id.file_explorer_view, "field 'fileExplorerView' and method 'closeFolder'");
    target.fileExplorerView = view;
    view2131362181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFolder();
      }
    });
  }

  @Override
  public void unbind() {
    FileArchiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails fast on the null check
    // above.
    this.target = null;

    target._root = null;
    target._backButton = null;
    target._searchButton = null;
    target._saveButton = null;
    target._cancelButton = null;
    target._sortButton = null;
    target.btnBim = null;
    target._pathLabel = null;
    target._propertyLabel = null;
    target._list = null;
    target.drawerMenu = null;
    target.drawer = null;
    target.syncImage = null;
    target.folderBack = null;
    target.ajourHeaderTitle = null;
    target.textVersion = null;
    target.projectViewSlider = null;
    target.projectListView = null;
    target.navigationView = null;
    target.fileExplorerView = null;

    // The anonymous listeners capture target, so removing them stops the detached views from
    // keeping the activity reachable.
    view2131362268.setOnClickListener(null);
    view2131362268 = null;
    view2131362181.setOnClickListener(null);
    view2131362181 = null;
  }
}
