/*
 * Declares the presenter contract for a file archive screen on top of IPresenter. Most handlers
 * take an int position or nothing, and isBimButtonEnabled, getPropertyId and getVersionName are
 * the only members that return values.
 */
package com.zalrilix.ajour.presenter;

public interface IFileArchivePresenter extends IPresenter {
    void viewReady();
    void projectSelected(int position);
    void propertySelected(int position);
    void changeSortOrder(int position);
    void closeFolder();
    void bimInvoked();
    boolean isBimButtonEnabled();
    void cancelInvoked();
    void upInvoked();
    void backInvoked();
    void syncInvoked();
    void searchInvoked();
    void contextInvoked(int position);
    void contextAvailableInvoked();
    void nodeSelectedAt(int position);
    void contextRenameInvoked();
    void contextDeleteInvoked();
    void contextShareInvoked();
    void saveInvoked();

    int getPropertyId();

    String getVersionName();
}
