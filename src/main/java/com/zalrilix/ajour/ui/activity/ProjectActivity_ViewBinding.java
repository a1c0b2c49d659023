/*
 * Binds the views of ProjectActivity under a root view by resource id into the activity's fields,
 * and wires the create-registration button to the activity's newRegistrationInvoked method. unbind
 * reverses both: it nulls the activity's fields and then detaches the click listener. The button
 * view is held in a separate field of the binding so the listener can still be removed after the
 * activity's own reference is gone. Every lookup is required, so construction must follow the
 * activity's setContentView, and unbind throws if called a second time.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class ProjectActivity_ViewBinding implements Unbinder {
  private ProjectActivity target;

  /**
   * Kept apart from target.floatingActionButton because unbind nulls that field first but still
   * needs the view to remove its listener.
   */
  private View floatingActionButtonView;

  public ProjectActivity_ViewBinding(ProjectActivity target) {
    // The window's decor view is the search root, so the lookups see the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectActivity_ViewBinding(ProjectActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field in its message, if the id is missing
    // under source or the view has another class.
    target._root = Utils.findRequiredViewAsType(source, R.id.project_root, "field '_root'", ViewGroup.class);
    target.btnFilter = Utils.findRequiredViewAsType(source, R.id.project_button_filter, "field 'btnFilter'", ToolbarButton.class);
    target.btnArchive = Utils.findRequiredViewAsType(source, R.id.project_button_archive, "field 'btnArchive'", ToolbarButton.class);
    target.btnGoto = Utils.findRequiredViewAsType(source, R.id.project_button_goto, "field 'btnGoto'", ToolbarButton.class);
    target.btnPhotoDrawing = Utils.findRequiredViewAsType(source, R.id.project_button_photodrawing, "field 'btnPhotoDrawing'", ToolbarButton.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    target.ajourHeaderTitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_title, "field 'ajourHeaderTitle'", TextView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
    target.syncImage = Utils.findRequiredViewAsType(source, R.id.image_sync, "field 'syncImage'", ImageView.class);
    // One lookup serves both the field and the click binding; castView then checks the view is an
    // ImageButton, which is why the description names both uses.
    View view = Utils.findRequiredView(source, R.id.createRegistrationFAB, "field 'floatingActionButton' and method 'newRegistrationInvoked'");
    target.floatingActionButton = Utils.castView(view, R.id.createRegistrationFAB, "field 'floatingActionButton'", ImageButton.class);
    floatingActionButtonView = view;
    // The debouncing listener drops a repeat tap that arrives before the earlier one has been
    // handled, so a quick double tap calls newRegistrationInvoked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newRegistrationInvoked();
      }
    });
    // typeLayout is bound as a plain View, so no class check is made for it.
    target.typeLayout = Utils.findRequiredView(source, R.id.type_layout, "field 'typeLayout'");
    target.registrationTypeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'registrationTypeName'", TextView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.project_list_drawing, "field 'contentList'", ListView.class);
    target.projectViewSlider = Utils.findRequiredViewAsType(source, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
    target.projectListView = Utils.findRequiredViewAsType(source, R.id.list_projects, "field 'projectListView'", ListView.class);
    target.registrationTypeImage = Utils.findRequiredViewAsType(source, R.id.type_image, "field 'registrationTypeImage'", ImageView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    ProjectActivity target = this.target;
    // The target is cleared before the fields are reset, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._root = null;
    target.btnFilter = null;
    target.btnArchive = null;
    target.btnGoto = null;
    target.btnPhotoDrawing = null;
    target.textVersion = null;
    target.ajourHeaderTitle = null;
    target.drawer = null;
    target.drawerMenu = null;
    target.syncImage = null;
    target.floatingActionButton = null;
    target.typeLayout = null;
    target.registrationTypeName = null;
    target.contentList = null;
    target.projectViewSlider = null;
    target.projectListView = null;
    target.registrationTypeImage = null;
    target.navigationView = null;

    // Removing the listener drops the anonymous listener's reference to target, which would
    // otherwise keep the activity reachable through the button view.
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }
}
