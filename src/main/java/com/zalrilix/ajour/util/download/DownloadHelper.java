/*
 * Public entry points for downloading a file preview. Download blocks the calling thread and
 * reports no progress, since it passes a null callback. DownloadAsync starts a background task
 * that reports progress and the outcome to the given callback.
 */
package com.zalrilix.ajour.util.download;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.util.PreviewType;

public class DownloadHelper {

    public static void Download(final File file, final PreviewType type) throws AjourStorageException, AjourNotAuthenticated, AjourNetworkException, AjourRestartSyncNotAuthenticated, AjourBrokenUserData {
        DownloadFile.Download(file, type, null);
    }

    public static void DownloadAsync(final File file, final PreviewType type, final IDownloadFileOperationAsync callback) {
        // A new task is made for each call, because an AsyncTask instance can execute only once.
        new DownloadFileAsync(file, type, callback).execute();
    }

}
