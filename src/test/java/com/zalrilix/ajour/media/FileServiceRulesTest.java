/*
 * Checks FileService and RegistrationService against a test user database opened through
 * TestUserDb. The first test covers how a new file is named, where its content lives under the
 * storage dir, which preview is best and what deletion leaves behind. The second test links three
 * files of different mime types to a registration and counts which of them are treated as images.
 */
package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.enums.FileContentState;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;

/** How a photo becomes a stored file and is linked to its registration (camera, gallery and task photo jobs). */
@RunWith(RobolectricTestRunner.class)
public class FileServiceRulesTest {

    @Test
    public void newPhotoFilesAreNamedByTimeAndStoredUnderTheirId() throws Exception {
        TestUserDb.open();
        FileService files = new FileService();
        // A file made from a mime type gets a name of "image", then digits, then ".jpg", and an
        // empty placeholder at its path.
        File photo = files.newFileWithMimeType("image/jpg", 1);
        assertTrue(photo.getName().matches("image\\d+\\.jpg"));
        String id = photo.getId().toString();
        // The path is built from the storage dir, the number passed in (1 here), the id's first
        // two characters, the id, then "Original". For example, an id starting "ab" lands under
        // /1/ab/<id>/Original.
        assertEquals(StorageHelper.getStorageDir() + "/1/" + id.substring(0, 2) + "/" + id + "/Original", files.getPathForFile(photo));
        assertEquals(FileContentState.Updated, files.getContentStatusForFile(photo).getFileContentState());
        // The placeholder is empty, so the photo has no preview yet and the best preview falls back to Thumbnail.
        assertTrue(new java.io.File(files.getPathForFile(photo)).exists());
        assertFalse(files.doesPreviewExists(photo, PreviewType.Original));
        assertEquals(PreviewType.Thumbnail, files.getBestPreview(photo));

        java.io.File shot = java.io.File.createTempFile("image", ".jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // A file made from a path keeps the source file's name and records its length, 3 bytes
        // here. With content present, Original becomes its best preview.
        File copy = files.newFileFromPath(shot.getPath(), "image/jpg", 1);
        assertEquals(shot.getName(), copy.getName());
        assertEquals(3, (long) files.getFileById(copy.getId()).getLength());
        assertEquals(PreviewType.Original, files.getBestPreview(copy));
        files.createPreview(copy, PreviewType.Clean);
        assertTrue(files.doesPreviewExists(copy, PreviewType.Clean));

        // Deleting marks the row and removes the whole id folder with every preview.
        files.deleteAndRemoveFileById(copy.getId());
        assertTrue(files.getFileById(copy.getId()).getDeleted());
        // The parent of the Original path is the id folder, so its absence shows that every
        // preview went with it.
        assertFalse(Files.exists(Paths.get(files.getPathForFile(copy)).getParent()));
    }

    @Test
    public void linkedPhotosAndPdfsCountAsTheRegistrationsImagesUntilUnlinked() {
        UUID registrationId = UUID.randomUUID();
        TestUserDb.addRegistration(TestUserDb.open(), registrationId, 1, 1);
        RegistrationService registrations = new RegistrationService();
        // The registration is read back through the service before files are linked to it.
        Registration registration = registrations.getRegistration(registrationId);
        FileService files = new FileService();
        // A jpg, a pdf and a text file are each created and linked to the registration.
        for (String mimeType : new String[]{"image/jpg", "application/pdf", "text/plain"})
            registrations.newFileRegistration(files.newFileWithMimeType(mimeType, 1).getId(), mimeType, registration);

        List<FileRegistration> images = registrations.getImageFiles(registrationId);
        // Only the jpg and the pdf count as images, and the first link carries customer property
        // id 1.
        assertEquals(2, images.size());
        assertEquals(Integer.valueOf(1), images.get(0).getCustomerPropertyId());
        // Removing one link drops it from the image list, yet getFileRegistrationsByRegistration
        // still counts all three.
        registrations.deleteFileRegistration(images.get(0));
        assertEquals(1, registrations.getImageFiles(registrationId).size());
        assertEquals(3, registrations.getFileRegistrationsByRegistration(registrationId).size());
    }
}
