/*
 * Generic helper that posts a request object as JSON to a named API service and parses the reply
 * into the type of a sample output object. call hands off to implCall, which builds an
 * authenticated POST client whose body streams from Gson serialization, runs it, and passes the
 * response to handleResponse. A 200 reply is parsed with Gson; any other code is logged through
 * JsonErrorMessage and raised as AjourNetworkException. IO failures, including JSON parse errors,
 * are wrapped as AjourNetworkException.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.ReplacingOutputStream;
import com.gc.iotools.stream.is.InputStreamFromOutputStream;
import com.gc.iotools.stream.os.inspection.StatsOutputStream;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

class JsonCall<InputArgType, OutputArgType> {
    JsonCall() {}

    /**
     * _dummy is used only for its runtime class, so it must be non-null and of the concrete type
     * wanted back.
     */
    OutputArgType call
    (
            InputArgType _inArgs,
            OutputArgType _dummy,
            String serviceName
    )
            throws
            AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData
    {
        return implCall(_inArgs, _dummy, serviceName);
    }

    private OutputArgType implCall
    (
            InputArgType _inArgs,
            OutputArgType _dummy,
            String serviceName
    )
            throws
            AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData
    {
        // convert object to JSON and prepare query


        AjourHttpClient connection = setupRequest(_inArgs, serviceName);

        // Logs the URL at warning level on every call.
        LogHelper.logWarning("JsonCall.implCall: " + connection.get_url());

        // make a web call returning a JSON object
        OutputArgType output;
        try {
            // The request body stream is filled while the client sends it, so serialization errors
            // can surface here.
            Response response = connection.execute(AjourHttpClient.RequestMethod.POST);
            output = handleResponse(response, _dummy);
        } catch (IOException e) {
            LogHelper.logException(e);
            // Any IOException, including the parse error rethrown by handleResponse, becomes
            // AjourNetworkException.
            throw new AjourNetworkException(e);

        }

        return output;
    }

    private OutputArgType handleResponse
    (
            Response response,
            OutputArgType _dummy
    )
            throws IOException, AjourNetworkException{
        // Reads the body into a string once, so it can be logged and used as the message of error
        // exceptions.
        String s = response.body().string();
        String out = "";
        // The body text is logged only while LogForward.jsonInfo is set; otherwise only the status
        // code appears.
        if ( LogForward.jsonInfo ) out = s;
        LogHelper.logWarning("JsonCall.rsp: http-" + response.code() + " " + out );
        StringReader serverResponse = new StringReader(s);
        JsonReader reader = new JsonReader(serverResponse);
        OutputArgType output;
        Gson gson = Ason.getInstance();
        try {
            // Only exactly 200 counts as success, and its body is parsed into _dummy's runtime
            // class; every other code, including other 2xx codes, takes the error path.
            if (response.code() == 200) {
                //fetch and convert response
                output = gson.fromJson(reader, _dummy.getClass());
            }
            else {
                // Error bodies are read for Message, ExceptionMessage, ExceptionType and
                // StackTrace.
                JsonErrorMessage errorMessage = gson.fromJson(reader, JsonErrorMessage.class);
                // A null parse result, e.g. from an empty body, skips the field logging; both
                // paths throw with the raw body text as the message.
                if (errorMessage == null) throw new AjourNetworkException(s);
                LogHelper.logError("msg:"   + errorMessage.Message);
                LogHelper.logError("exc:"   + errorMessage.ExceptionMessage);
                LogHelper.logError("type:"  + errorMessage.ExceptionType);
                LogHelper.logError("stack:" + errorMessage.StackTrace);
                throw new AjourNetworkException(s);
            }
        }
        catch (JsonSyntaxException ex) {
            LogHelper.logWarning("json parse error: " + ex);
            LogHelper.logWarning("body: " + s);
            // The body is logged first because the new IOException carries no detail; implCall
            // turns it into AjourNetworkException.
            throw new IOException();
        }
        finally {
            // Closes the response on every path, including each throw above.
            response.close();
        }
        return output;
    }

    private AjourHttpClient setupRequest
    (
            InputArgType _inArgs, String serviceName
    )
            throws
            AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData
    {
        // Resolves the full endpoint URL for the service name.
        String url                       = AjourUrlKt.GetApiUrl(serviceName);

        LogHelper.logInfo("JC-Generating output " + url);
        AjourHttpClient client = new AjourHttpClient(url);
        client.addAuthentication();
        // The body is a lazy stream: serialization runs as the client reads it, not here.
        client.setOutgoingStream(streamInArgsAsJson(_inArgs));
        client.setPostMethod(AjourHttpClient.PostMethod.JSON);
        return client;
    }

    // Get a JSON stream from the Java object
    protected InputStream streamInArgsAsJson(final InputArgType _inArgs) {
        // InputStreamFromOutputStream runs produce against a sink whose bytes become readable from
        // the returned stream.
        InputStream dataInputStream = new InputStreamFromOutputStream<String>() {
            @Override
            protected String produce(final OutputStream dataSinkStream) throws Exception {
                // Bytes pass through ReplacingOutputStream and then a StatsOutputStream that
                // tracks size and time for the log line below.
                final StatsOutputStream statsOS = new StatsOutputStream(new ReplacingOutputStream(dataSinkStream));
                OutputStreamWriter inOutPipe = new OutputStreamWriter(statsOS, "UTF-8");
                JsonWriter writer = new JsonWriter(inOutPipe);
                Gson gson = Ason.getInstance();
                // Serializes by the runtime class of _inArgs, so subclass fields are included.
                gson.toJson(_inArgs, _inArgs.getClass(), writer);
                // Closing the writer flushes and closes the chain down to the sink, which ends the
                // stream the client reads.
                writer.close();
                LogHelper.logInfo("JC-Generating output done: %d bytes in %s seconds (%s)",
                        Long.valueOf(statsOS.getSize()), Long.valueOf(statsOS.getTime(TimeUnit.SECONDS)),
                        statsOS.getBitRateString());
                return "";
            }
        };
        return dataInputStream;
    }
}
