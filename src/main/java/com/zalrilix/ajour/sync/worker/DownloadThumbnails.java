/*
 * Download step for thumbnails of photos, drawings, registration files, blueprints and
 * registration comment files. It narrows registrations and blueprints to the project levels chosen
 * for sync, or with no level, then derives the matching file and comment ids and builds one query
 * per source. Each file gets only a thumbnail preview.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.FileType;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentRepository;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class DownloadThumbnails extends DownloadFilesWorker {

    //region Download query
    @Override
    public String[] getIdListQueries() {
        // Same project level filter as the blueprint step, e.g. ProjectLevelId IN ('a', 'b') OR
        // ProjectLevelId IS null.
        String syncProjectLevelIdsString = String.format("ProjectLevelId IN ('%s') OR ProjectLevelId IS null", StringUtils.join(_projectLevelService.getSyncProjectLevelIds(getPropertyIds()),"', '").replace("[","").replace("]",""));

        List<UUID> blueprintIds = _blueprintRepository.getColumnWhereOrdered(syncProjectLevelIdsString, null, "Id", UUID.class);
        String blueprintIdsString = StringUtils.join(blueprintIds,"', '").replace("[","").replace("]","");

        // Registration ids pass the same level filter; the resulting RegistrationId IN clause is
        // reused for both file links and comments.
        String registrationIdsString = String.format("RegistrationId IN ('%s')", StringUtils.join(_registrationRepository.getColumnWhereOrdered(syncProjectLevelIdsString, null, "Id", UUID.class), "', '").replace("[", "").replace("]", ""));
        // FileId values of the file registrations that belong to those registrations.
        List<UUID> fileRegistrationIds = new FileRegistrationRepository().getColumnWhereOrdered(registrationIdsString, null, "FileId", UUID.class);
        // An empty id list joins to an empty string, so its query becomes IN (''), which selects
        // no file.
        String fileRegistrationIdsString = StringUtils.join(fileRegistrationIds,"', '").replace("[","").replace("]","");

        List<UUID> commentIds = new RegistrationCommentRepository().getColumnWhereOrdered(registrationIdsString, null, "Id", UUID.class);
        String commentIdsString = StringUtils.join(commentIds,"', '").replace("[","").replace("]","");

        // Photo and drawing queries are not narrowed by project level; the other three are.
        return StringArray.create(
                String.format(Locale.getDefault(), "SELECT FileId FROM [BuildingPartDataFile] WHERE FileType = '%s'", FileType.FilePhoto),
                String.format(Locale.getDefault(), "SELECT FileId FROM [BuildingPartDataFile] WHERE FileType = '%s'", FileType.FileDrawing),
                String.format("SELECT FileId FROM [FileRegistration] WHERE Deleted = 0 AND FileId IN ('%s')", fileRegistrationIdsString),
                String.format("SELECT FileId FROM [Blueprint] WHERE Id IN ('%s')", blueprintIdsString),
                String.format("SELECT FileId FROM [RegistrationCommentFile] WHERE RegistrationCommentId IN ('%s')", commentIdsString)
        );
    }
    //endregion Download query

    //region Abstract overrides
    @Override
    protected PreviewType[] getPreviewTypes() {
        return new PreviewType[] { PreviewType.Thumbnail };
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_download_thumbnails;
    }

    @Override
    public int getErrorMessageResourceId() {
        return R.string.sync_error_download_thumbnails;
    }

    @Override
    protected String getProjectLevelFilter(String ids) {
        // Returns an empty string instead of a column name.
        return "";
    }
    //endregion Abstract overrides
}
