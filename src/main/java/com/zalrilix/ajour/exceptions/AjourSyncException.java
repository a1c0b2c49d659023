package com.zalrilix.ajour.exceptions;

/**
 * Exception on server communication for Ajour
 */
public class AjourSyncException
extends Exception {

    /**
     * Create a new exception
     */
    public AjourSyncException() {
        // This is the base of the cancelled, deserialize and server error exceptions, so catching
        // it also catches all three.
        super();
    }

    /**
     * Create a new exception with a detailed message
     * @param detailMessage The detailed message here
     */
    public AjourSyncException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Create a new exception based on an existing exception. Could be used to wrap
    any Exception into an AjourSyncException
    @param detailMessage The detailed message
    @param throwable The exception object
    */
    public AjourSyncException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Just wraps any Throwable type thrown into the AjourSyncException
     *
     * @param throwable The exception object
     */
    public AjourSyncException(Throwable throwable) {
        // With only a cause given, Throwable sets the message to the cause's toString, or null if
        // the cause is null.
        super(throwable);
    }
}
