/*
 * Checked exception with the four usual Exception constructors. The variants that take a throwable
 * keep the original exception as the cause.
 */
package com.zalrilix.ajour.exceptions;

/**
 * Throw when there is an inconsistency in the userdata
 */
public class AjourBrokenUserData
extends Exception {

    public AjourBrokenUserData() {}

    public AjourBrokenUserData(String detailedMessage) {
        super(detailedMessage);
    }

    public AjourBrokenUserData(String detailedMessage,
                               Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public AjourBrokenUserData(Throwable throwable) {
        super(throwable);
    }
}
