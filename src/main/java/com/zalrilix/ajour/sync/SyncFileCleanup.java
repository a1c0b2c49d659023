/*
 * A Work step that checks File rows still waiting to upload, in state Created or Updated, against
 * their files on disk at the path FileService gives. A file with length 0 has its database
 * references and row removed first, and then the file itself is deleted. A row recorded with
 * length 0 whose file does have content gets the real length written back. Failures for one file
 * are logged and do not stop the others. The step always reports itself complete.
 */
package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourStorageException;
import com.zalrilix.ajour.exceptions.AjourSyncDataException;
import com.zalrilix.ajour.exceptions.AjourSyncException;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.FileRepository;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentFileRepository;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;

class SyncFileCleanup extends Work {

    private FileRepository fileRepository;
    private FileRegistrationRepository fileRegistrationRepository;
    private RegistrationCommentFileRepository registrationCommentFileRepository;
    private MaintenanceTaskRepository maintenanceTaskRepository;

    public SyncFileCleanup() {
        fileRepository = new FileRepository();
        fileRegistrationRepository = new FileRegistrationRepository();
        registrationCommentFileRepository = new RegistrationCommentFileRepository();
        maintenanceTaskRepository = new MaintenanceTaskRepository();
    }

    @Override
    public int getDescriptionResourceId() {
        return 0;
    }

    @Override
    protected WorkResult work() throws AjourNotAuthenticated, AjourNetworkException, AjourStorageException, AjourSyncException, AjourSyncDataException {
        FileService fileService = new FileService();

        // The two states are written into the SQL literally, so the argument arrays carry no
        // values.
        Iterable<File> unSyncedFiles = fileRepository.getWhere(
                "SyncState = 'Created' OR SyncState = 'Updated'",
                StringArray.create(),
                StringArray.create()
        );

        for (File file : unSyncedFiles) {
            String filePath = fileService.getPathForFile(file);
            IOFile physicalFile = new IOFile(filePath);

            // A zero length means there is nothing on disk worth uploading, so the row is
            // discarded rather than kept pending.
            if (physicalFile.length() == 0) {
                try {
                    // The database rows are purged before the physical file is deleted. If the
                    // purge throws, the file stays on disk, the error is logged, and the loop
                    // moves on.
                    purgeFileFromDb(file);
                    boolean fileDeleted = physicalFile.delete();
                    if (!fileDeleted) {
                        LogHelper.logError("Deleting physical file in SyncFileCleanup failed. Either lacking filesystem permissions or file did not exist");
                    }
                } catch (Exception ex) {
                    LogHelper.logException("Deleting physical file in SyncFileCleanup failed.", ex);
                }
            } else if (file.getLength() == 0 && physicalFile.length() > 0) {
                file.setLength(physicalFile.length());
                fileRepository.updateObject(file);
            }

        }

        WorkResult workResult = new WorkResult();
        // Marked complete no matter how many files failed above.
        workResult.setComplete(true);

        return workResult;
    }

    /**
     * Clears the photo reference on the maintenance task that uses this file, if any, then removes the
     * comment and registration links, and only then the file row, so no row is left pointing at a
     * deleted file.
     */
    private void purgeFileFromDb(File file) {
        List<MaintenanceTask> maintenanceTasks = maintenanceTaskRepository.getWhere(
                "PhotoFileId = ?",
                StringArray.create(file.getId())
        );
        if (!maintenanceTasks.isEmpty()) {
            // Only the first matching task is cleared. Any other task with the same PhotoFileId
            // keeps it.
            MaintenanceTask maintenanceTask = maintenanceTasks.get(0);
            maintenanceTask.setPhotoFileId(null);

            maintenanceTaskRepository.updateObject(maintenanceTask);
        }
        registrationCommentFileRepository.deleteWhere(
                "FileId = ?",
                StringArray.create(file.getId())
        );
        fileRegistrationRepository.deleteWhere(
                "FileId = ?",
                StringArray.create(file.getId())
        );
        fileRepository.delete(file);
    }
}
