package com.zalrilix.ajour.presenter;

public interface ILoginPresenter extends IPresenter {
    void loginSubmitted(String hashedUserName, String password);
    void forgotPassword();
    void systemSelected(int position);
    void createSystemInvoked();
    void removeSystemInvoked(int position);
    void backInvoked();
    void viewReady();
    /**
     * Unlike the other invoked methods here, this returns a String to the caller.
     */
    String infoInvoked();

    String getVersionName();
}
