/*
 * Extends IPresenter; taskGroupSelected takes a task group id, while projectSelected takes a list
 * position.
 */
package com.zalrilix.ajour.presenter;

public interface ITaskGroupListPresenter extends IPresenter {
    void taskGroupSelected(int taskGroupId);
    void invokedSync();
    void invokedFilter();
    void invokedBack();
    void viewReady();
    void requestView();

    int getPropertyId();

    String getVersionName();

    void projectSelected(int position);
}
