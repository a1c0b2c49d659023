/*
 * Builds on IRegistrationListPresenter, so implementations handle per-row registration events as
 * well as these screen-level property, filter and navigation handlers.
 */
package com.zalrilix.ajour.presenter;

public interface INoDrawingsRegistrationListPresenter extends IRegistrationListPresenter {
    void propertySelected(int position);
    void viewReady();
    void filterInvoked();
    void newInvoked();
    void backPressed();

    int getPropertyId();

    String getVersionName();
}
