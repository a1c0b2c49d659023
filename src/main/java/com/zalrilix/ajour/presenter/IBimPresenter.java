/*
 * Contract for a BIM screen presenter: initWebView returns a string for an id and may throw
 * authentication or network exceptions; closeInvoked closes the screen.
 */
package com.zalrilix.ajour.presenter;

import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;

public interface IBimPresenter extends IPresenter {
    String initWebView(Integer id) throws AjourNotAuthenticated, AjourNetworkException;

    void closeInvoked();
}
