/*
 * Lists the supported languages. Each constant carries a fixed integer value, a display name in
 * that language and a short language code. from(int) turns a stored integer back into a constant
 * through a lookup map that the static block fills once the class loads. Most names are literal
 * strings. Russian and Ukrainian names are read from the app's string resources under a locale
 * built just for that lookup.
 */
package com.zalrilix.ajour.dto.enums;

import android.content.res.Configuration;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum Language {
    English(0) {
        @Override
        public String nativeName() {
            return "English";
        }

        @Override
        public String languageCode() {
            return "en";
        }
    },

    Danish(1) {
        @Override
        public String nativeName() {
            return "Dansk";
        }

        @Override
        public String languageCode() {
            return "da";
        }
    },

    German(2) {
        @Override
        public String nativeName() {
            return "Deutsch";
        }

        @Override
        public String languageCode() {
            return "de";
        }
    },

    Icelandic(3) {
        @Override
        public String nativeName() {
            return "Icelandic";
        }

        @Override
        public String languageCode() {
            return "is";
        }
    },

    Norwegian(4) {
        @Override
        public String nativeName() {
            return "Norsk";
        }

        @Override
        public String languageCode() {
            return "no";
        }
    },

    Polish(5) {
        @Override
        public String nativeName() {
            return "Polski";
        }

        @Override
        public String languageCode() {
            return "pl";
        }
    },

    Swedish(6) {
        @Override
        public String nativeName() {
            return "Svenska";
        }

        @Override
        public String languageCode() {
            return "sv";
        }
    },

    Hungary(7) {
        @Override
        public String nativeName() {
            return "Magyar";
        }

        @Override
        public String languageCode() {
            return "hu";
        }
    },

    Russian(8) {
        @Override
        public String nativeName() {
            // Copies the current configuration before setting the Russian locale, so the
            // application's own configuration is left untouched. The derived context then resolves
            // R.string.language in Russian, and this needs the application context to be available
            // at call time.
            Configuration config = new Configuration(AjourApplication.getContext().getResources().getConfiguration());
            config.setLocale(new Locale("ru", "RU"));
            return AjourApplication.getContext().createConfigurationContext(config).getString(R.string.language);
        }

        @Override
        public String languageCode() {
            return "ru";
        }
    },

    Ukranian(9) {
        @Override
        public String nativeName() {
            // Same lookup as the Russian constant, with the Ukrainian locale, so the name comes
            // from the Ukrainian string resources.
            Configuration config = new Configuration(AjourApplication.getContext().getResources().getConfiguration());
            config.setLocale(new Locale("uk", "UA"));
            return AjourApplication.getContext().createConfigurationContext(config).getString(R.string.language);
        }

        @Override
        public String languageCode() {
            return "uk";
        }
    };

    /**
     * The lookup key for from(int). The values 0 to 9 are unique, and a duplicate would make the
     * later constant replace the earlier one in the map.
     */
    private final int value;
    /**
     * Filled by the static block and not by the constructor, because an enum constructor may not
     * refer to a non-constant static field.
     */
    private static final Map<Integer, Language> _map = new HashMap<Integer, Language>();
    Language(int value) {
        this.value = value;
    }

    /**
     * A plain map lookup. For example, from(3) gives Icelandic, while from(10) or from(-1) gives
     * null, so callers must handle a missing language.
     */
    public static Language from(int i) {
        return _map.get(i);
    }

    public abstract String nativeName();

    public abstract String languageCode();

    static {
        for (Language type : Language.values()) {
            _map.put(type.value, type);
        }
    }
}
