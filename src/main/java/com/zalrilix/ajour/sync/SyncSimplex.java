/*
 * Runs one sync step as a single streamed JSON POST. The body is one object holding the current
 * AuthenticationToken and SessionId, followed by whatever the subclass writes in writeContent. A
 * 200 response is handed to handleData as a JsonReader. Each call to work() runs prepare() first,
 * and prepare() may call skipStage() so that no request is made at all. After that come the
 * progress notification, a cancel check, authentication and the request; success() runs last, and
 * only when no exception was thrown. Failures are reported by throwing Ajour exceptions, never
 * through the returned WorkResult.
 */
package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Auth;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.exceptions.AjourSyncDataException;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.ReplacingOutputStream;
import com.gc.iotools.stream.is.InputStreamFromOutputStream;
import com.gc.iotools.stream.os.inspection.StatsOutputStream;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public abstract class SyncSimplex extends Work {
    /**
     * Set only by skipStage(). The field is private and nothing resets it, so once it is true,
     * every later call to work() on this same instance also returns without a request.
     */
    private boolean skipState;

    /**
     * writeContent runs inside the open object, so it must write name/value pairs rather than a
     * top-level value. The auth members always come first.
     */
    private void writeSyncData(final JsonWriter writer) throws Exception {
        writer.beginObject();
        writeSyncAuth(writer);
        writeContent(writer);
        writer.endObject();
    }

    @Override
    public WorkResult work() throws AjourNotAuthenticated,
            AjourNetworkException,
            AjourSyncCancelledException,
            AjourSyncDeserializeException,
            AjourSyncServerErrorException,
            AjourSyncDataException,
            AjourBrokenUserData {
        // This result is always returned complete. Every failure path leaves by throwing instead,
        // and SyncTask.performSync turns those exceptions into messages.
        final WorkResult workResult = new WorkResult();
        workResult.setComplete(true);

        final String syncPath = AjourUrlKt.GetSyncUrl(GetUrl());
        final AjourHttpClient ajourHttpClient = new AjourHttpClient(syncPath);

        // Runs before the skip check, so the subclass can decide during prepare() whether this
        // stage is skipped.
        prepare();

        if (skipState)
            return workResult;

        sendNotification(getDescriptionResourceId());
        // Throws AjourSyncCancelledException if the listener reports the task as cancelled.
        // SyncTask then stops the run.
        checkCancelStatus();
        ajourHttpClient.addAuthentication();

        // The request body is produced lazily. The iotools stream runs produce() on a separate
        // thread, which writes into a pipe while the HTTP client reads the other end, so the whole
        // JSON never has to sit in memory. produce() returns "" as the value getResult() later
        // yields, and an exception thrown inside produce() resurfaces from getResult().
        InputStreamFromOutputStream<String> myInputStream = new InputStreamFromOutputStream<String>() {
            @Override
            protected String produce(final OutputStream toWriteTo) throws Exception {
                LogHelper.logInfo("SX-Generating output " + syncPath);
                ReplacingOutputStream replacingOutputStream = new ReplacingOutputStream(toWriteTo);
                // Counts the bytes and time of the generated JSON for the log line after close.
                StatsOutputStream statsOutputStream = new StatsOutputStream(replacingOutputStream);
                OutputStreamWriter osw = new OutputStreamWriter(statsOutputStream, "UTF-8");
                JsonWriter writer = new JsonWriter(osw);
                writeSyncData(writer);
                // Closing flushes the buffered OutputStreamWriter, so all JSON bytes are written
                // before the size is logged and the body can end.
                writer.close();
                LogHelper.logInfo("SX-Generating output done: %d bytes in %s seconds (%s)",
                        statsOutputStream.getSize(),
                        statsOutputStream.getTime(TimeUnit.SECONDS),
                        statsOutputStream.getBitRateString());
                return "";
            }
        };

        ajourHttpClient.setPostMethod(AjourHttpClient.PostMethod.JSON);
        ajourHttpClient.setOutgoingStream(myInputStream);

        checkCancelStatus();

        LogHelper.logInfo("Making request " + syncPath);
        Response response;
        try {
            // Any status other than 200 is treated as a failure. The body is only logged, and
            // AjourNetworkException carries the status message.
            response = ajourHttpClient.execute(AjourHttpClient.RequestMethod.POST);
            LogHelper.logWarning("response:" + response.code() + " " + syncPath);
            if (response.code() == 200) {
                LogHelper.logInfo("Request done");
                final InputStream inputStream = response.body().byteStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                JsonReader reader = new JsonReader(inputStreamReader);
                LogHelper.logInfo("Result handle begin");
                try {
                    handleData(reader);
                    LogHelper.logInfo("Result handle end");
                } finally {
                    response.close();
                    inputStream.close();
                    inputStreamReader.close();
                    reader.close();
                }
            } else {
                LogHelper.logWarning("responseB:" + response.body().string());
                LogHelper.logError(response.message());
                throw new AjourNetworkException(response.message());
            }
        } catch (UnsupportedEncodingException e) {
            LogHelper.logWarning("A" + e);
            throw new AjourSyncDeserializeException(e);
        } catch (IOException e) {
            LogHelper.logWarning("B" + e);
            Exception finalException;
            try {
                myInputStream.close();
                LogHelper.logWarning("before");
                myInputStream.getResult();
                LogHelper.logWarning("after");
                LogHelper.logException(e);
                finalException = new AjourNetworkException(e);
            } catch (Exception e2) {
                LogHelper.logException(e2);
                finalException = new AjourSyncDataException(e2);
            }
            LogHelper.logException(finalException);
            // finalException only ever holds one of these two types, so the cast in the else
            // branch cannot fail.
            if (finalException instanceof AjourNetworkException) {
                throw (AjourNetworkException) finalException;
            } else {
                throw (AjourSyncDataException) finalException;
            }
        }

        // Reached only after handleData returned normally for a 200 response.
        success();

        return workResult;
    }

    /**
     * Reads the application's current Auth on the producer thread each time a body is generated.
     */
    private void writeSyncAuth(final JsonWriter writer) throws IOException {
        Auth auth = AjourApplication.getInstance().getAuth();
        writer.name("AuthenticationToken");
        writer.value(auth.getAuthenticationToken());
        writer.name("SessionId");
        writer.value(auth.getSessionId());
    }


    /**
     * Uses the runtime class of o, so fields declared by a subclass are serialized too. A null o
     * throws NullPointerException at getClass().
     */
    protected void serialize(final Object o, final JsonWriter writer) {
        Ason.getInstance().toJson(o, o.getClass(), writer);
    }

    /**
     * Only takes effect when called from prepare() or before work(). The flag is checked once,
     * straight after prepare(), so a later call does not stop the current run.
     */
    protected void skipStage() {
        skipState = true;
    }

    protected abstract void writeContent(final JsonWriter writer) throws Exception;

    protected abstract String GetUrl();

    /**
     * By default the response is not read and is simply closed in the finally block of work().
     */
    protected void handleData(final JsonReader reader) throws
            AjourSyncDeserializeException,
            AjourSyncCancelledException,
            AjourSyncServerErrorException {
    }

    protected void prepare() {
    }

    protected void success() {
    }
}
