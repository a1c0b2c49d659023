/*
 * Extends IPresenter with group and user selection by list position, plus back handling.
 */
package com.zalrilix.ajour.presenter;

public interface IProjectContactsPresenter extends IPresenter {
    void groupSelected(int position);
    void backPressed();
    void userSelected(int projectPosition, int groupPosition);
}
