/*
 * Runs a sync step over local file rows: each subclass supplies SQL subqueries that pick file ids,
 * plus the preview types to handle and the per-item work in processFile. work() reads the
 * description text, counts the total items, posts a first notification, then walks every matching
 * file and calls processFile once per preview type while updating an "n/total" progress line. A
 * subclass calls stop() to skip the remaining items and mark the shared result incomplete. Known
 * sync exceptions are logged and rethrown unchanged, and any other exception is logged and wrapped
 * in AjourSyncException.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourRestartSyncNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.repositories.BlueprintRepository;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.FileRepository;
import com.zalrilix.ajour.repositories.IFileRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentFileRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentRepository;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.sync.Work;
import com.zalrilix.ajour.sync.WorkResult;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.PreviewType;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public abstract class ProcessFilesWorker extends Work {
    private String _description;
    private final IFileRepository _fileRepository;
    protected final IFileService _fileService = new FileService();

    protected final RegistrationRepository _registrationRepository = new RegistrationRepository();

    protected final ProjectLevelService _projectLevelService = new ProjectLevelService();

    protected final BlueprintRepository _blueprintRepository = new BlueprintRepository();

    /**
     * Counts (file, preview type) pairs, not files, so it advances at the same rate as
     * _filesTotal, which getCount also multiplies by the number of preview types.
     */
    private int filesProcessed = 0;
    private int _filesTotal = 0;
    /**
     * Cleared only by stop(); once false, later pairs skip the cancel check, the notification and
     * processFile, although the remaining rows are still iterated.
     */
    private boolean continueProcessing = true;

    /**
     * Starts out complete (set in the constructor); only stop() turns it incomplete and gives it
     * an error message, and work() returns this same object.
     */
    private WorkResult result = new WorkResult();

    ProcessFilesWorker() {
        result.setComplete(true);
        _fileRepository = new FileRepository();
    }

    public abstract String[] getIdListQueries();

    protected abstract PreviewType[] getPreviewTypes();
    protected abstract void processFile(File file, PreviewType type) throws AjourSyncCancelledException, AjourStorageException, AjourNotAuthenticated, AjourNetworkException, AjourRestartSyncNotAuthenticated, AjourBrokenUserData;
    protected abstract int getErrorMessageResourceId();
    protected abstract String getProjectLevelFilter(String filter);

    @Override
    protected final WorkResult work() throws AjourSyncException, AjourNotAuthenticated, AjourNetworkException, AjourStorageException, AjourRestartSyncNotAuthenticated {
        try {
            _description = I18N.getString(getDescriptionResourceId());

            _filesTotal = getCount();

            sendNotification(getDescriptionResourceId());

            requestPendingFiles();
        } catch (AjourNotAuthenticated | AjourNetworkException | AjourStorageException | AjourSyncCancelledException | AjourSyncDeserializeException | AjourSyncServerErrorException | AjourRestartSyncNotAuthenticated e) {
            LogHelper.logException(e);
            throw e;
        } catch(Exception e) {
            LogHelper.logException(e);
            throw new AjourSyncException(e);
        }

        return result;
    }

    /**
     * Uses the same clause as requestPendingFiles, so the total matches the items walked; e.g. two
     * subqueries matching 3 and 4 files with two preview types give (3 + 4) * 2 = 14.
     */
    protected int getCount() {
            String[] idListQueries = getIdListQueries();
            int count = 0;
            int index;
            for(index = 0; index < idListQueries.length; ++index) {
                String idListQuery = idListQueries[index];
                String clause = getFileIdClause(idListQuery);
                count += _fileRepository.countQuery("*", clause, null);
            }

        int totalCount = count * getPreviewTypes().length;

        return totalCount;
    }

    /**
     * Builds the WHERE clause for non-deleted files whose Id is in the subquery, optionally
     * narrowed by property; e.g. property ids a and b add "CustomerPropertyId IN ('a', 'b')".
     */
    private String getFileIdClause(final String idListQuery) {
        String fileIdClause = String.format(Locale.getDefault(), "Deleted = 0 AND Id IN (%s)", idListQuery);
        if (getPropertyIds() != null)
        {
            fileIdClause = String.format("%s AND CustomerPropertyId IN ('%s')", fileIdClause, StringUtils.join(getPropertyIds(), "', '"));
        }

        // The DownloadBlueprintFiles and DownloadThumbnails workers keep the clause without
        // project-level narrowing.
        if (!(this.getClass() == DownloadBlueprintFiles.class ||
            this.getClass() == DownloadThumbnails.class)) {
            List<UUID> syncProjectLevelIds = _projectLevelService.getSyncProjectLevelIds(this.getPropertyIds());
            // Narrowing applies only when some sync project level ids exist and the subquery names
            // FileRegistration or RegistrationCommentFile; with an empty id list the clause is
            // returned as built so far.
            if (syncProjectLevelIds.size() > 0 &&
                    (fileIdClause.contains("FileRegistration") || fileIdClause.contains("RegistrationCommentFile"))) {
                // Matches registrations in any of the selected project levels and also
                // registrations with no level; any brackets are removed from the joined id text.
                String projectLevelFilter = String.format("ProjectLevelId IN ('%s') OR ProjectLevelId IS null", StringUtils.join(syncProjectLevelIds, "', '").replace("[", "").replace("]", ""));
                String registrationIdClause = String.format("RegistrationId IN ('%s')", StringUtils.join(_registrationRepository.getColumnWhereOrdered(projectLevelFilter, null, "Id", UUID.class), "', '").replace("[", "").replace("]", ""));

                // If the subquery names both tables, the FileRegistration branch wins; it maps
                // registrations to FileIds directly, while the other branch goes from
                // registrations to comments, to comment files, to FileIds.
                if (fileIdClause.contains("FileRegistration"))
                    fileIdClause = String.format("%s AND Id IN ('%s')", fileIdClause, StringUtils.join(new FileRegistrationRepository().getColumnWhereOrdered(registrationIdClause, null, "FileId", UUID.class), "', '").replace("[", "").replace("]", ""));
                else if (fileIdClause.contains("RegistrationCommentFile"))
                    fileIdClause =  String.format("%s AND Id IN ('%s')", fileIdClause, StringUtils.join(new RegistrationCommentFileRepository().getColumnWhereOrdered(String.format("RegistrationCommentId IN ('%s')", StringUtils.join(new RegistrationCommentRepository().getColumnWhereOrdered(registrationIdClause, null, "Id", UUID.class), "', '").replace("[", "").replace("]", "")), null, "FileId", UUID.class), "', '").replace("[", "").replace("]", ""));
            }
        }

        return fileIdClause;
    }

    /**
     * Reads rows with the columns from getColumns and, for each preview type of each file, checks
     * for cancellation, counts the item, posts e.g. "desc (3/10)" and then calls processFile.
     */
    private void requestPendingFiles() throws Exception {
        final String[] columns = getColumns();

        String[] idListQueries = getIdListQueries();
        for(final String idListQuery : idListQueries)
        {
            String fileIdClause = getFileIdClause(idListQuery);

            // For each file matching the defining criteria,
            // fetch the relevant preview types.
            _fileRepository.forEachWhere(fileIdClause, null, false, columns, file -> {
                for (PreviewType previewType : getPreviewTypes()) {

                    if (continueProcessing) {
                        // Runs before each item, so a cancel is noticed between uploads rather
                        // than only after the whole list.
                        checkCancelStatus();

                        filesProcessed++;

                        sendNotification(String.format(Locale.getDefault(), "%s (%d/%d)", _description, filesProcessed, _filesTotal));

                        processFile(file, previewType);
                    }
                }
            });
        }

    }

    /**
     * Meant for a fatal error inside processFile: the current item finishes, later items are
     * skipped, and the message is stored on the returned result.
     */
    protected void stop(String message) {
        this.continueProcessing = false;

        result.setErrorMessage(message);
        result.setComplete(false);
    }

    /**
     * Default columns loaded for each row; subclasses can override this to read more.
     */
    protected String[] getColumns() {
        return new String[] { "Id", "CustomerPropertyId" };
    }
}
