/*
 * Sync step that signs the client in: it posts its progress notification, then calls
 * AjourHttpClient.authenticate, and reports completion.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.sync.Work;
import com.zalrilix.ajour.sync.WorkResult;
import com.zalrilix.ajour.util.AjourHttpClient;

public class SyncLogin extends Work {

    /**
     * Shared by the notification in work and by getDescriptionResourceId, so both always show the
     * same text.
     */
    private static final int _description = R.string.sync_desc_login;

    /**
     * Does the work
     *
     * @return WorkResult
     */
    @Override
    protected WorkResult work() throws AjourSyncCancelledException, AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {
        WorkResult result = new WorkResult();

        sendNotification(_description);

        AjourHttpClient.authenticate();

        // Reached only if authenticate returns normally; any exception it throws propagates out of
        // work and no result is returned.
        result.setComplete(true);
        return result;
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return _description;
    }
}
