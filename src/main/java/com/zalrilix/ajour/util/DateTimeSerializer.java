/*
 * Gson serializer that writes a Joda DateTime as its UTC epoch milliseconds inside a Date(...)
 * wrapper string.
 */
package com.zalrilix.ajour.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeSerializer implements JsonSerializer<DateTime>
{
	@Override
	public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context)
	{
        long milliseconds = src.toDateTime(DateTimeZone.UTC).getMillis();
        
        // The Java literal puts a backslash before each slash, so 1000 ms becomes the string
        // \/Date(1000)\/ with no offset.
        return new JsonPrimitive("\\/Date(" + Long.toString(milliseconds) + ")\\/");
    }

}
