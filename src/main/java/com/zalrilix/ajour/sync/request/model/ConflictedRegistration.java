/*
 * Public-field holder for one registration conflict: the aggregate id, both event type names, and
 * a localizable description with its variables.
 */
package com.zalrilix.ajour.sync.request.model;

import java.util.UUID;

public class ConflictedRegistration {

    public UUID AggregateId;
    public String ConflictedTrunkEventType;
    public String ConflictingSyncEventType;
    public String LocalizableConflictDescription;
    public String[] ConflictDescriptionVariables;
}
