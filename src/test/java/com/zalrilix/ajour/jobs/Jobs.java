package com.zalrilix.ajour.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.widget.CustomSpinner;

import org.robolectric.shadows.ShadowToast;


/** Steps the job tests share on top of AppDriver. */
final class Jobs {

    private Jobs() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return AjourApplication.getContext().getString(id);
    }

    /** The preferences file of the system with this row id. */
    static SharedPreferences systemPrefs(int systemId) {
        Context context = AjourApplication.getContext();
        return context.getSharedPreferences("SP_" + systemId + "_" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Types the name and password and presses log in, answering no dialog. */
    static void typeAndLogin(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        idle();
    }

    /** Opens the system list of the login screen. */
    static CustomSpinner openSystems(LoginActivity login) {
        CustomSpinner spinner = login.findViewById(R.id.spinner);
        spinner.findViewById(R.id.text_layout).performClick();
        return spinner;
    }
}
