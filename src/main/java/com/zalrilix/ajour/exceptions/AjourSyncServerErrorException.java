package com.zalrilix.ajour.exceptions;

public class AjourSyncServerErrorException
extends AjourSyncException {
    /**
     * Create a new exception with a detailed message
     *
     * @param detailMessage The detailed message
     */
    public AjourSyncServerErrorException(String detailMessage) {
        // There is only a message constructor, so no cause is attached when it is created.
        super(detailMessage);
    }
}
