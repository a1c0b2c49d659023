/*
 * Holds a project id and the registration ids returned for syncing.
 */
package com.zalrilix.ajour.sync.request.model;

import java.util.UUID;

public class RegistrationSyncPlanResponse {

    public UUID ProjectId;
    public UUID[] RegistrationsToSync;
}
