/*
 * Adds only a cancel handler to the shared IPresenter contract.
 */
package com.zalrilix.ajour.presenter;

public interface IGalleryPresenter extends IPresenter {
    void cancelInvoked();
}
