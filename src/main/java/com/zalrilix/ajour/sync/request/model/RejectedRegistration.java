/*
 * Describes one rejected registration: the rejection type, localizable text with variables, and
 * the latest synced state.
 */
package com.zalrilix.ajour.sync.request.model;

import java.util.UUID;

public class RejectedRegistration {

    public UUID AggregateId;
    public String RejectionType;
    public String LocalizableRejectionDescription;
    public String[] RejectionDescriptionVariables;
    public SyncedRegistration LatestState;
}
