/*
 * Extends IPresenter with void handlers only, including separate invokedOk and invokedOkFinal
 * steps.
 */
package com.zalrilix.ajour.presenter;

public interface ISyncPresenter extends IPresenter {
    void viewReady();
    void invokedOk();
    void invokedCancel();
    void invokedOkFinal();
    void syncAllPropertiesChanged(boolean checked);
    void backInvoked();
    void checkAndSetModal();
}
