/*
 * Binds the views of a FilterActivity layout to the activity's package-visible fields and clears
 * them again. The constructor looks up each view by resource id under a root view, and Utils
 * throws when a required view is missing or has the wrong type. When only the activity is given,
 * the root is the window's decor view. unbind nulls the stored target first and then every bound
 * field, so it works once per binding and a second call throws.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.google.android.material.navigation.NavigationView;

public class FilterActivity_ViewBinding implements Unbinder {
    private FilterActivity target;

    public FilterActivity_ViewBinding(FilterActivity activity) {
        // Delegating with the decor view means the lookups search the whole window content, so
        // setContentView must already have run or every required lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    public FilterActivity_ViewBinding(FilterActivity target, View view) {
        this.target = target;
        // _root is bound as a plain View without a type check, while every other field goes
        // through findRequiredViewAsType and is cast to its declared class.
        target._root = Utils.findRequiredView(view, R.id.filter_root, "field '_root'");
        target._okButton = Utils.findRequiredViewAsType(view, R.id.filter_button_ok, "field '_okButton'", ToolbarButton.class);
        target._cancelButton = Utils.findRequiredViewAsType(view, R.id.filter_button_cancel, "field '_cancelButton'", ToolbarButton.class);
        target._resetButton = Utils.findRequiredViewAsType(view, R.id.filter_button_reset, "field '_resetButton'", ToolbarButton.class);
        target._list = Utils.findRequiredViewAsType(view, R.id.filter_list, "field '_list'", ListView.class);
        target.textVersion = Utils.findRequiredViewAsType(view, R.id.text_version, "field 'textVersion'", TextView.class);
        target.propertyName = Utils.findRequiredViewAsType(view, R.id.ajourHeader_title, "field 'propertyName'", TextView.class);
        target.registrationTypeName = Utils.findRequiredViewAsType(view, R.id.ajourHeader_subtitle, "field 'registrationTypeName'", TextView.class);
        target.drawer = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
        target.drawerMenu = Utils.findRequiredViewAsType(view, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
        target.syncImage = Utils.findRequiredViewAsType(view, R.id.image_sync, "field 'syncImage'", ImageView.class);
        target.projectViewSlider = Utils.findRequiredViewAsType(view, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
        target.projectListView = Utils.findRequiredViewAsType(view, R.id.list_projects, "field 'projectListView'", ListView.class);
        target.navigationView = Utils.findRequiredViewAsType(view, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        // Copying the target into a local before clearing the field lets the method mark the
        // binding as cleared and still reach the activity's fields below.
        FilterActivity target = this.target;
        if (target == null) {
            // A repeated unbind call ends here, because the first call already set this.target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target._root = null;
            target._okButton = null;
            target._cancelButton = null;
            target._resetButton = null;
            target._list = null;
            target.textVersion = null;
            target.propertyName = null;
            target.registrationTypeName = null;
            target.drawer = null;
            target.drawerMenu = null;
            target.syncImage = null;
            target.projectViewSlider = null;
            target.projectListView = null;
            target.navigationView = null;
        }
    }
}
