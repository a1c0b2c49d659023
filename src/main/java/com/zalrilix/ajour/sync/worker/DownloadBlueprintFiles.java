/*
 * Download step for blueprint files at quality preview. It selects the blueprints on the project
 * levels chosen for sync, or with no level, and queries their file ids.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class DownloadBlueprintFiles extends DownloadFilesWorker {

    //region Download query
    @Override
    public String[] getIdListQueries() {
        // Joins the sync level ids of the current properties as quoted values, and strips any list
        // brackets left in the text; for ids a and b this gives ProjectLevelId IN ('a', 'b') OR
        // ProjectLevelId IS null.
        String syncProjectLevelIdsString = String.format("ProjectLevelId IN ('%s') OR ProjectLevelId IS null", StringUtils.join(_projectLevelService.getSyncProjectLevelIds(getPropertyIds()),"', '").replace("[","").replace("]",""));
        List<UUID> blueprintIds = _blueprintRepository.getColumnWhereOrdered(syncProjectLevelIdsString, null, "Id", UUID.class);
        // An empty blueprint list joins to an empty string, giving IN (''), which matches no
        // blueprint id.
        String ids = StringUtils.join(blueprintIds,"', '").replace("[","").replace("]","");
        return StringArray.create(
                String.format("SELECT FileId FROM [Blueprint] WHERE Id IN ('%s')", ids)
        );
    }
    //endregion Download query

    //region Abstract overrides
    @Override
    protected PreviewType[] getPreviewTypes() {
        return new PreviewType[] { PreviewType.Quality };
    }

    @Override
    protected String getProjectLevelFilter(String ids) {
        // Wraps the given ids in an Id IN clause.
        return String.format("Id IN ('%s')", ids);
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_download_blueprints;
    }

    @Override
    protected int getErrorMessageResourceId() {
        return R.string.sync_error_download_blueprints;
    }
    //endregion Abstract overrides
}
