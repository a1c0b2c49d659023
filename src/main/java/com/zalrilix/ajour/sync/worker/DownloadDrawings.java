/*
 * Download step for building part drawings. It takes ids of files of type FileDrawing from
 * BuildingPartDataFile and fetches both the quality and original versions of each.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.FileType;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

import java.util.Locale;

public class DownloadDrawings extends DownloadFilesWorker {

    //region Download query
    @Override
    public String[] getIdListQueries() {
        // The FileDrawing enum value is formatted in as a quoted string literal.
        return StringArray.create(String.format(Locale.getDefault(), "SELECT FileId FROM [BuildingPartDataFile] WHERE FileType = '%s'", FileType.FileDrawing));
    }
    //endregion Download query

    //region Abstract overrides
    @Override
    protected PreviewType[] getPreviewTypes() {
        return new PreviewType[] { PreviewType.Quality, PreviewType.Original };
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_download_bpd_drawings;
    }

    @Override
    public int getErrorMessageResourceId() {
        return R.string.sync_error_download_bpd_drawings;
    }

    @Override
    protected String getProjectLevelFilter(String ids) {
        // Ignores ids and returns the column name FileId, as the base class does.
        return "FileId";
    }
    //endregion Abstract overrides
}
