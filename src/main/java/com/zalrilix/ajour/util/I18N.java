/*
 * Looks up localized strings and plural forms through the application context held by
 * AjourApplication, so callers need no Context of their own; the varargs fill the format
 * placeholders.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.application.AjourApplication;

public class I18N {
    public static String getString(int id) {
        return AjourApplication.getContext().getString(id);
    }

    public static String getString(int id, Object... values) {
        return AjourApplication.getContext().getString(id, values);
    }

    public static String getQuantityString(int id, int quantity, Object... values) {
        return AjourApplication.getContext().getResources().getQuantityString(id, quantity, values);
    }
}
