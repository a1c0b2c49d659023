/*
 * Checked storage exception with the four usual constructors. The throwable variants keep the
 * underlying exception as the cause.
 */
package com.zalrilix.ajour.exceptions;

public class AjourStorageException
extends Exception {

    public AjourStorageException() {
    }

    public AjourStorageException(String detailedMessage) {
        super(detailedMessage);
    }

    public AjourStorageException(String detailedMessage,
                                 Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public AjourStorageException(Throwable throwable) {
        super(throwable);
    }
}
