/*
 * Gson deserializer that reads a task type as a JSON integer and maps it with
 * TaskGroup.TaskTypeEnum.from; a non-primitive value makes getAsJsonPrimitive throw
 * IllegalStateException.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.dto.TaskGroup;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TaskGroupEnumDeserializer implements JsonDeserializer<Enum<TaskGroup.TaskTypeEnum>> {
    @Override
    public TaskGroup.TaskTypeEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return TaskGroup.TaskTypeEnum.from(json.getAsJsonPrimitive().getAsInt());
    }
}
