/*
 * Gson deserializer turning a JSON integer into TaskStatus.TaskBasicStatus through its from(int);
 * non-primitive values throw IllegalStateException and non-numeric text fails in getAsInt.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TaskStatusEnumDeserializer implements JsonDeserializer<Enum<TaskStatus.TaskBasicStatus>> {
    @Override
    public TaskStatus.TaskBasicStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return TaskStatus.TaskBasicStatus.from(json.getAsJsonPrimitive().getAsInt());
    }
}
