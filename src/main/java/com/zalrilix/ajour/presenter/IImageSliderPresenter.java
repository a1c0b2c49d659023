/*
 * A single-method contract that stands alone and does not extend IPresenter.
 */
package com.zalrilix.ajour.presenter;

public interface IImageSliderPresenter {
    void openRegistration();
}
