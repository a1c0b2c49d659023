/*
 * Uploads the Original preview of each file whose status is Updated, the state SendCleanFiles
 * leaves behind, and on success removes the file's content status, so the file is no longer picked
 * up by either upload query.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.enums.FileContentState;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

public class SendOriginalFiles extends SendFilesWorker {
    @Override
    public String[] getIdListQueries() {
        // Selects the files that SendCleanFiles moved to Updated, so this stage runs after the
        // Clean upload has succeeded.
        String[] idListQueriesPhoto = StringArray.create(String.format("SELECT FileId FROM FileStatus WHERE FileContentState = '%s'",
                FileContentState.Updated));
        return idListQueriesPhoto;
    }

    @Override
    protected PreviewType[] getPreviewTypes() {
        return new PreviewType[]{PreviewType.Original};
    }

    @Override
    protected void onSuccess(File file) {
        _fileService.removeFileContentStatus(file);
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
