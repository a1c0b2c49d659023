/*
 * Separate checked exception, extending Exception and not the not-authenticated exception, with
 * the usual message and cause constructors.
 */
package com.zalrilix.ajour.exceptions;

public class AjourRestartSyncNotAuthenticated
extends Exception {

    public AjourRestartSyncNotAuthenticated() {}

    public AjourRestartSyncNotAuthenticated(String detailedMessage) {
        super(detailedMessage);
    }

    public AjourRestartSyncNotAuthenticated(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public AjourRestartSyncNotAuthenticated(Throwable throwable) {
        super(throwable);
    }

}
