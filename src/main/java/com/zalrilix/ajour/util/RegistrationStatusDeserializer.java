/*
 * Gson deserializer mapping a RegistrationStatus given as a bare number, a bare string, or an
 * object whose "Value" member holds the text.
 */
package com.zalrilix.ajour.util;

import com.zalrilix.ajour.dto.RegistrationStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RegistrationStatusDeserializer implements JsonDeserializer<Enum<RegistrationStatus>> {
    @Override
    public Enum<RegistrationStatus> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json.isJsonPrimitive()) {
            // A number indexes values() by ordinal, so 0 gives the first declared constant; a
            // number past the last constant throws ArrayIndexOutOfBoundsException.
            if (json.getAsJsonPrimitive().isNumber())
                return RegistrationStatus.values()[json.getAsInt()];

            if (json.getAsJsonPrimitive().isString())
                return RegistrationStatus.Companion.fromString(json.getAsJsonPrimitive().getAsString());

            // Only a primitive that is neither number nor string, such as a boolean, reaches here;
            // it is logged and read as Bad rather than failing the parse.
            LogHelper.logError("TAG", "Could not deserialize RegistrationStatus element: " + json.toString());
            return RegistrationStatus.Bad;
        }

        return RegistrationStatus.Companion.fromString(json.getAsJsonObject().get("Value").getAsString());
    }
}
