/*
 * Builds on IRegistrationListPresenter and adds project-screen navigation, drawing and level
 * selection, and filter, sync and photo handlers. doesUserExist and doesCompanyExist return
 * booleans. openRegistrationInvoked identifies a registration by a string id rather than by a list
 * position.
 */
package com.zalrilix.ajour.presenter;

public interface IProjectPresenter extends IRegistrationListPresenter {
    void backInvoked();
    void drawingSelected(int position);
    void gotoRegistrationInvoked();
    void projectLevelChangedToParent();
    void projectLevelChangedToPosition(int position);
    void openRegistrationInvoked(String registrationId);
    void newRegistrationInvoked();
    void fileArchiveInvoked();
    void filterInvoked();
    void syncInvoked();
    void photoDrawingInvoked();
    void photoSourceSelected(int position);
    void viewReady();
    boolean doesUserExist();
    boolean doesCompanyExist();

    int getPropertyId();

    String getVersionName();

    void propertySelected(int position);
}
