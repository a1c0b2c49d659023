/*
 * Base contract that most presenter interfaces here extend. It covers the Android lifecycle,
 * activity-result and state-saving hooks, plus confirm and prompt dialog callbacks that are told
 * apart by an int action id.
 */
package com.zalrilix.ajour.presenter;

import android.content.Intent;
import android.os.Bundle;

public interface IPresenter {
    void ActivityResult(int requestCode, final int resultCode, Intent data);
    void confirmed(int actionId);
    void dismissed(int actionId);
    void promptConfirmed(String promptText, int actionId);
    void promptDismissed(int actionId);
    void start();
    void stop();
    void resume();
    void pause();
    void unload();
    void onSaveInstanceState(Bundle savedInstanceState);
    void viewVisible();
}
