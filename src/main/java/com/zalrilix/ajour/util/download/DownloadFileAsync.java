/*
 * Runs DownloadFile on an AsyncTask background thread and passes the outcome to an
 * IDownloadFileOperationAsync on the main thread. The task hands itself to DownloadFile as the
 * progress callback. Each progress step and the final result are wrapped in a
 * DownloadFileAsyncNotification and sent through publishProgress, and onProgressUpdate routes each
 * by type to the matching callback method. The task returns no result value, so completion and
 * errors travel the same progress channel.
 */
package com.zalrilix.ajour.util.download;

import android.os.AsyncTask;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.util.PreviewType;

class DownloadFileAsync extends AsyncTask<Void, DownloadFileAsyncNotification, Void> implements IDownloadFileOperation  {

    private IDownloadFileOperationAsync _callback;
    private final File _file;
    private final PreviewType _type;

    public DownloadFileAsync(final File file, final PreviewType type, final IDownloadFileOperationAsync callback) {
        _callback = callback;
        _file = file;
        _type = type;
    }

    /**
     * Maps exceptions to statuses: storage and broken user data become write error, both
     * authentication exceptions become authentication error, and network becomes network error.
     * COMPLETE is published only after a download that threw none of these.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            DownloadFile.Download(_file, _type, this);

            publishProgress(DownloadFileAsyncNotification.byType(DownloadFileAsyncNotification.DownloadStatusType.COMPLETE));
        } catch (final AjourStorageException ex) {
            publishProgress(DownloadFileAsyncNotification.byType(DownloadFileAsyncNotification.DownloadStatusType.WRITE_ERROR));
        } catch (final AjourNotAuthenticated | AjourRestartSyncNotAuthenticated ex) {
            publishProgress(DownloadFileAsyncNotification.byType(DownloadFileAsyncNotification.DownloadStatusType.AUTHENTICATION_ERROR));
        } catch (final AjourNetworkException ex) {
            publishProgress(DownloadFileAsyncNotification.byType(DownloadFileAsyncNotification.DownloadStatusType.NETWORK_ERROR));
        } catch (final AjourBrokenUserData ex) {
            publishProgress(DownloadFileAsyncNotification.byType(DownloadFileAsyncNotification.DownloadStatusType.WRITE_ERROR));
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(final DownloadFileAsyncNotification... values) {
        super.onProgressUpdate(values);

        // Each publishProgress call here passes exactly one notification, so only the first
        // element is read.
        final DownloadFileAsyncNotification notification = values[0];

        switch (notification.getType()) {
            case PROGRESS:
                _callback.downloadProgress(notification.getProgress());
                break;
            case WRITE_ERROR:
                _callback.downloadWriteError();
                break;
            case AUTHENTICATION_ERROR:
                _callback.downloadAuthenticationError();
                break;
            case NETWORK_ERROR:
                _callback.downloadNetworkError();
                break;
            case COMPLETE:
                // Hands back the same File object the task was built with.
                _callback.downloadFinished(_file);
                break;
        }
    }

    /**
     * Called on the background thread from DownloadFile.saveContent; publishProgress carries the
     * value over to the main thread.
     */
    @Override
    public void downloadProgress(Integer progress) {
        publishProgress(DownloadFileAsyncNotification.progress(progress));
    }
}
