/*
 * Null-tolerant string helpers. Capitalising uses the upper-case rules of the default locale and
 * changes only the first character.
 */
package com.zalrilix.ajour.util;

public class StringHelper {

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String toUpperCaseFirstLetter(String text) {
        if (text == null || text.isEmpty())
            return text;
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
