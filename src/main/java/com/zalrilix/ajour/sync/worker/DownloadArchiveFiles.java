/*
 * Download step for archive files marked for offline access. It collects file ids from
 * ArchiveOfflineAccess directly and from non-deleted files in the folders listed there, and
 * fetches only the original version.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

public class DownloadArchiveFiles extends DownloadFilesWorker {


    //region Download query
    @Override
    public String[] getIdListQueries() {
        // The two queries cover individually marked files and every non-deleted file inside a
        // marked folder.
        return StringArray.create(
                "SELECT FileId FROM [ArchiveOfflineAccess]",
                "SELECT FileId FROM [FileFolder] WHERE Deleted = 0 AND FolderId IN (SELECT FolderId FROM [ArchiveOfflineAccess])"
        );
    }
    //endregion Download query

    //region Abstract overrides
    @Override
    protected PreviewType[] getPreviewTypes() {
        return new PreviewType[] { PreviewType.Original };
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_download_archive_files;
    }

    @Override
    protected int getErrorMessageResourceId() {
        return R.string.sync_error_download_archive_files;
    }


    @Override
    protected String getProjectLevelFilter(String ids) {
        // Ignores ids and returns the column name Id.
        return "Id";
    }

    //endregion Abstract overrides
}
