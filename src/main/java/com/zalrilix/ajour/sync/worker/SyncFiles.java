package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.repositories.FileRepository;
import com.zalrilix.ajour.repositories.FileStatusRepository;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IFileRepository;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.sync.IFullIdHandler;
import com.zalrilix.ajour.sync.SyncEntity;
import com.zalrilix.ajour.util.FullId;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.UUID;

/**
 * Syncs file entries. When a file is no longer referenced by any file status, its local copy is
 * removed.
 */
public class SyncFiles extends SyncEntity<File, UUID> {

    private IFileService _fileService;
    private IFileRepository _fileRepository;
    private final FileStatusRepository _fileStatusRepository;


    /**
     * Default Ctor
     */
    public SyncFiles() {
        super(File.class);

        // The services and repositories are created once per worker instance and reused for every
        // entity and every deletion in this sync.
        _fileService = new FileService();
        _fileRepository = new FileRepository();
        _fileStatusRepository = new FileStatusRepository();
    }

    /**
     * Returns the repository
     */
    @Override
    protected IEditableRepository<File, UUID> getEditableRepository() {
        return _fileRepository;
    }

    /**
     * Handles the entity
     *
     * @param entity File
     */
    @Override
    protected void handleEntity(File entity) {
        // The base handling runs first. The reference check below then sees the current state, and
        // may remove the file the base just handled.
        super.handleEntity(entity);

        // Delete the file if no file-status is using the file
        if (_fileStatusRepository.countQuery("_id", "FileId = ?", StringArray.create(entity.getId())) == 0) {
            _fileService.removeFile(entity);
        }

    }

    /**
     * Handles the deletion of files - Shows a
     * progress notification before deleting
     * @param reader JsonReader
     * @throws IOException throws IOException
     */
    @Override
    protected void handleDeleted(JsonReader reader) throws IOException {
        // The notification goes out before the base class reads the deleted list, so it is visible
        // while the deletions run.
        sendNotification(R.string.sync_filearchive_deleting_files);

        super.handleDeleted(reader);
    }

    /**
     * Returns the handler for obtaining entity information
     * as a FullId.
     *
     * @return IFullIdHandler
     */
    @Override
    protected IFullIdHandler getDeletedHandler() {
        return new IFullIdHandler() {
            @Override
            public boolean inTransaction() {
                return true;
            }

            @Override
            public void handleFullId(FullId id) {
                String[] whereArgs = StringArray.create(id.getId());
                // The same reference rule as in handleEntity. A file still used by a file status
                // is kept, both in the table and on disk.
                if (_fileStatusRepository.countQuery("_id", "FileId = ?", whereArgs) == 0) {
                    // This is specific functionality so we just override the default behaviour to allow it
                    UUID implicitId = UUID.fromString((String) id.getId());
                    // The database row goes first, and then the stored file is removed by the same
                    // id.
                    _fileRepository.deleteWhere("Id = ?", whereArgs);
                    _fileService.removeFileById(implicitId);
                }
            }
        };
    }

    /**
     * Returns the URL to send updates to
     *
     * @return URL as string
     */
    @Override
    protected String GetUrl() {
        return "/File/SendUpdates";
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_filearchive;
    }
}
