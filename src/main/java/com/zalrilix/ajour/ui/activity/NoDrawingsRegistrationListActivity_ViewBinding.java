/*
 * Looks up each view that NoDrawingsRegistrationListActivity needs under a root view by resource
 * id, and stores it in the matching activity field. unbind later sets all those fields back to
 * null. The constructor has to run after the activity's layout is set, because every lookup is
 * required and fails when its view is absent. unbind may be called once per binding; a second call
 * throws, and after the first one every bound field of the activity is null.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.google.android.material.navigation.NavigationView;

public class NoDrawingsRegistrationListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared, which unbind
   * checks before doing anything.
   */
  private NoDrawingsRegistrationListActivity target;

  public NoDrawingsRegistrationListActivity_ViewBinding(NoDrawingsRegistrationListActivity target) {
    // Uses the window's decor view as the search root, so the whole content hierarchy is searched;
    // before setContentView the required ids cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  public NoDrawingsRegistrationListActivity_ViewBinding(NoDrawingsRegistrationListActivity target,
                                                        View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field description in its message, when the id
    // is missing under source or the view is not of the given class; none of the sixteen lookups
    // is optional, so a layout lacking any of these ids cannot be bound.
    target._registrationList = Utils.findRequiredViewAsType(source, R.id.registrationlist_list, "field '_registrationList'", ListView.class);
    // _rootView and _buttonRegistrationType are looked up as plain View, so no class check is made
    // for these two.
    target._rootView = Utils.findRequiredView(source, R.id.registrationlist_root, "field '_rootView'");
    target._btnNew = Utils.findRequiredViewAsType(source, R.id.registrationlist_button_new, "field '_btnNew'", ToolbarButton.class);
    target._buttonFilter = Utils.findRequiredViewAsType(source, R.id.registrationlist_button_filter, "field '_buttonFilter'", ToolbarButton.class);
    target.imageSync = Utils.findRequiredViewAsType(source, R.id.image_sync, "field 'imageSync'", ImageView.class);
    target._buttonRegistrationType = Utils.findRequiredView(source, R.id.type_layout, "field '_buttonRegistrationType'");
    target.registrationTypeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'registrationTypeName'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.createRegistrationFAB, "field 'floatingActionButton'", AppCompatButton.class);
    target.registrationTypeImage = Utils.findRequiredViewAsType(source, R.id.type_image, "field 'registrationTypeImage'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.registrationlist_button_back, "field 'btnBack'", ToolbarButton.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    target.ajourHeaderTitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_title, "field 'ajourHeaderTitle'", TextView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.projectViewSlider = Utils.findRequiredViewAsType(source, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
  }

  @Override
  public void unbind() {
    NoDrawingsRegistrationListActivity target = this.target;
    // The target is read and the binding's field cleared before the activity's fields are reset,
    // so a repeated call finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._registrationList = null;
    target._rootView = null;
    target._btnNew = null;
    target._buttonFilter = null;
    target.imageSync = null;
    target._buttonRegistrationType = null;
    target.registrationTypeName = null;
    target.floatingActionButton = null;
    target.registrationTypeImage = null;
    target.btnBack = null;
    target.textVersion = null;
    target.ajourHeaderTitle = null;
    target.drawer = null;
    target.drawerMenu = null;
    target.navigationView = null;
    target.projectViewSlider = null;
  }
}
