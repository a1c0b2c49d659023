/*
 * Checked exception for an unauthenticated state. It extends Exception directly and offers the
 * usual message and cause constructors.
 */
package com.zalrilix.ajour.exceptions;

/**
 * Throw when not authenticated
 */

public class AjourNotAuthenticated extends Exception{

    public AjourNotAuthenticated() {}

    public AjourNotAuthenticated(String detailedMessage) {
        super(detailedMessage);
    }
    public AjourNotAuthenticated(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }
    public AjourNotAuthenticated(Throwable throwable) {
        super(throwable);
    }
}
