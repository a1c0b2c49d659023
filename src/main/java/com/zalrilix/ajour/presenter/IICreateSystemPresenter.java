/*
 * Extends IPresenter with a create handler that takes a URL, plus a close handler.
 */
package com.zalrilix.ajour.presenter;

public interface IICreateSystemPresenter extends IPresenter {
    void createSystem(String url);
    void closeInvoked();
}
