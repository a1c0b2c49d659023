package com.zalrilix.ajour.exceptions;

/**
 * Exception on deserializing sync data for Ajour
 */
public class AjourSyncDeserializeException
extends AjourSyncException {

    /**
     * Create a new exception.
     */
    public AjourSyncDeserializeException() {
        // This extends AjourSyncException, so any handler for that type also catches it. Catch
        // this type first where deserialization errors need separate handling.
        super();
    }

    /**
     * Create a new exception with a detailed message.
     * @param detailMessage The detailed message
     */
    public AjourSyncDeserializeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Create a new exception based on an existing exception. Could be used to wrap
     * any Exception into an AjourSyncDeserializeException.
     * @param detailMessage The detailed message
     * @param throwable The exception object
     */
    public AjourSyncDeserializeException(String detailMessage, Throwable throwable) {
        // The cause is kept by Throwable and shows up in getCause and in stack traces.
        super(detailMessage, throwable);
    }

    /**
     * Just wraps any Throwable type thrown into the AjourSyncDeserializeException
     * @param throwable The exception object
     */
    public AjourSyncDeserializeException(Throwable throwable) {
        // With only a cause given, Throwable sets the message to the cause's toString.
        super(throwable);
    }
}
