/*
 * Download step for files attached to registrations and their comments. It picks non-deleted
 * registration files whose MIME type is JPEG, PNG or PDF, plus all comment files, and fetches the
 * Preview version only when a thumbnail is the best version on hand.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DownloadRegistrationImages extends DownloadFilesWorker {

    //region Download query
    @Override
    protected String[] getColumns() {
        // Replaces the columns read per file with these four.
        return new String[] {"Id", "CustomerPropertyId", "Name", "MimeType"};
    }

    @Override
    public String[] getIdListQueries() {
        // Joined into a quoted IN list, e.g.
        // 'image/jpg','image/jpeg','image/png','application/pdf'.
        List<String> imageMimes = Arrays.asList("image/jpg", "image/jpeg", "image/png", "application/pdf");
        return StringArray.create(
                "SELECT FileId FROM FileRegistration WHERE Deleted = 0 AND MimeType IN ('" + StringUtils.join(imageMimes, "','") + "') ",
                "SELECT FileId FROM [RegistrationCommentFile]"
        );
    }
    //endregion Download query

    //region Abstract overrides
    @Override
    protected PreviewType[] getPreviewTypes() {
        return new PreviewType[] { PreviewType.Preview };
    }

    @Override
    protected boolean shouldDownload(File file, PreviewType previewType){
        // Decides from the best preview already on the device rather than from the requested type:
        // true only when the best is a thumbnail, so files with no better version get their
        // Preview downloaded.
        previewType = _fileService.getBestPreview(file);
        return previewType == PreviewType.Thumbnail;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_download_registration_images;
    }

    @Override
    public int getErrorMessageResourceId() {
        return R.string.sync_error_download_registration_images;
    }

    @Override
    protected String getProjectLevelFilter(String ids) {
        // Ignores ids and returns the column name Id.
        return "Id";
    }
    //endregion Abstract overrides
}
