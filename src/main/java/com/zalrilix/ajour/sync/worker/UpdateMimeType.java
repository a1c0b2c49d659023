/*
 * Runs a local step with no request body or URL: it posts a progress notification, asks the file
 * registration repository to update stored MIME types, and reports the work as complete.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.sync.Work;
import com.zalrilix.ajour.sync.WorkResult;

public class UpdateMimeType extends Work {

    /**
     * Used for both the notification and getDescriptionResourceId, so both show the same text.
     */
    private int _description = R.string.sync_desc_updatemimetype;

    @Override
    protected WorkResult work() {
        WorkResult result = new WorkResult();

        // Send notification.
        sendNotification(_description);

        new FileRegistrationRepository().updateMimeTypes();

        result.setComplete(true);

        return result;
    }

    @Override
    public int getDescriptionResourceId() {
        return _description;
    }
}
