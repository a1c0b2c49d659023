/*
 * Checked network exception offering empty, message, cause and message-plus-cause constructors.
 */
package com.zalrilix.ajour.exceptions;

public class AjourNetworkException
extends Exception {

    public AjourNetworkException() {}

    public AjourNetworkException(String detailedMessage) {
        super(detailedMessage);
    }

    public AjourNetworkException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public AjourNetworkException(Throwable throwable) {
        super(throwable);
    }

}
