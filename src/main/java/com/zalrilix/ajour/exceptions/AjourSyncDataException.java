/*
 * Checked exception whose single constructor takes another exception and keeps it as the cause.
 */
package com.zalrilix.ajour.exceptions;

public class AjourSyncDataException
extends Exception {
    public AjourSyncDataException(Exception serverException) {
        super(serverException);
    }
}
