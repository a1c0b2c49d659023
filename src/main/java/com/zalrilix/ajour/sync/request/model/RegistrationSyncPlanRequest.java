/*
 * Request body mapping each registration id on the device to its revision, for one customer
 * property.
 */
package com.zalrilix.ajour.sync.request.model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegistrationSyncPlanRequest{

    public Map<UUID,Integer> RegistrationRevisionsOnDevice = new HashMap<>();

    public int CustomerPropertyId;
}
