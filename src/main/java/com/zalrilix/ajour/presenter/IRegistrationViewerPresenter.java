/*
 * Extends IPresenter; commentChanged takes a CharSequence, so any text type fits.
 */
package com.zalrilix.ajour.presenter;

public interface IRegistrationViewerPresenter extends IPresenter {
    void viewReady();
    void commentChanged(CharSequence text);
    void acceptedInvoked();
    void rejectedInvoked();
    void backPressed();
}
