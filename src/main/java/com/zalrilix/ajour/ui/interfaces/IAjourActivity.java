/*
 * Declares the screen operations that presenters can call on any view that extends it: messages,
 * confirmations, prompts, error handling, starting and finishing activities, and progress bars and
 * spinners. Text is passed either as a string resource id or as a ready string, and the two
 * getString forms resolve ids, the second with format arguments.
 */
package com.zalrilix.ajour.ui.interfaces;

import android.content.Intent;
import android.view.WindowManager;

public interface IAjourActivity {
    void showMessage(int resourceId);

    void showMessage(String message);

    void confirm(int titleId, int messageId, int confirmationId);

    void confirm(int titleId, String message, int confirmationId);

    void startActivity(Class<?> targetClass);

    void startActivity(Intent intent);

    void startActivityForResult(Class<?> targetClass, int REQUEST_CODE);

    void startActivityForResult(Intent intent, int REQUEST_CODE);

    void finishActivity();

    /**
     * The three finishActivity forms let a caller end the screen with no result, with a result
     * code, or with a code plus an Intent carrying data.
     */
    void finishActivity(int resultCode);

    void finishActivity(int resultCode, Intent data);

    Intent getIntent(Class<?> targetClass);

    void showProgressBar(String output);

    void hideProgressBar();

    void updateProgressBar(Integer integer);

    String getString(int id);

    String getString(int id, Object... args);

    void showSpinner(int resourceId);

    void showSpinner(int resourceId, int delay);

    void hideSpinner();

    WindowManager getWindowManager();

    void prompt(int titleId, int messageId, String suggestion, int promptId);

    void handleError(int errorMessageId);
}
