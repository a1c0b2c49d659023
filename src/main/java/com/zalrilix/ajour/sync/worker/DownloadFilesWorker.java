/*
 * Base for download steps. processFile downloads one preview type of one file unless
 * shouldDownload declines, which by default happens when that preview already exists locally.
 * Subclasses supply the id queries and preview types, and may replace the download test.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.download.DownloadHelper;

public abstract class DownloadFilesWorker extends ProcessFilesWorker {

    @Override
    public void processFile(File file, PreviewType previewType) throws AjourStorageException, AjourNotAuthenticated, AjourRestartSyncNotAuthenticated {
        if(shouldDownload(file, previewType)) {
            try {
                DownloadHelper.Download(file, previewType);
            }
            catch(AjourNetworkException | AjourBrokenUserData e) {
                // Network and broken-data failures only skip this file so the step can go on;
                // storage and authentication errors still propagate.
                LogHelper.logException(e);
                // file cannot be downloaded -> just skip this file
            }
        }
    }

    /**
     * Defaults to true only when the requested preview is not yet on the device.
     */
    protected boolean shouldDownload(File file, PreviewType previewType){
        return !_fileService.doesPreviewExists(file, previewType);
    }

    @Override
    protected String getProjectLevelFilter(String ids){
        // Default column name, which subclasses may override.
        return "FileId";
    }
}
