/*
 * Checked database exception with the usual message and cause constructors, so callers must catch
 * it or declare it.
 */
package com.zalrilix.ajour.exceptions;

public class AjourDatabaseException
extends Exception {

    public AjourDatabaseException() {}

    public AjourDatabaseException(String detailedMessage) {
        super(detailedMessage);
    }

    public AjourDatabaseException(Throwable throwable) {
        super(throwable);
    }

    public AjourDatabaseException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }
}
