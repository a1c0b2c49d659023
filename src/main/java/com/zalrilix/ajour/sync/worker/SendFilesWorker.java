/*
 * Uploads a file's local content for one preview type as a POST to /File/UpdateFileContent, with
 * the property id, file id and preview name as parameters. The JSON reply is parsed into two
 * fields: a server error flag and a message. A server error stops the run; otherwise the
 * subclass's onSuccess hook records the new file state. Network failures are retried, and anything
 * else stops the whole worker through stop().
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.PreviewType;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Response;

public abstract class SendFilesWorker extends ProcessFilesWorker {
    private static final String _call = "/File/UpdateFileContent";

    /**
     * Set only while parsing a reply that has an "Error" element; the value stays across files and
     * attempts until a later reply sets it again.
     */
    private boolean ServerError;
    private String ServerExceptionMessage;
    protected IFileService _fileService = new FileService();

    SendFilesWorker() {}

    protected abstract void onSuccess(File file);

    @Override
    protected void processFile(File file, PreviewType previewType) throws AjourSyncCancelledException, AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {
        String filePath = _fileService.getPathForFile(file);

        // A missing local file is logged and skipped without calling stop or onSuccess, so its
        // status is unchanged and it is selected again on a later run.
        if (!new IOFile(filePath).exists()) {
            LogHelper.logError("File not found: %s", filePath);
            return;
        }

        String url = AjourUrlKt.GetSyncUrl(_call);

        AjourHttpClient httpClient = new AjourHttpClient(url);

        httpClient.addAuthentication();

        httpClient.addParam("customerPropertyId", file.getCustomerPropertyId().toString());
        httpClient.addParam("id", file.getId().toString());
        httpClient.addParam("previewName", previewType.toString());

        httpClient.setPostMethod(AjourHttpClient.PostMethod.FILE);

        httpClient.setPostFilename(filePath);

        // Set to true both after a successful upload and when giving up, so the loop ends either
        // way.
        boolean success = false;
        int attempts = 0;

        while (!success) {
            try {
                checkCancelStatus();

                Response response = httpClient.execute(AjourHttpClient.RequestMethod.POST);

                try {
                    checkCancelStatus();

                    // The response is closed in the finally block even if reading or parsing
                    // throws.
                    InputStream in = response.body().byteStream();

                    parseResponse(new JsonReader(new InputStreamReader(in, "UTF-8")));
                } finally {
                    response.close();
                }

                checkCancelStatus();

                // A server-reported error is thrown here so the catch below handles it like any
                // other non-network failure: it ends the loop and stops the worker.
                if (ServerError) {
                    throw new AjourSyncServerErrorException(ServerExceptionMessage);
                } else {
                    onSuccess(file);
                }

                success = true;
            } catch (Exception e) {
                String errorMessage;

                // Cancellation leaves the loop at once, with no logging and no stop().
                if (e instanceof AjourSyncCancelledException) {
                    throw (AjourSyncCancelledException) e;
                } else if (e instanceof IOException) {
                    // e.g. two IOExceptions are logged and retried; the third sets success and
                    // stops the worker with the network message.
                    errorMessage = I18N.getString(R.string.archive_error_network);
                    // Network errors are retried, giving up after three attempts.
                    attempts++;
                    if (attempts >= 3) {
                        success = true;
                    }
                } else {
                    // Any other failure, including a server error or a parse error, gets a single
                    // attempt; the message is the sync error title filled with this worker's
                    // description.
                    errorMessage = I18N.getString(R.string.sync_error_title, I18N.getString(getDescriptionResourceId()));
                    success = true;
                }

                LogHelper.logError(errorMessage);

                // stop() also clears continueProcessing, so after one failed upload the remaining
                // files are skipped.
                if (success) {
                    LogHelper.logException(e);
                    stop(errorMessage);
                }
            }
        }
    }

    /**
     * Expects a single JSON object; an unknown key raises AjourSyncDeserializeException, and
     * reader IOExceptions are wrapped in the same type.
     */
    private void parseResponse(JsonReader reader) throws AjourSyncDeserializeException {
        try {
            reader.beginObject();

            while (reader.hasNext()) {
                String element = reader.nextName();

                if (!handleErrorElement(element, reader)) {
                    throw new AjourSyncDeserializeException(String.format("Unexpected element: %s", element));
                }
            }

            reader.endObject();
        }
        catch (IOException e) {
            throw new AjourSyncDeserializeException(e);
        }
    }

    /**
     * Returns false only for unknown keys; ErrorMessage and StackTrace are consumed and ignored,
     * so that the reader stays positioned on the next name.
     */
    private boolean handleErrorElement(String element, JsonReader reader) throws IOException {
        switch (element) {
            case "ErrorMessage":
                reader.skipValue();
                break;

            case "StackTrace":
                reader.skipValue();
                break;

            case "Error":
                ServerError = reader.nextBoolean();
                break;

            case "ExceptionMessage":
                ServerExceptionMessage = readStringOrNull(reader);
                break;

            default:
                return false;
        }

        return true;
    }

    private String readStringOrNull(JsonReader reader) throws IOException {
        // A JSON null becomes a Java null here rather than being passed to nextString.
        JsonToken peekToken = reader.peek();

        if (peekToken == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            return reader.nextString();
        }
    }
}
