/*
 * Binds RegistrationImageSlider's views: both constructors look up the four views by id in the
 * source view, which is the window's decor view by default, and assign them to the activity's
 * fields. The open_registration view also gets a debounced click listener that calls
 * openRegistrationInvoked. unbind clears the fields and that listener, and a second call throws
 * IllegalStateException.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.RegistrationSwipableViewPager;

public class RegistrationImageSlider_ViewBinding implements Unbinder {
    private RegistrationImageSlider target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View view2131362424;

    public RegistrationImageSlider_ViewBinding(RegistrationImageSlider target) {
        // Without an explicit source, views are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public RegistrationImageSlider_ViewBinding(final RegistrationImageSlider target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with a message naming the field when the id is not found in the
        // layout.
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.linearLayout = Utils.findRequiredView(source, R.id.layout, "field 'linearLayout'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", RegistrationSwipableViewPager.class);
        // One lookup serves both the field and the click method, so the error text names both.
        view = Utils.findRequiredView(source, R.id.open_registration, "field 'openRegistration' and method 'openRegistrationInvoked'");
        target.openRegistration = Utils.castView(view, R.id.open_registration, "field 'openRegistration'", TextView.class);
        view2131362424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openRegistrationInvoked();
            }
        });
    }

    @Override
    public void unbind() {
        RegistrationImageSlider target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of touching fields
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.linearLayout = null;
        target.viewPager = null;
        target.openRegistration = null;

        view2131362424.setOnClickListener(null);
        view2131362424 = null;
    }
}
