/*
 * Gson deserializer that turns a Date(...) JSON string into a Joda DateTime in UTC, using the
 * millisecond extraction inherited from DateDeserializer.
 */
package com.zalrilix.ajour.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeDeserializer extends DateDeserializer implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // Any offset in the string is ignored, so the instant is the raw millisecond count and the
        // zone is UTC.
        return new DateTime(getMillisecondsFromJson(element), DateTimeZone.UTC);
    }
}
