/*
 * Binds SettingsActivity's views: both constructors look up eighteen views by id in the source
 * view, which is the window's decor view by default, and assign them to the activity's fields. The
 * image_sync view is not stored on the activity; it only gets a debounced click listener that
 * calls invokedSync. The other taps are wired by the activity itself in onCreate, so this class
 * does not touch them. unbind clears the fields and the sync listener, and a second call throws
 * IllegalStateException.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * Holds the sync view only so that unbind can remove its listener.
     */
    private View view2131362275;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Without an explicit source, views are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field when the id is missing or the view is
        // of another type.
        target._settingsRoot = Utils.findRequiredViewAsType(source, R.id.settings_root, "field '_settingsRoot'", ViewGroup.class);
        // The back control is bound as a plain View, so any view type with this id fits.
        target._buttonBack = Utils.findRequiredView(source, R.id.back_view, "field '_buttonBack'");
        target._backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field '_backText'", TextView.class);
        target._imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field '_imageBack'", ImageView.class);
        target._buttonOk = Utils.findRequiredViewAsType(source, R.id.settings_button_ok, "field '_buttonOk'", ToolbarButton.class);
        target._buttonCancel = Utils.findRequiredViewAsType(source, R.id.settings_button_cancel, "field '_buttonCancel'", ToolbarButton.class);
        target._buttonAll = Utils.findRequiredViewAsType(source, R.id.settings_button_all, "field '_buttonAll'", ToolbarButton.class);
        target._settingsList = Utils.findRequiredViewAsType(source, R.id.settings_list, "field '_settingsList'", ListView.class);
        target._viewFlipperMain = Utils.findRequiredViewAsType(source, R.id.settings_viewflipper_main, "field '_viewFlipperMain'", ViewFlipper.class);
        target._projectLevelsList = Utils.findRequiredViewAsType(source, R.id.settings_projectlevels_list, "field '_projectLevelsList'", ExpandableListView.class);
        target._labelFunction = Utils.findRequiredViewAsType(source, R.id.settings_function, "field '_labelFunction'", TextView.class);
        target._labelProject = Utils.findRequiredViewAsType(source, R.id.settings_project, "field '_labelProject'", TextView.class);
        target._scalePhotos = Utils.findRequiredViewAsType(source, R.id.settings_photo_scale, "field '_scalePhotos'", CheckBox.class);
        target._supportDialLabel = Utils.findRequiredViewAsType(source, R.id.settings_support_dial, "field '_supportDialLabel'", TextView.class);
        target._rescueLabel = Utils.findRequiredViewAsType(source, R.id.settings_support_remotecontrol, "field '_rescueLabel'", TextView.class);
        target._exportLabel = Utils.findRequiredViewAsType(source, R.id.settings_advanced_export, "field '_exportLabel'", TextView.class);
        target._importLabel = Utils.findRequiredViewAsType(source, R.id.settings_advanced_import, "field '_importLabel'", TextView.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_layout, "field 'horizontalScrollView'", HorizontalScrollView.class);
        // The error text names the method, since this view is bound for its click and not for a
        // field.
        view = Utils.findRequiredView(source, R.id.image_sync, "method 'invokedSync'");
        view2131362275 = view;
        // The debouncing listener drops rapid repeated taps, so a double tap starts the sync
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invokedSync();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field references are cleared; listeners the activity set on these views are not
        // removed here.
        target._settingsRoot = null;
        target._buttonBack = null;
        target._backText = null;
        target._imageBack = null;
        target._buttonOk = null;
        target._buttonCancel = null;
        target._buttonAll = null;
        target._settingsList = null;
        target._viewFlipperMain = null;
        target._projectLevelsList = null;
        target._labelFunction = null;
        target._labelProject = null;
        target._scalePhotos = null;
        target._supportDialLabel = null;
        target._rescueLabel = null;
        target._exportLabel = null;
        target._importLabel = null;
        target.horizontalScrollView = null;

        // The sync view's listener is detached before its reference is dropped.
        view2131362275.setOnClickListener(null);
        view2131362275 = null;
    }
}
