/*
 * Presenter for the gallery screen. Its one action, cancel, ends the activity with RESULT_CANCELED
 * and an empty Intent and then calls finish.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalrilix.ajour.ui.interfaces.IGalleryView;

public class GalleryPresenter extends BasePresenter<IGalleryView> implements IGalleryPresenter {

    public GalleryPresenter(IGalleryView view, Bundle sessionData) {
        super(view, sessionData);
    }

    @Override
    public void cancelInvoked() {
        finishActivity(Activity.RESULT_CANCELED, new Intent());
        finish();
    }
}
