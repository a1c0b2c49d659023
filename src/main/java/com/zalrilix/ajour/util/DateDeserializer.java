/*
 * Base for Gson deserializers that pull epoch milliseconds out of /Date(ms±offset)/ strings,
 * discarding the offset.
 */
package com.zalrilix.ajour.util;

import com.google.gson.JsonElement;

import java.util.regex.Pattern;

public class DateDeserializer {
    private Pattern _pattern;

    public DateDeserializer() {

        _pattern = Pattern.compile("\\/(Date\\((-*.*?)([\\+\\-].*)?\\))\\/");
    }

    protected Long getMillisecondsFromJson(JsonElement element) {
        // The match is replaced by the millisecond group. Text that does not match is parsed as
        // is, and a non-numeric result throws NumberFormatException.
        return Long.valueOf(_pattern.matcher(element.getAsJsonPrimitive().getAsString()).replaceAll("$2"));
    }
}
