package com.zalrilix.ajour.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Reads the epoch milliseconds through DateDeserializer.
 */
public class LocalDateDeserializer extends DateDeserializer implements JsonDeserializer<LocalDate> {
    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        long timeInMilliSeconds = getMillisecondsFromJson(json);
        // The date is taken in the device zone, which is the zone whose start of day the
        // serializer writes.
        return new LocalDate(timeInMilliSeconds, DateTimeZone.getDefault());
    }
}
