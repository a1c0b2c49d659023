/*
 * Shows and hides the soft keyboard through the input method service, taken from the
 * application-wide context so callers need no context of their own.
 */
package com.zalrilix.ajour.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalrilix.ajour.application.AjourApplication;

public class VirtualKeyboardHelper {

    public static void show() {
        InputMethodManager imm = getInputMethodManager();

        // toggleSoftInput flips the keyboard's current state, so calling this while it is already
        // open can close it.
        if (imm != null)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hide(View view) {
        // A null view is ignored; otherwise the keyboard is hidden for the window this view
        // belongs to.
        if (view != null) {
            InputMethodManager imm = getInputMethodManager();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager getInputMethodManager() {
        final Context context = AjourApplication.getContext();

        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

}
