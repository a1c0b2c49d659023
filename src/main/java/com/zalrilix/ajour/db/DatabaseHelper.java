/*
 * Opens an SQLite database that is first copied from an asset file if missing, then brings it up
 * to date by applying numbered patches on a background AsyncTask. Subclasses supply the patch for
 * each version number and a tag; the target version equals the number of patches. openDataBase is
 * the entry point: it checks for the file, copies it if needed, opens it read-write with
 * BackupOnCorruption as error handler, and starts CheckDBVersionTask only when a callback was
 * given. Progress, failure and completion go to the callback on the main thread, each carrying the
 * tag.
 */
package com.zalrilix.ajour.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.zalrilix.ajour.exceptions.AjourDatabaseException;
import com.zalrilix.ajour.util.IOHelper;
import com.zalrilix.ajour.util.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public static final int DATABASE_TAG_SYSTEM = 0;
    public static final int DATABASE_TAG_USER = 1;

    /**
     * Absolute directory ending in a slash, joined directly to database names for opening, copying
     * and corruption backups.
     */
    public static String _dbPath = "/data/data/com.zalrilix.ajour/databases/";

    private String _dbName;
    private String _tempDbFileName;
    private int _dbVersion;
    private final Context _myContext;
    private SQLiteDatabase _myDataBase;
    private IDatabaseHelperUpgradeCallback _upgradeCallback;
    private int _tag;

    public DatabaseHelper(Context context, String databaseName, String tempDbFileName, int patchCount, IDatabaseHelperUpgradeCallback callback){
        super(context, databaseName, null, patchCount);
        _myContext = context;
        _dbName = databaseName;
        _tempDbFileName = tempDbFileName;
        _dbVersion = patchCount;
        _upgradeCallback = callback;
        // getTag runs during construction, before subclass fields are set, so overrides must
        // return values that need no instance state; the two subclasses return static constants.
        _tag = getTag();
    }

    // Called from the actual/derived database helpers
    protected abstract DBPatch getPatch(int patchNumber);
    protected abstract int getTag();

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing to do: the database is copied from the assets and patched by CheckDBVersionTask.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldDbVersion, int newDbVersion) {
        // do nothing. The patches are applied by CheckDBVersionTask, which reports progress in the callback.
    }

    public SQLiteDatabase openDataBase() throws AjourDatabaseException {
        // The same flag decides both whether the asset is copied and whether the task reports an
        // initial or an ordinary upgrade.
        boolean dbMustBeCreated = !checkDataBase();

        if (dbMustBeCreated)
            createDataBase();

        _myDataBase = SQLiteDatabase.openDatabase(_dbPath + _dbName, null, SQLiteDatabase.OPEN_READWRITE, new BackupOnCorruption(_dbPath, _dbName));

        _myDataBase.enableWriteAheadLogging();

        // Patches are applied only by this task, so with a null callback the database stays at
        // whatever version its file has.
        if (_upgradeCallback != null)
            new CheckDBVersionTask(dbMustBeCreated).execute(_myDataBase);

        // Returned while the task may still be patching in the background; databaseDidOpen signals
        // that patching finished.
        return _myDataBase;
    }

    @Override
    public synchronized void close() {
        if (_myDataBase != null)
            _myDataBase.close();
        super.close();
    }

    private void createDataBase() throws AjourDatabaseException {
        // Creates the database file, then overwrites it with the copy from the assets
        this.getReadableDatabase();

        this.close();

        try {
            copyDataBaseFromAsset();
        }
        catch (IOException e) {
            LogHelper.logError("Error copying database");
            throw new AjourDatabaseException("Error copying database");
        }
    }

    private boolean checkDataBase() {
        // check if database exists
        String databasePathName= _dbPath + _dbName;
        File file = _myContext.getDatabasePath(databasePathName);
        return file.exists();
    }

    /**
     * Copies database from local assets (defined in the constructor) via streaming bytes
     **/
    private void copyDataBaseFromAsset() throws IOException {
        InputStream mInput = _myContext.getAssets().open(_tempDbFileName);
        String outFileName = _dbPath + _dbName;
        OutputStream mOutput;
        try {
            mOutput = new FileOutputStream(outFileName);
        } catch (IOException e) {
            mInput.close();
            throw e;
        }
        IOHelper.copyStreams(mInput, mOutput);
    }

    public void deleteDatabase() {
        _myContext.deleteDatabase(_dbName);
    }

    /*
    WILL_... and WILL_INITIAL_... won't be invoked if the database is already upgraded.
     */
    enum CheckDbProgressEnum {
        WILL_UPGRADE,
        DID_UPGRADE,
        WILL_INITIAL_UPGRADE,
        DID_INITIAL_UPGRADE,
        DID_UPGRADE_FAIL,
        DID_INITIAL_UPGRADE_FAIL
    }

    /**
     * Applies each patch from the stored user version up to the target, committing the version
     * after every patch, so a failure leaves the file at the last good version and the next open
     * resumes there.
     */
    public class CheckDBVersionTask extends AsyncTask<SQLiteDatabase, CheckDbProgressEnum, Boolean> {

        private boolean _initial;

        public CheckDBVersionTask(boolean initial) {
            super();
            _initial = initial;
        }

        @Override
        protected Boolean doInBackground(SQLiteDatabase... params) {

            if (params != null && params.length > 0) {
                SQLiteDatabase db = params[0];

                int oldVer = db.getVersion();

                if (oldVer != _dbVersion) {
                    if (_initial)
                        publishProgress(CheckDbProgressEnum.WILL_INITIAL_UPGRADE);
                    else
                        publishProgress(CheckDbProgressEnum.WILL_UPGRADE);

                    // Example: stored version 2 with five patches applies patches 2, 3 and 4 and
                    // ends at version 5; an equal version skips the whole block.
                    for (int ver = oldVer; ver < _dbVersion; ver++) {
                        DBPatch dbPatch = getPatch(ver);
                        try {
                            dbPatch.apply(db);
                        } catch (Exception ex) {
                            LogHelper.logException(String.format(Locale.getDefault(), "\n patch ERROR: %d", ver), ex);
                            if (_initial)
                                publishProgress(CheckDbProgressEnum.DID_INITIAL_UPGRADE_FAIL);
                            else
                                publishProgress(CheckDbProgressEnum.DID_UPGRADE_FAIL);
                            return false;
                        }

                        db.setVersion(ver + 1);
                    }

                    if (_initial)
                        publishProgress(CheckDbProgressEnum.DID_INITIAL_UPGRADE);
                    else
                        publishProgress(CheckDbProgressEnum.DID_UPGRADE);
                }
            }
            // True also when no database was passed or no patch was needed, so databaseDidOpen
            // still fires; false only after a failed patch.
            return true;
        }

        @Override
        protected void onProgressUpdate(CheckDbProgressEnum... values) {
            if (_upgradeCallback != null) {
                if (values != null && values.length > 0) {
                    // Maps each progress value to one callback method, with the initial flag
                    // telling a fresh asset copy from an existing file.
                    switch(values[0]) {
                        case WILL_UPGRADE:
                            _upgradeCallback.databaseWillUpgrade(_tag, false);
                            break;
                        case DID_UPGRADE:
                            _upgradeCallback.databaseDidUpgrade(_tag, false);
                            break;
                        case WILL_INITIAL_UPGRADE:
                            _upgradeCallback.databaseWillUpgrade(_tag, true);
                            break;
                        case DID_INITIAL_UPGRADE:
                            _upgradeCallback.databaseDidUpgrade(_tag, true);
                            break;
                        case DID_UPGRADE_FAIL:
                            _upgradeCallback.databaseUpgradeFailed(_tag, false);
                            break;
                        case DID_INITIAL_UPGRADE_FAIL:
                            _upgradeCallback.databaseUpgradeFailed(_tag, true);
                            break;
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // After a failed patch only databaseUpgradeFailed has been reported, and
            // databaseDidOpen is never called.
            if (success)
                checkVersionComplete();
        }
    }

    private void checkVersionComplete() {
        if (_upgradeCallback != null)
            _upgradeCallback.databaseDidOpen(_tag);
    }
}
