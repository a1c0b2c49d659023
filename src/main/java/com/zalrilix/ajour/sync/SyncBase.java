/*
 * Reads the top-level JSON object of a sync response. Each property name is first offered to
 * handleErrorElement, which captures the server's error fields into instance state. Otherwise it
 * goes to the subclass's handleJsonName. A name that neither method accepts aborts the read. Only
 * after the whole object has been consumed is the Error flag checked: the three error texts are
 * then logged and a server-error exception is thrown.
 */
package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.util.LogHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public abstract class SyncBase extends SyncSimplex {

    private String ServerErrorMessage;
    private String ServerExceptionMessage;
    private String ServerStackTrace;
    private boolean ServerError;

    @Override
    protected void handleData(JsonReader jsonReader) throws AjourSyncDeserializeException, AjourSyncCancelledException, AjourSyncServerErrorException {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Cancellation is checked before every property, so a cancel takes effect between
                // fields rather than mid-value.
                checkCancelStatus();
                String name = jsonReader.nextName();

                boolean success = handleErrorElement(name, jsonReader);

                if (!success) {
                    success = handleJsonName(name, jsonReader);
                }

                // An unknown name is not skipped. It fails the whole response with a deserialize
                // exception.
                if (!success) {
                    throw new AjourSyncDeserializeException();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            // Reader I/O failures are wrapped, so callers see only the declared sync exceptions.
            throw new AjourSyncDeserializeException(e);
        }

        // The flag is tested after the object has been fully read. An "Error": true that appears
        // after the data fields still raises the error, but only once the subclass has already
        // handled those fields.
        if (ServerError) {
            LogHelper.logError("Server error: %s", this.ServerErrorMessage);
            LogHelper.logError("Exception: %s", this.ServerExceptionMessage);
            LogHelper.logError("StackTrace: %s", this.ServerStackTrace);
            throw new AjourSyncServerErrorException(this.ServerErrorMessage);
        }

    }

    private boolean handleErrorElement(String name, JsonReader jsonReader) throws IOException {
        switch (name) {
            case "Error":
                // "Error" is read as a JSON boolean. The text fields below accept a JSON null.
                ServerError = jsonReader.nextBoolean();
                break;
            case "ErrorMessage":
                ServerErrorMessage = readStringOrNull(jsonReader);
                break;
            case "ExceptionMessage":
                ServerExceptionMessage = readStringOrNull(jsonReader);
                break;
            case "StackTrace":
                ServerStackTrace = readStringOrNull(jsonReader);
                break;
            default:
                return false;
        }
        return true;
    }

    private String readStringOrNull(JsonReader jsonReader) throws IOException {
        String stringValue = null;

        // A null token is consumed so the reader advances, and the field is stored as null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
        }
        else {
            stringValue = jsonReader.nextString();
        }
        return stringValue;
    }

    /**
     * Must consume the value for any name it accepts and return true. It returns false for names
     * it does not handle.
     */
    protected abstract boolean handleJsonName(String jsonName, JsonReader jsonReader) throws IOException, AjourSyncServerErrorException;
}
