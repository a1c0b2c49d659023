/*
 * Sends diagnostics to three places: Android logcat under the tag Ajour, Firebase Crashlytics
 * through one shared instance, and Firebase Analytics through the application's shared analytics
 * object. User and system details are attached as user properties and custom keys. Errors and
 * exceptions are written line by line to logcat, and exceptions are also recorded in Crashlytics.
 * Events carry an extra online flag.
 */
package com.zalrilix.ajour.util;

import android.os.Bundle;
import android.util.Log;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.repositories.UserRepository;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LogHelper {

    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Loads the user from the local repository. Each phone or name field is sent only when
     * present. The system name and URL are sent whether or not the user was found.
     */
    public static void setUserProperties(UUID userId){
        User user  = new UserRepository().getById(userId);

        if(user != null){
            if(user.getPhoneNumber() != null) {
                AjourApplication._firebaseAnalytics.setUserProperty("Phonenumber", user.getPhoneNumber());
                crashlytics.setCustomKey("Phonenumber",user.getPhoneNumber());
            }

            if(user.getFirstName() != null) {
                AjourApplication._firebaseAnalytics.setUserProperty("Firstname", user.getFirstName());
                crashlytics.setCustomKey("Firstname", user.getFirstName());
            }

            if(user.getLastName() != null) {
                AjourApplication._firebaseAnalytics.setUserProperty("Lastname", user.getLastName());
                crashlytics.setCustomKey("Lastname", user.getLastName());
            }
        }

        if(AjourApplication.getCurrentSystem() != null) {
            AjourApplication._firebaseAnalytics.setUserProperty("System", AjourApplication.getCurrentSystem().getName());
            crashlytics.setCustomKey("System", AjourApplication.getCurrentSystem().getName());
            crashlytics.setCustomKey("URL", AjourApplication.getCurrentSystem().getUrl());
        }
    }

    /**
     * Log warning
     * @param message - Log message
     */
    public static void logWarning(String message) {
        // A null message is replaced by a placeholder before it reaches logcat.
        if (message == null) {
            message = "<null>";
        }
        Log.w("Ajour", message);
    }

    /**
     * Log error
     */
    public static void logError(String message) {
        if (message == null) {
            message = "<null>";
        }
        Log.e("Ajour", message);
    }

    /**
     * Log error
     */
    public static void logError(String message, Object... args) {
        // String.format runs before the null check, so the format string itself must be non-null
        // and match its arguments.
        logError(String.format(message, args));
    }


    public static void logException(Exception exception) {
        logException("Logging Exception", exception);
    }

    /**
     * Log exception
     */
    public static void logException(String message, Exception exception) {
        // Writes three logcat error lines, then records the exception in Crashlytics. The
        // exception must be non-null because its message is read.
        handleException(message, exception);
        crashlytics.recordException(exception);
    }

    /**
     * Log info
     * @param message - Log message
     */
    public static void logInfo(String message) {
        if (message == null) {
            message = "<null>";
        }
        Log.i("Ajour", message);
    }

    public static void logInfo(String message, Object... args) {
        logInfo(String.format(message, args));
    }

    /**
     * @param message   Message to log
     * @param exception Exception to handle
     */
    public static void handleException(String message, Exception exception) {
        logError(String.format("Message: %s", message));
        logError(String.format("Exception message: %s", exception.getMessage()));
        logError(String.format("Stacktrace: %s", Log.getStackTraceString(exception)));
    }

    public static void sendEvent(final String event){
        Map<String, String> fields = new HashMap<String, String>();
        sendEvent(event,fields);
    }

    public static void sendEvent(String event, Map<String, String> fields){
        Bundle params = new Bundle();
        // Each map entry becomes a string parameter; an "online" key in the map is overwritten by
        // the flag added below.
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }

        // Records whether the application reports the user as online at the moment the event is
        // sent.
        String online = "true";

        if(!AjourApplication.getInstance().isUserOnline()) {
            online = "false";
        }

        params.putString("online",online);

        AjourApplication._firebaseAnalytics.logEvent(event,params);
    }
}
