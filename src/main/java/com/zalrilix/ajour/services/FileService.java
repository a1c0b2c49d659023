/*
 * Manages file records and their content on disk for the current system. Each file's variants live
 * under <system root>/<first two id characters>/<id>/<preview type>, and the constructor creates
 * that root. newFileWithName inserts the record and an empty original. The newFileFrom... methods
 * and copyFile then fill in the content and call updateSizeForFile to store its length. One
 * FileStatus row per file holds its content state, and getUnsyncedFiles selects files whose state
 * is Updated. Deleting flags the record and removes the file's whole folder.
 */
package com.zalrilix.ajour.services;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileStatus;
import com.zalrilix.ajour.dto.FileType;
import com.zalrilix.ajour.dto.enums.FileContentState;
import com.zalrilix.ajour.repositories.BuildingPartDataFileRepository;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.FileRepository;
import com.zalrilix.ajour.repositories.FileStatusRepository;
import com.zalrilix.ajour.repositories.IFileStatusRepository;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.FileExtension;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.IOHelper;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.MIMEType;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StorageHelper;
import com.zalrilix.ajour.util.StringArray;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class FileService extends BaseService implements IFileService {
    FileRepository _fileRepository;
    FileRegistrationRepository _fileRegistrationRepository;
    private IFileStatusRepository _fileStatusRepository;
    BuildingPartDataFileRepository _buildingPartDataFileRepository;
    /**
     * Root for this system's files: the storage dir followed by the current system id, for example
     * <storageDir>/12.
     */
    private String _systemStoragePath;

    public FileService() {
        _fileRepository = new FileRepository();
        _fileRegistrationRepository = new FileRegistrationRepository();
        _fileStatusRepository = new FileStatusRepository();
        _buildingPartDataFileRepository = new BuildingPartDataFileRepository();

        // Construction needs a current system from AjourApplication, and creates the root folder
        // if it is missing.
        String storageDir = StorageHelper.getStorageDir();
        _systemStoragePath = String.format(Locale.getDefault(), "%s/%d",
                storageDir, AjourApplication.getCurrentSystem().get_id());
        IOFile systemStorage = new IOFile(_systemStoragePath);
        if (!systemStorage.exists()) {
            systemStorage.mkdirs();
        }
    }

    @Override
    public void updateFile(File file) {
        _fileRepository.updateObject(file);
    }

    @Override
    public String getPathForFile(File file) {
        return getPathForFile(file, PreviewType.Original);
    }

    @Override
    public String getPathForFile(File file, PreviewType previewType) {
        return getPathForFileById(file.getId(), previewType);
    }

    /**
     * Splits files into subfolders by the first two characters of the UUID string. Example: id
     * 3fa85f64-5717-4562-b3fc-2c963f66afa6 with Original goes to
     * <root>/3f/3fa85f64-5717-4562-b3fc-2c963f66afa6/<Original.toString()>. fileId must be
     * non-null.
     */
    private String getPathForFileById(UUID fileId, PreviewType previewType) {
        String fileIdString = fileId.toString();
        String firstTwoChars = fileIdString.substring(0, 2);
        // The path built from the context's external files dir is used only to log whether it
        // agrees with the stored root. The stored-root path is returned in either case.
        String externalFiles = AjourApplication.getContext().getExternalFilesDir(null).getPath() + "/" + AjourApplication.getCurrentSystem().get_id() + "/" + firstTwoChars + "/" + fileIdString + "/" + previewType.toString();
        String systemStoragePath = String.format("%s/%s/%s/%s",
                _systemStoragePath,
                firstTwoChars,
                fileIdString,
                previewType.toString()
                );
        if (externalFiles.equals(systemStoragePath))
            Log.i("Ajour", "Good path");
        if (!externalFiles.equals(systemStoragePath)) {
            Log.e("Ajour", "BAD PATH FOR ANDROID 11: " + systemStoragePath);
            Log.e("Ajour", "gestExternalFilesDir PATH FOR ANDROID 11: " + externalFiles);
        }
        return systemStoragePath;
    }

    @Override
    public String preparePathForFileWithId(UUID fileId) {
        // Same path as the original variant, with its parent folder created so a writer can open
        // the file directly.
        String path = getPathForFileById(fileId, PreviewType.Original);
        createParentDir(path);
        return path;
    }

    @Override
    public File newFileFromUri(Uri uri, String mimeType, Integer customerPropertyId) {
        // file: URIs are copied straight from their path. Other URIs go through the
        // ContentResolver, which takes the display name from the first cursor row and copies the
        // stream content. An empty cursor or any exception, which is logged, gives null.
        if (uri.getScheme().equals("file")) {
            return newFileFromPath(uri.getPath(), mimeType, customerPropertyId);
        }
        else {
            ContentResolver resolver = AjourApplication.getContext().getContentResolver();
            Cursor cursor = null;
            File res = null;
            try {
                cursor = resolver.query(uri, new String[]{"_display_name"}, null, null, null);
                if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst())
                {
                    String nameColumn = "_display_name";
                    String fileName = cursor.getString(cursor.getColumnIndex(nameColumn));
                    InputStream inputStream = resolver.openInputStream(uri);
                    res = newFileFromStream(inputStream, fileName, mimeType, customerPropertyId);
                }
            }
            catch (Exception e) {
                LogHelper.logException(e);
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return res;
        }
    }

    @Override
    public void setFileContentStatus(File file, FileContentState contentState) {
        // Delete then insert keeps one status row per file, so the single-row lookup in
        // getContentStatusForFile finds at most that row.
        String where = "FileId = ?";
        _fileStatusRepository.deleteWhere(where, StringArray.create(file.getId()));

        FileStatus retrievedFileStatus = new FileStatus();
        retrievedFileStatus.setFileId(file.getId());
        retrievedFileStatus.setFileContentState(contentState);

        _fileStatusRepository.insert(retrievedFileStatus);
    }

    @Override
    public FileStatus getContentStatusForFile(File file) {
        String where = "FileId = ?";
        return _fileStatusRepository.getWhereSingle(where, StringArray.create(file.getId()));
    }

    @Override
    public List<File> getUnsyncedFiles() {
        // Files whose status row is Updated. removeFileContentStatus takes a file out of this set.
        String where = "Id IN (SELECT FileId FROM FileStatus WHERE FileContentState = ?)";
        return _fileRepository.getWhere(where, StringArray.create(FileContentState.Updated));
    }

    @Override
    public void removeFileContentStatus(File file) {
        String where = "FileId = ?";
        _fileStatusRepository.deleteWhere(where, StringArray.create(file.getId()));
    }

    @Override
    public File copyFile(File file) {
        // The copy gets a new record and id. Each of the five variant paths is then copied into
        // the new id's folder, and the stored length comes from the copied original.
        File resFile = newFileWithName(file.getName(), file.getMimeType(), file.getCustomerPropertyId());
        if (resFile == null) {
            return null;
        }
        String sourcePath;
        String targetPath;

        for (PreviewType previewType : new PreviewType[]{PreviewType.Original, PreviewType.Clean, PreviewType.Preview, PreviewType.Quality, PreviewType.Thumbnail}) {
            sourcePath = getPathForFile(file, previewType);
            targetPath = getPathForFile(resFile, previewType);

            createParentDir(targetPath);

            IOHelper.copyFile(new IOFile(sourcePath), new IOFile(targetPath));
        }
        updateSizeForFile(resFile);
        return resFile;
    }

    private File newFileFromStream(InputStream inputStream, String originalFileName, String mimeType, Integer customerPropertyId) {
        File file = newFileWithName(originalFileName, mimeType, customerPropertyId);
        if (file == null) {
            return file;
        }

        String targetPath = getPathForFile(file);

        // Overwrites the empty original that newFileWithName created, then records the real size.
        IOHelper.copyStreamToFile(inputStream, new IOFile(targetPath));

        updateSizeForFile(file);

        return file;
    }

    private void createParentDir(String path) {
        // getParentFile is null for a path with no folder part, hence the check. mkdirs also
        // creates any missing ancestors.
        java.io.File parent = new IOFile(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    @Override
    public File getFileById(UUID fileId, String... propertyFilter) {
        File res = null;
        // Any exception from the repository is swallowed and gives null.
        try {
            res = _fileRepository.getById(fileId, propertyFilter);
        } catch(Exception e) {}

        return res;
    }

    @Override
    public List<File> getAllCommentImageFiles() {
        return _fileRepository.get();
    }

    @Override
    public boolean doesPreviewExists(File file, PreviewType previewType) {
        String targetPath = getPathForFile(file, previewType);
        java.io.File targetFile = new IOFile(targetPath);

        // A zero-length file counts as absent, so the empty placeholder that newFileWithName
        // creates is not reported as a usable variant.
        return targetFile.exists() && targetFile.length() > 0;
    }

    @Override
    public void deleteAndRemoveFileById(UUID fileId) {
        File file = getFileById(fileId);

        // Missing or already deleted files are skipped, so repeated calls change nothing.
        if(file == null || file.getDeleted()) {
            return;
        }

        // The record is kept, flagged deleted and sync-marked. Only the content folder on disk is
        // removed.
        file.setDeleted(true);
        updateSyncState(file);
        _fileRepository.updateObject(file);

        removeFile(file);
    }

    @Override
    public void removeFileById(UUID fileId) {
        String path = getPathForFileById(fileId, PreviewType.Original);
        removeFileAtPath(path);
    }

    @Override
    public void removeFile(File file) {
        String path = getPathForFile(file);
        removeFileAtPath(path);
    }

    private void removeFileAtPath(String path) {
        // The parent of a variant path is the file's id folder, so deleting it recursively removes
        // every variant at once.
        String targetFolder = new IOFile(path).getParent();

        IOHelper.deleteRecursive(new IOFile(targetFolder));
    }

    @Override
    public void removeFiles(List<File> fileList) {
        for(File file: fileList) {
            removeFile(file);
        }
    }

    /**
     * Builds a Created record owned by the current user with length 0, creates the empty original
     * on disk, inserts the record and marks its content Updated. file.getId() must be non-null
     * before the insert, because the path is built from it. If createNewFile returns false because
     * the file already exists, the record is deleted, a toast is shown and null is returned. On
     * IOException the record and any physical file are removed and null is returned.
     */
    @Override
    public File newFileWithName(String fileName, String mimeType, int customerPropertyId) {
        File file = new File();

        file.setSyncState(SyncState.Created);
        file.setCustomerPropertyId(customerPropertyId);
        file.setLength(0);
        file.setFileType(FileType.RegistrationFile);
        file.setName(fileName);
        file.setMimeType(mimeType);
        file.setDeleted(false);
        file.setCreatedByUserId(AjourApplication.getCurrentUser().getId());

        String path = getPathForFile(file);
        IOFile physicalFile = new IOFile(path);
        createParentDir(path);

        try {
            boolean fileCreated = physicalFile.createNewFile();
            _fileRepository.insert(file);
            setFileContentStatus(file, FileContentState.Updated);
            if(!fileCreated) {
                LogHelper.sendEvent("attempted_to_save_empty_file");

                Toast.makeText(AjourApplication.getContext(), R.string.archive_error_save, Toast.LENGTH_LONG).show();
                _fileRepository.delete(file);
                file = null;
            }

        } catch (IOException ioException) {
            LogHelper.logException(ioException);
            _fileRepository.delete(file);
            if(!physicalFile.delete()) {
                LogHelper.logException("Deleting physical file failed. Lacking permissions or file doesn't exist", ioException);
            }
            file = null;
        }

        return file;
    }

    @Override
    public File newFileFromPath(String filePath, String mimeType, Integer customerPropertyId) {
        IOFile srcFile = new IOFile(filePath);
        // The source's last path segment becomes the record name.
        File resFile = newFileWithName(srcFile.getName(), mimeType, customerPropertyId);
        if (resFile == null) {
            return null;
        }

        String resPath = getPathForFile(resFile);

        IOHelper.copyFile(srcFile, new IOFile(resPath));

        updateSizeForFile(resFile);
        return resFile;
    }

    @Override
    public void updateSizeForFile(File file) {
        String resPath = getPathForFile(file);
        // Length is read from the original variant on disk and persisted by updating the record.
        file.setLength(new IOFile(resPath).length());

        _fileRepository.updateObject(file);
    }

    /**
     * Derives the requested variant from the best existing one. Quality and Clean are plain
     * copies. Thumbnail is scaled and cropped to 136x88 and written as JPEG at quality 80. Any
     * other type gets only its parent folder. Failures are logged, and the bitmap is recycled in
     * finally to release its pixel memory.
     */
    @Override
    public void createPreview(File file, PreviewType previewType) {
        String sourcePath;
        String targetPath;
        Bitmap b = null;

        try {
            sourcePath = getPathForFile(file, getBestPreview(file));
            targetPath = getPathForFile(file, previewType);
            IOFile targetFile = new IOFile(targetPath);
            createParentDir(targetPath);

            if (previewType == PreviewType.Quality || previewType == PreviewType.Clean) {
                IOHelper.copyFile(new IOFile(sourcePath), new IOFile(targetPath));
            } else if (previewType == PreviewType.Thumbnail) {
                FileOutputStream os = new FileOutputStream(targetFile);
                try {
                    b = ThumbnailUtils.extractThumbnail(
                            BitmapFactory.decodeFile(sourcePath),
                            136, 88
                    );
                    b.compress(Bitmap.CompressFormat.JPEG, 80, os);
                } finally {
                    os.close();
                }
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        } finally {
            if(b != null) {
                b.recycle();
            }
        }
    }

    @Override
    public void deleteBuildingPartDataFileByBuildingPartDataId(int buildingPartDataId) {
        _buildingPartDataFileRepository.byBuildingPartDataId(buildingPartDataId);
    }

    @Override
    public void replaceFiles(List<File> fileList) {
        _fileRepository.replace(fileList);
    }

    @Override
    public PreviewType getBestPreview(File file) {
        if (FileExtension.isImage(file) && doesPreviewExists(file, PreviewType.Original)) {
            return PreviewType.Original;
        } else if (doesPreviewExists(file, PreviewType.Quality)) {
            return PreviewType.Quality;
        } else if (doesPreviewExists(file, PreviewType.Preview)) {
            return PreviewType.Preview;
        } else {
            return PreviewType.Thumbnail;
        }
    }

    @Override
    public void removePreview(File file, PreviewType previewType) {
        // Only this one variant file is deleted, not its folder, and the result of delete is
        // ignored.
        String path = getPathForFile(file, previewType);
        java.io.File target = new IOFile(path);
        target.delete();
    }

    @Override
    public File newFileWithMimeType(String mimeType, Integer customerPropertyId) {
        return newFileWithName(getNameFromTimestamp(mimeType), mimeType, customerPropertyId);
    }

    // getNameFromTimestamp uses mimeType to return an extension for filename to mark the title of a file.
    private String getNameFromTimestamp(String mimeType) {
        long timestamp = System.currentTimeMillis();
        String type = MIMEType.getType(mimeType);
        String extension = MIMEType.getSubtype(mimeType);

        // Joins type, millis and subtype: with type "image", subtype "jpeg" and millis
        // 1700000000000, the name is "image1700000000000.jpeg".
        return String.format("%s%d.%s", type, timestamp, extension);
    }
}
