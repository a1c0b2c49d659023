/*
 * A Gson deserializer that reads a registration history type stored in JSON as a number and turns
 * it into the enum through RegistrationHistoryType.from.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.dto.enums.RegistrationHistoryType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class RegistrationHistoryTypeDeserializer implements JsonDeserializer<Enum<RegistrationHistoryType>> {
    @Override
    public Enum<RegistrationHistoryType> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonPrimitive throws when the element is an object, an array or JSON null, and
        // getAsInt fails when the value is not numeric.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        int registrationHistoryTypeValue = primitive.getAsInt();
        return RegistrationHistoryType.from(registrationHistoryTypeValue);
    }
}
