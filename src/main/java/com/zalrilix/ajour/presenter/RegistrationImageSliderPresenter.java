/*
 * Presenter for the image slider screen. openRegistration just hands the request back to the view,
 * and the presenter keeps no state of its own.
 */
package com.zalrilix.ajour.presenter;

import android.os.Bundle;

import com.zalrilix.ajour.ui.interfaces.IImageSliderActivity;

public class RegistrationImageSliderPresenter extends BasePresenter<IImageSliderActivity> implements IImageSliderPresenter {

    public RegistrationImageSliderPresenter(IImageSliderActivity view, Bundle savedInstanceState) {
        super(view, savedInstanceState);
    }

    public void openRegistration() {
        getView().openRegistration();
    }
}
