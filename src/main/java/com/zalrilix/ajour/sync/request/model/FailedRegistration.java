/*
 * Public-field holder pairing a registration aggregate id with its error message.
 */
package com.zalrilix.ajour.sync.request.model;

import java.util.UUID;

public class FailedRegistration {

    public UUID AggregateId;
    public String ErrorMessage;
}
