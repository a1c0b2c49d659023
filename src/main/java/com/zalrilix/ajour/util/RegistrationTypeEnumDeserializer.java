/*
 * Gson deserializer that reads the JSON value as an int and maps it through
 * RegistrationTypeEnum.from; an object or array makes getAsJsonPrimitive throw
 * IllegalStateException, and non-numeric text fails in getAsInt.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RegistrationTypeEnumDeserializer implements JsonDeserializer<Enum<RegistrationTypeEnum>> {
    @Override
    public Enum<RegistrationTypeEnum> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return RegistrationTypeEnum.from(json.getAsJsonPrimitive().getAsInt());
    }
}
