/*
 * Extends IPresenter for a login screen. infoInvoked and getVersionName are its only members that
 * return values, and both return strings.
 */
package com.zalrilix.ajour.presenter;

public interface ILoginPresenter extends IPresenter {
    void loginSubmitted(String username, String password);
    void forgotPassword();
    void systemSelected(int position);
    void createSystemInvoked();
    void removeSystemInvoked(int position);
    void backInvoked();
    void viewReady();
    String infoInvoked();

    String getVersionName();
}
