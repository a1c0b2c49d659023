package com.zalrilix.ajour.util;

import java.util.List;

/**
 * Builds SQL selection arguments: enums bind by name, everything else by toString().
 */
public class StringArray {

    public static String[] create(Object... values) {
        if (values == null)
            return new String[0];
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            result[i] = value instanceof Enum ? ((Enum<?>) value).name() : value == null ? null : value.toString();
        }
        return result;
    }

    /**
     * One argument per element; a null list gives no arguments.
     */
    public static String[] create(List<?> values) {
        return values == null ? new String[0] : create(values.toArray());
    }
}
