/*
 * Seeds two folders and six files straight into the user database, then checks ArchiveService's
 * folder listing and its name search against those rows. Each extra row differs in one way: one is
 * deleted, one sits in property 2's folder, and one has no FileFolder link. Each assertion
 * therefore shows which of these rows a query keeps. Results are compared as name lists in order,
 * so the sort order is part of every check.
 */
package com.zalrilix.ajour.services;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.Folder;
import com.zalrilix.ajour.dto.SortOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ArchiveServiceTest {

    @Test
    public void folderFilesSortByNameSizeOrCreatedAndSearchSpansEveryProject() {
        SQLiteDatabase db = TestUserDb.open();
        folder(db, 1, 1);
        folder(db, 2, 2);
        file(db, "b.pdf", 30, "2024-01-03", 1, 1, 0);
        file(db, "A.pdf", 20, "2024-01-01", 1, 1, 0);
        file(db, "c.pdf", 10, "2024-01-02", 1, 1, 0);
        // Same folder as the three above but with Deleted = 1; neither the listing nor the search
        // returns it.
        file(db, "a-deleted.pdf", 5, "2024-01-04", 1, 1, 1);
        // Lies in folder 2 of property 2, so folder 1's listing skips it, but the search below
        // returns it: the search is not limited to one property.
        file(db, "a-other-project.pdf", 5, "2024-01-04", 2, 2, 0);
        // No FileFolder row is written for it, and neither the listing nor the search returns it.
        file(db, "a-in-no-folder.pdf", 5, "2024-01-04", 1, null, 0);

        ArchiveService archive = new ArchiveService();
        Folder folder = archive.getFolderById(1, 1);
        // A.pdf comes before b.pdf, so the alphabetical order treats capital and small letters as
        // equal.
        assertEquals(Arrays.asList("A.pdf", "b.pdf", "c.pdf"), names(archive.getFilesInFolder(folder, 1, SortOrder.Alphabetical)));
        // Ascending length: c.pdf 10, A.pdf 20, b.pdf 30.
        assertEquals(Arrays.asList("c.pdf", "A.pdf", "b.pdf"), names(archive.getFilesInFolder(folder, 1, SortOrder.Size)));
        // The expected order is ascending Created: A.pdf on day 1, c.pdf on day 2, b.pdf on day 3.
        assertEquals(Arrays.asList("A.pdf", "c.pdf", "b.pdf"), names(archive.getFilesInFolder(folder, 1, SortOrder.fromValue(2))));
        // A null folder gives an empty list, not null and not an exception.
        assertEquals(0, archive.getFilesInFolder(null, 1, SortOrder.Alphabetical).size());

        // Only two of the four names holding an a come back. a-other-project.pdf sorts first
        // because, after the equal first letter, '-' (0x2D) sorts before '.' (0x2E).
        assertEquals(Arrays.asList("a-other-project.pdf", "A.pdf"), names(archive.filesContaining("a", SortOrder.Alphabetical)));
        // Lengths 5, 10, 20, 30; the deleted file and the unlinked file, both of length 5, are
        // left out.
        assertEquals(Arrays.asList("a-other-project.pdf", "c.pdf", "A.pdf", "b.pdf"), names(archive.filesContaining(".pdf", SortOrder.Size)));
    }

    private static void folder(SQLiteDatabase db, int id, int propertyId) {
        ContentValues v = new ContentValues();
        v.put("Id", id);
        v.put("CustomerPropertyId", propertyId);
        v.put("Name", "Folder " + id);
        v.put("Depth", 1);
        v.put("AdminOnly", 0);
        v.put("Assigned", 0);
        v.put("Deleted", 0);
        v.put("SyncState", "Synced");
        v.put("Created", "2024-01-01T00:00:00.000Z");
        v.put("Updated", "2024-01-01T00:00:00.000Z");
        db.insertOrThrow("Folder", null, v);
    }

    /**
     * A null folderId leaves the file without a FileFolder row. Every call makes new random ids,
     * so two rows never share an Id.
     */
    private static void file(SQLiteDatabase db, String name, int length, String created, int propertyId, Integer folderId, int deleted) {
        String id = UUID.randomUUID().toString();
        ContentValues v = new ContentValues();
        v.put("Id", id);
        v.put("CustomerPropertyId", propertyId);
        v.put("Name", name);
        v.put("MimeType", "application/pdf");
        v.put("CreatedByUserId", UUID.randomUUID().toString());
        v.put("Length", length);
        v.put("SyncState", "Synced");
        v.put("Created", created + "T00:00:00.000Z");
        v.put("Updated", created + "T00:00:00.000Z");
        v.put("Deleted", deleted);
        db.insertOrThrow("File", null, v);
        if (folderId != null) {
            ContentValues link = new ContentValues();
            link.put("Id", UUID.randomUUID().toString());
            link.put("CustomerPropertyId", propertyId);
            link.put("FolderId", folderId);
            link.put("FileId", id);
            link.put("Deleted", 0);
            link.put("SyncState", "Synced");
            db.insertOrThrow("FileFolder", null, link);
        }
    }

    /**
     * Keeps the order of the service's list, so the assertions check order as well as content.
     */
    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        return names;
    }
}
