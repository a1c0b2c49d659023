/*
 * Declares the presenter contract for filter preferences, extending IPresenter. The status toggles
 * each take the new checked state, while invokedOk, invokedCancel and invokedUndo take no
 * arguments.
 */
package com.zalrilix.ajour.presenter;

public interface IFilterPreferencePresenter extends IPresenter {
    /**
     * The first parameter is a boxed Boolean, not a primitive like the toggles below, so null is a
     * possible argument.
     */
    void setPropertiesIds(Boolean checked, int position, int propertyId, int propertyCount);
    void propertySelected(int position);
    void viewReady();
    void toggledStatusActivated(boolean checked);
    void toggledStatusReady(boolean checked);
    void toggledStatusExpired(boolean checked);
    void toggledAllProperties(boolean checked);
    void toggledStatusDone(boolean checked);
    void toggledStatusRejected(boolean checked);
    void toggledStatusAll(boolean checked);
    void invokedOk();
    void invokedCancel();
    void invokedUndo();
    void syncInvoked();

    int getPropertyId();

    String getVersionName();
}
