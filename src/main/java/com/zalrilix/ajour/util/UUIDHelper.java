/*
 * Null-tolerant UUID conversion: toString maps null to null, and fromString returns null for null
 * or malformed text instead of throwing.
 */
package com.zalrilix.ajour.util;

import java.util.UUID;

public class UUIDHelper {

    public static final UUID Empty = fromString("00000000-0000-0000-0000-000000000000");

    public static String toString(UUID uuid) {
        return uuid != null ? uuid.toString() : null;
    }

    public static UUID fromString(String string) {
        UUID retVal = null;
        try {
            if (string != null)
                retVal = UUID.fromString(string);
        } catch (Exception ignored) {
        }
        return retVal;
    }
}
