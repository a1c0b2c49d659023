/*
 * Reports how an asynchronous download ended through one of four methods, which DownloadFileAsync
 * calls on the main thread after any progress calls.
 */
package com.zalrilix.ajour.util.download;

import com.zalrilix.ajour.dto.File;

public interface IDownloadFileOperationAsync extends IDownloadFileOperation {
    public void downloadFinished(final File file);
    public void downloadAuthenticationError();
    public void downloadNetworkError();
    public void downloadWriteError();
}
