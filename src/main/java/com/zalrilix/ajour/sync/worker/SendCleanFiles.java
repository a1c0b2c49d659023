/*
 * Uploads the Clean preview of every file whose status is Augmented and, on success, sets its
 * status to Updated, which is the state SendOriginalFiles selects for the next upload stage.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.enums.FileContentState;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

public class SendCleanFiles extends SendFilesWorker {
    @Override
    public String[] getIdListQueries() {
        // The enum value is formatted into the SQL as a quoted string; this subquery feeds the Id
        // IN (...) part of ProcessFilesWorker's clause.
        return StringArray.create(String.format("SELECT FileId FROM FileStatus WHERE FileContentState = '%s'",
                FileContentState.Augmented));
    }

    @Override
    protected PreviewType[] getPreviewTypes() {
        return new PreviewType[]{PreviewType.Clean};
    }

    @Override
    protected void onSuccess(File file) {
        _fileService.setFileContentStatus(file, FileContentState.Updated);
    }


    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_send_files;
    }

    @Override
    protected int getErrorMessageResourceId() {
        return R.string.sync_desc_send_files;
    }

    @Override
    protected String getProjectLevelFilter(String filter) {
        // Ignores its argument and always returns "Id".
        return "Id";
    }
}
