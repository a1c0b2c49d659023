/*
 * Binds the views of a FilterPreferenceActivity layout to the activity's package-visible fields
 * and clears them again. The constructor resolves all seventeen fields by resource id under a root
 * view, using the window's decor view when only the activity is given. Utils throws if a required
 * view is missing or has the wrong type. unbind nulls the stored target and then all seventeen
 * fields, so a binding can be cleared once, and any later call throws.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.google.android.material.navigation.NavigationView;

public class FilterPreferenceActivity_ViewBinding implements Unbinder {
    private FilterPreferenceActivity target;

    public FilterPreferenceActivity_ViewBinding(FilterPreferenceActivity activity) {
        // The decor view is the lookup root, so the activity's content view must already be set,
        // or the required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    public FilterPreferenceActivity_ViewBinding(FilterPreferenceActivity target, View view) {
        this.target = target;
        // The root is kept as a plain View with no type check. The activity returns it from
        // getRootView.
        target._filterPreferenceRoot = Utils.findRequiredView(view, R.id.filter_preference_root, "field '_filterPreferenceRoot'");
        target._filterOk = Utils.findRequiredViewAsType(view, R.id.ajourfm_filter_ok, "field '_filterOk'", ToolbarButton.class);
        target._filterCancel = Utils.findRequiredViewAsType(view, R.id.ajourfm_filter_cancel, "field '_filterCancel'", ToolbarButton.class);
        target._filterUndo = Utils.findRequiredViewAsType(view, R.id.ajourfm_filter_undo, "field '_filterUndo'", ToolbarButton.class);
        target._list = Utils.findRequiredViewAsType(view, R.id.filter_preference_list, "field '_list'", ListView.class);
        target.drawer = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
        target.drawerMenu = Utils.findRequiredViewAsType(view, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
        target.syncImage = Utils.findRequiredViewAsType(view, R.id.image_sync, "field 'syncImage'", ImageView.class);
        // projectViewSlider and projectViewPreferenceSlider share a class but come from different
        // ids, so the side-menu slider and the form's property slider are separate views.
        target.projectViewSlider = Utils.findRequiredViewAsType(view, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
        target.projectListView = Utils.findRequiredViewAsType(view, R.id.list_projects, "field 'projectListView'", ListView.class);
        target.textVersion = Utils.findRequiredViewAsType(view, R.id.text_version, "field 'textVersion'", TextView.class);
        target.ajourHeaderTitle = Utils.findRequiredViewAsType(view, R.id.ajourHeader_title, "field 'ajourHeaderTitle'", TextView.class);
        target.ajourHeaderSubtitle = Utils.findRequiredViewAsType(view, R.id.ajourHeader_subtitle, "field 'ajourHeaderSubtitle'", TextView.class);
        target.projectViewPreferenceSlider = Utils.findRequiredViewAsType(view, R.id.projectPreferenceViewSlider, "field 'projectViewPreferenceSlider'", MultiDirectionSlidingDrawer.class);
        target.fmProjectListView = Utils.findRequiredViewAsType(view, R.id.fm_projects_list, "field 'fmProjectListView'", ListView.class);
        // The switch for all projects is a single view found directly in the layout, separate from
        // the switch rows the list adapter creates.
        target.fmProjectAllSwitch = Utils.findRequiredViewAsType(view, R.id.filter_list_switch_row_switch, "field 'fmProjectAllSwitch'", Switch.class);
        target.navigationView = Utils.findRequiredViewAsType(view, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        // Holding the target in a local lets this.target be cleared first, which marks the binding
        // as done, while the activity's fields can still be reached.
        FilterPreferenceActivity target = this.target;
        if (target == null) {
            // A second unbind finds this.target already null and throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target._filterPreferenceRoot = null;
            target._filterOk = null;
            target._filterCancel = null;
            target._filterUndo = null;
            target._list = null;
            target.drawer = null;
            target.drawerMenu = null;
            target.syncImage = null;
            target.projectViewSlider = null;
            target.projectListView = null;
            target.textVersion = null;
            target.ajourHeaderTitle = null;
            target.ajourHeaderSubtitle = null;
            target.projectViewPreferenceSlider = null;
            target.fmProjectListView = null;
            target.fmProjectAllSwitch = null;
            target.navigationView = null;
        }
    }
}
