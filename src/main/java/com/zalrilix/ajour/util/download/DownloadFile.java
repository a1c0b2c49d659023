/*
 * Downloads one file from the sync server to local storage with a POST to /File/DownloadFile and
 * reports progress to an optional callback. Download runs fixed steps in order: resolve the local
 * path and create its parent directory, build the client, send the request, check the status,
 * stream the body to disk, then close the response. All per-download state lives in static fields
 * shared by every call, and each step reads what an earlier step stored there. Failures surface as
 * the typed exceptions declared on Download.
 */
package com.zalrilix.ajour.util.download;

import android.content.Context;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.PreviewType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Response;

class DownloadFile {
    private final static String downloadURL = "/File/DownloadFile";

    private static UUID fileId;
    private static Integer customerPropertyId;

    private static String filename;

    private static Response response;

    private static AjourHttpClient client;

    private static IDownloadFileOperation callback;

    /**
     * The ids and callback are stored first because makeRequest and saveContent read them from the
     * static fields.
     */
    public static void Download(final File file, final PreviewType type, IDownloadFileOperation _callback) throws AjourStorageException, AjourNotAuthenticated, AjourNetworkException, AjourRestartSyncNotAuthenticated, AjourBrokenUserData {
        fileId = file.getId();
        customerPropertyId = file.getCustomerPropertyId();
        callback = _callback;

        initStorage(file, type);
        initClient();
        makeRequest(type);
        checkResponseCode();
        saveContent();
        close();
    }

    /**
     * Gets the target path from FileService for this file and preview type, and throws
     * AjourStorageException if its parent directory cannot be made.
     */
    private static void initStorage(final File file, final PreviewType type) throws AjourStorageException {
        final FileService fileService = new FileService();

        filename = fileService.getPathForFile(file, type);

        if (!createParentDir(filename)) {
            throw new AjourStorageException(String.format("Couldnt create parent path for %s", filename));
        }
    }

    private static void initClient() {
        final String url = AjourUrlKt.GetSyncUrl(downloadURL);

        client = new AjourHttpClient(url);
    }

    /**
     * The preview type is lower-cased with the US locale so the value sent does not vary with the
     * device language. Any exception from execute, unchecked ones included, becomes
     * AjourNetworkException.
     */
    private static void makeRequest(final PreviewType type) throws AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {
        client.addAuthentication();
        client.addParam("Id", fileId.toString());
        client.addParam("CustomerPropertyId", customerPropertyId.toString());
        client.addParam("Preview", type.toString().toLowerCase(Locale.US));

        try {
            response = client.execute(AjourHttpClient.RequestMethod.POST);
        }
        catch (final Exception ex) {
            throw new AjourNetworkException(ex);
        }
    }

    private static void checkResponseCode() throws AjourNetworkException, AjourRestartSyncNotAuthenticated {
        // A 401 closes the response and throws a localized request to restart sync.
        if (response.code() == 401) {
            final Context context = AjourApplication.getContext();
            final String message = context.getString(R.string.sync_error_restart_sync_not_authenticated);

            close();
            throw new AjourRestartSyncNotAuthenticated(message);
        }

        if (response.code() != 200) {
            // The \\A delimiter makes the scanner return the whole body as one token, and an empty
            // body gives "". Example: body "error" with code 500 gives "error: 500".
            final java.util.Scanner s = new java.util.Scanner(response.body().byteStream()).useDelimiter("\\A");
            final String result = s.hasNext() ? s.next() : "";
            final String message = String.format(Locale.getDefault(), "%s: %d", result, response.code());

            LogHelper.logInfo(message);

            close();
            throw new AjourNetworkException(message);
        }
    }

    private static void saveContent() throws AjourStorageException, AjourNetworkException {
        InputStream input;
        OutputStream output;

        // contentLength is -1 when the server does not state a length.
        final long length = response.body().contentLength();
        input = response.body().byteStream();

        try {
            output = new FileOutputStream(filename);
        }
        catch (final Exception ex) {
            close();
            throw new AjourStorageException(ex);
        }

        try {
            // 10 KiB buffer; read returns -1 at end of stream, which ends the loop.
            final byte[] data = new byte[1024 * 10];
            long lengthTotal = 0;
            int count;

            while ((count = input.read(data)) > 0) {
                lengthTotal += count;

                // Percent of the stated length received so far. Example: 5120 of 20480 bytes gives
                // 25.
                final int percent = (int)((lengthTotal * 100) / length);

                // Progress goes out only when the stated length is positive.
                if (callback != null && length > 0) {
                    callback.downloadProgress(percent);
                }

                try {
                    output.write(data, 0, count);
                }
                catch (final IOException ex) {
                    // A write failure is a storage error: the output and response are closed and
                    // the partial file is deleted.
                    closeOutput(output);
                    close();
                    removeFile(filename);

                    throw new AjourStorageException(ex);
                }
            }
        }
        catch (final IOException ex) {
            // An IOException here comes from reading the body, so it is reported as a network
            // error after the same cleanup.
            closeOutput(output);
            close();
            removeFile(filename);

            throw new AjourNetworkException();
        }

        try {
            // Failing to close the file is a storage error.
            output.close();
        }
        catch (final Exception ex) {
            throw new AjourStorageException(ex);
        }
    }

    private static void closeOutput(final OutputStream output) {
        try {
            output.close();
        }
        catch (final IOException ignored) {
        }
    }

    private static void removeFile(final String filepath) {
        final IOFile file = new IOFile(filepath);

        file.delete();
    }

    /**
     * Returns false only when the path has no parent or mkdirs fails; a parent that already exists
     * counts as success.
     */
    private static boolean createParentDir(final String filepath) {
        final IOFile file = new IOFile(filepath);
        final java.io.File parent = file.getParentFile();

        if (parent == null) {
            return false;
        }

        if (parent.exists()) {
            return true;
        }

        return parent.mkdirs();
    }

    /**
     * Releases the response and its body stream; error paths call it before throwing, and Download
     * calls it last.
     */
    private static void close() {
        response.close();
    }
}
