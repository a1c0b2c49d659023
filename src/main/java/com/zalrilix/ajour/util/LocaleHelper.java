package com.zalrilix.ajour.util;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the app's language. Settings stores the chosen language in SP_GLOBAL under "Language";
 * setLocale also writes it to the default preferences under the key AjourActivity reads, so the
 * application, the activities and Settings all see one language. Only the given context is used:
 * AjourApplication calls this from attachBaseContext, before its instance is set.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * The language chosen in Settings, else the one last applied, else the device language.
     */
    public static String getLanguage(Context context) {
        String language = Preferences.Companion.global(context).getString(Preferences.LANGUAGE);
        if (language != null)
            return language;
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Records the language, sets it as default locale and on the context's resources, and returns
     * a context configured for it (for attachBaseContext).
     */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
