/*
 * Sync work step that deletes registration history rows with Version -1 for the current properties
 * and for property 0, then reports completion.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.exceptions.AjourSyncDataException;
import com.zalrilix.ajour.exceptions.AjourSyncException;
import com.zalrilix.ajour.repositories.RegistrationHistoryRepository;
import com.zalrilix.ajour.sync.Work;
import com.zalrilix.ajour.sync.WorkResult;
import com.zalrilix.ajour.util.StringArray;

public class CleanRegistrationHistories extends Work {

    @Override
    protected WorkResult work() throws AjourNotAuthenticated, AjourNetworkException, AjourStorageException, AjourSyncException, AjourSyncDataException, AjourRestartSyncNotAuthenticated {

        RegistrationHistoryRepository registrationHistoryRepository = new RegistrationHistoryRepository();
        // Matches rows whose Version is -1 and whose CustomerPropertyId is either 0 or the value
        // bound from getPropertyIds through StringArray.create.
        registrationHistoryRepository.deleteWhere("Version = -1 AND CustomerPropertyId IN (?, 0)", StringArray.create(getPropertyIds()));

        WorkResult workResult = new WorkResult();
        // The delete's outcome is not inspected, so the result is complete whenever deleteWhere
        // returns without throwing.
        workResult.setComplete(true);
        return workResult;
    }

    @Override
    public int getDescriptionResourceId() {
        // Returns 0 instead of a string resource id.
        return 0;
    }
}
