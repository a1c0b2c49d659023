/*
 * Checked exception whose constructors are package-private, so only code in this package can
 * create it directly. getToastMessage returns the shared default error text, and subclasses may
 * override it.
 */
package com.zalrilix.ajour.exceptions;

import com.zalrilix.ajour.util.ErrorHandlingUtils;

public class AjourException
extends Exception {

    AjourException() {}

    AjourException(String detailedMessage) {
        super(detailedMessage);
    }

    AjourException(Throwable throwable) {
        super(throwable);
    }

    AjourException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public String getToastMessage() {
        return ErrorHandlingUtils.defaultErrorMessage;
    }
}
