/*
 * Serializes a LocalDate by turning it into a DateTime and delegating to DateTimeSerializer, so
 * dates share that serializer's JSON form.
 */
package com.zalrilix.ajour.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class LocalDateSerializer implements JsonSerializer<LocalDate> {
    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        DateTimeSerializer dateTimeSerializer = new DateTimeSerializer();
        // toDateTimeAtStartOfDay uses the default time zone, so the written instant depends on the
        // device's zone.
        DateTime dateTime = src.toDateTimeAtStartOfDay();
        return dateTimeSerializer.serialize(dateTime, typeOfSrc, context);
    }
}
