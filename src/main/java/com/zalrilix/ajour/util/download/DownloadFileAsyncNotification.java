/*
 * Message carried from the background download to the main thread: a status type plus, for
 * PROGRESS only, a percent value. Instances come only from the two factories, and neither field
 * changes after construction.
 */
package com.zalrilix.ajour.util.download;

class DownloadFileAsyncNotification {

    // region [ Data ]

    private Integer progress;
    private final DownloadStatusType type;

    // endregion

    // region [ Constructor ]

    private DownloadFileAsyncNotification(Integer progress, DownloadStatusType type) {
        this.progress = progress;
        this.type = type;
    }

    // endregion

    // region [ Static ]

    public static DownloadFileAsyncNotification byType(final DownloadStatusType type) {
        // Progress stays null for every status built here.
        return new DownloadFileAsyncNotification(null, type);
    }

    /**
     * The int is boxed into the Integer field and always paired with PROGRESS.
     */
    public static DownloadFileAsyncNotification progress(final int progress) {
        return new DownloadFileAsyncNotification(progress, DownloadStatusType.PROGRESS);
    }

    // endregion

    // region [ Properties ]

    public Integer getProgress() {
        return progress;
    }

    public DownloadStatusType getType() {
        return type;
    }

    // endregion

    // region [ Enum ]

    protected enum DownloadStatusType {
        PROGRESS,
        COMPLETE,
        WRITE_ERROR,
        AUTHENTICATION_ERROR,
        NETWORK_ERROR
    }

    // endregion
}
