package com.zalrilix.ajour.db;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.util.IOHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/*
 Keeps a backup of the DB in case it's corrupt.
*/

public class BackupOnCorruption implements DatabaseErrorHandler {

    // The directory where the database files are located
    private final String _databasePath;
    // The name of the file
    private final String _sourceName;

    public BackupOnCorruption(String databasePath, String sourceName) {
        _databasePath = databasePath;
        _sourceName = sourceName;
    }

    /**
     * The default handler, which deletes the corrupt file, runs only after the copy succeeded; if
     * the copy fails, the file is left in place.
     */
    public void onCorruption(SQLiteDatabase dbObj)
    {
        // Make a backup copy of the file, which might be corrupt.
        if (backupDatabase())
            // Default action
            new DefaultDatabaseErrorHandler().onCorruption(dbObj);
    }

    /**
     * Returns true without copying if the chosen backup name already exists.
     */
    private boolean backupDatabase() {
        // _databasePath must end with a separator, since the file name is appended directly.
        final String sourcePath = _databasePath + _sourceName;
        final String destPath = getBackupFilename();

        File f1 = new File(destPath);
        if (!f1.exists()) {
            boolean success = false;
            try (InputStream input = new FileInputStream(sourcePath)) {
                OutputStream output = new FileOutputStream(destPath);
                IOHelper.copyStreams(input, output);
                success = true;
            }
            catch (Exception e) {
                // Ignore
            }
            if (!success) {
                return false;
            }
        }
        return true;
    }

    // Example: AjourUser.db.backup or Sbtekst.db.backup2
    private String getBackupFilename() {
        String dbfile;

        // We want to end up with the first backup file that doesn't already exist.
        int n = 0;
        boolean fileOK = false;
        do {
            n++;
            String num = (n > 1) ? Integer.toString(n) : "";
            dbfile = String.format(Locale.getDefault(), "%s%s.backup%s", _databasePath, _sourceName, num);
            File f1 = new File(dbfile);
            if (!f1.exists())
                fileOK = true;
        }
        while (!fileOK);

        return dbfile;
    }
}
