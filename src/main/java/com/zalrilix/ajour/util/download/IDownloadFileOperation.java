/*
 * Receives download progress as a percent of the server's stated content length.
 */
package com.zalrilix.ajour.util.download;

public interface IDownloadFileOperation {
    public void downloadProgress(Integer progress);
}
