/*
 * Background restore matching RescueFiles: it first fetches a RescueInfo listing the user's
 * backed-up databases, files and preference files, then downloads each one and writes it in place.
 * Databases land under DatabaseHelper._dbPath, files at FileService's path for their id, and
 * preference files in the app data dir, after which their "key: value" lines are loaded into the
 * system or global preferences. Each download catches its own errors, while a failure fetching the
 * listing ends all later steps; done() is called either way.
 */
package com.zalrilix.ajour.util;

import android.os.AsyncTask;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.sync.request.model.RescueInfo;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.Response;

public class RestoreFiles extends AsyncTask<String, String, String> {

    private static final String REQUEST_FILE = "GetFile";
    private static final String REQUEST_UPDATED_FILES = "GetUpdatedFiles";

    /**
     * Codes sent as "filetype", numbered as in RescueFiles; they also pick the local target in
     * getBackupFile.
     */
    private static final int DATABASES = 0;
    private static final int FILES = 1;
    private static final int SYSTEM_PREFERENCES = 2;
    private static final int GLOBAL_PREFERENCES = 3;

    /**
     * Other system preferences that the app stores as booleans (ShouldBasicSync, SyncAllProperties,
     * RegistrationActivitySwitchRemember, the FM filter's flags) and ints (DefaultRegistrationType,
     * RegistrationActivitySelectedCompany, FmFilterSelectedPropertyId): restored as text, their
     * getBoolean / getInt would throw.
     */
    private static final List<String> SYSTEM_BOOLEANS = Arrays.asList("ShouldBasicSync", "SyncAllProperties",
            "RegistrationActivitySwitchRemember", "FmFilterAllProperties", "FmFilterStatusActivated",
            "FmFilterStatusDone", "FmFilterStatusExpired", "FmFilterStatusReady", "FmFilterStatusRejected");
    private static final List<String> SYSTEM_INTS = Arrays.asList("DefaultRegistrationType",
            "RegistrationActivitySelectedCompany", "FmFilterSelectedPropertyId");

    private RestoreFilesCallback callback;

    /**
     * Built in the constructor for the GetUpdatedFiles request and used only by requestRescueInfo;
     * each file download creates its own client.
     */
    private AjourHttpClient _restClient;

    public RestoreFiles(RestoreFilesCallback cb) {
        callback = cb;
        String url = AjourUrlKt.GetNewRescueUrl(REQUEST_UPDATED_FILES);
        _restClient = new AjourHttpClient(url);
    }


    @Override
    protected String doInBackground(String... args) {

        try {
            // The listing comes first because every later step uses it; a null database or file
            // list makes the for-each throw, and the single catch then skips all later steps.
            RescueInfo rescueInfo = requestRescueInfo();
            requestDataBases(rescueInfo.getDatabases());
            requestFiles(rescueInfo.getFiles());
            requestSystemPreferences(rescueInfo.getSystemPreferences());
            requestGlobalPreferences(rescueInfo.getGlobalPreferences());

        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return null;
    }

    private RescueInfo requestRescueInfo() throws AjourNotAuthenticated, AjourNetworkException, IOException, AjourBrokenUserData {
        _restClient.addAuthentication();
        _restClient.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
        _restClient.addParam("deviceId", "android");

        Response response = _restClient.execute(AjourHttpClient.RequestMethod.GET);

        // The response is closed only after the JSON has been read from its stream, or reading failed.
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(response.body().byteStream(), "UTF-8"));
            return Ason.getInstance().fromJson(reader, RescueInfo.class);
        } finally {
            response.close();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // Called after doInBackground even when the restore failed, since every exception is
        // caught there.
        callback.done();
    }

    private void requestDataBases(List<String> dataBases) {

        for (String requestDataBase : dataBases) {
            requestFile(requestDataBase, DATABASES);
        }
    }

    private void requestFiles(List<String> files) {

        for (String requestFile : files) {
            requestFile(requestFile, FILES);
        }
    }

    private void requestSystemPreferences(String systemPreferencesFilename) {

        // A null or empty name skips the download, leaving the current preferences as they are.
        if (systemPreferencesFilename == null || systemPreferencesFilename.isEmpty()) return;
        requestFile(systemPreferencesFilename, SYSTEM_PREFERENCES);
    }

    private void requestGlobalPreferences(String globalPreferencesFilename) {

        if (globalPreferencesFilename == null || globalPreferencesFilename.isEmpty()) return;
        requestFile(globalPreferencesFilename, GLOBAL_PREFERENCES);
    }

    private void requestFile(String requestFilename, int requestType) {

        try {
            String url = AjourUrlKt.GetNewRescueUrl(REQUEST_FILE);

            AjourHttpClient client = new AjourHttpClient(url);
            client.addAuthentication();
            client.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
            client.addParam("deviceId", "android");
            client.addParam("filename", requestFilename);
            client.addParam("filetype", String.valueOf(requestType));
            Response response = client.execute(AjourHttpClient.RequestMethod.GET);
            // The response is closed after saveData returns or throws; any exception, such as a
            // rejected database name or a non-UUID file name, is logged below and the next
            // download proceeds.
            try {
                saveData(response.body().byteStream(), requestFilename, requestType);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

    private void saveData(InputStream instream, String requestFilename, int requestType) throws IOException {

        try {
            // 10 KB copy buffer; the loop ends when read reports end of stream.
            byte[] bytes = new byte[10240];
            File backupFile = getBackupFile(requestType, requestFilename);

            // Database names come from the listing and are joined to the db dir, so a name like
            // "../x" would resolve outside it; such a name is rejected before any file is created.
            if (requestType == DATABASES && !isInsideDbPath(backupFile))
                throw new IOException("Invalid database filename: " + requestFilename);

            // createNewFile does nothing when the file exists, and FileOutputStream then truncates
            // it, so an existing database or preferences file is overwritten.
            backupFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(backupFile);

            int numread = 0;
            int totalreads = 0;

            try {
                while ((numread = instream.read(bytes)) > 0) {
                    totalreads += numread;
                    fos.write(bytes, 0, numread);
                }
            } finally {
                // Both streams are closed even when a read or write fails; the partly written file
                // stays and the exception goes on to requestFile.
                fos.close();
                instream.close();
            }
            LogHelper.logInfo("Saved %s: %d bytes", backupFile.getCanonicalPath(), totalreads);

            // Preference files are applied only after the copy is complete and closed; databases
            // and plain files need no further step.
            if (requestType == SYSTEM_PREFERENCES)
                setSystemPreferences(backupFile);
            else if (requestType == GLOBAL_PREFERENCES)
                setGlobalPreferences(backupFile);

        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is logged here; other IOExceptions propagate to
            // requestFile, which logs them too.
            LogHelper.logException(e);
        }
    }

    private boolean isInsideDbPath(File file) throws IOException {
        // Resolving "." inside _dbPath gives the dir's canonical form whatever its trailing
        // separator; appending one keeps "/data/databases2/x" from passing for base
        // "/data/databases".
        String base = new File(DatabaseHelper._dbPath, ".").getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private File getBackupFile(int requestType, String requestFilename) {

        switch (requestType) {
            case DATABASES:
                return new File(DatabaseHelper._dbPath, requestFilename);

            case FILES:
                // A FILES name must parse as a UUID, otherwise IllegalArgumentException is thrown
                // and requestFile logs and skips that download.
                UUID fileId = UUID.fromString(requestFilename);
                String path = new FileService().preparePathForFileWithId(fileId);
                return new File(path);

            case SYSTEM_PREFERENCES:
                // Both preference types use fixed names in the app data dir, so each restore
                // overwrites the previous copy.
                return new File(AjourApplication.getContext().getApplicationInfo().dataDir, "SystemPreferences");

            case GLOBAL_PREFERENCES:
                return new File(AjourApplication.getContext().getApplicationInfo().dataDir, "GlobalPreferences");

            default:
                return null;
        }
    }

    /**
     * Each line is "key: value"; lines without ':' are skipped and a value keeps the text after
     * its first ':'. PasswordSaved, SavePasswordAnswered and the keys of SYSTEM_BOOLEANS become
     * booleans (anything but "true" is false), PropertyId and the keys of SYSTEM_INTS ints; a
     * non-numeric one of those throws NumberFormatException out of this method.
     */
    private void setSystemPreferences(File backupFile) {

        try (BufferedReader reader = new BufferedReader(new FileReader(backupFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(":", 2);
                if (parts.length > 1) {
                    // Key and value are trimmed, so "PropertyId : 42" stores the int 42 under
                    // PropertyId.
                    String key = parts[0].trim();
                    String value = parts[1].trim();
                    if (key.equals("PasswordSaved") || key.equals("SavePasswordAnswered") || SYSTEM_BOOLEANS.contains(key))
                        Preferences.s.system().put(key, Boolean.valueOf(value).booleanValue());
                    else if (key.equals("PropertyId") || SYSTEM_INTS.contains(key))
                        Preferences.s.system().put(key, Integer.valueOf(value).intValue());
                    else
                        Preferences.s.system().put(key, value);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "key: value" format as the system file: ScaleFoto becomes a boolean,
     * SelectedSystemIndex an int and every other key text; a non-numeric SelectedSystemIndex
     * throws NumberFormatException out to requestFile.
     */
    private void setGlobalPreferences(File backupFile) {

        try (BufferedReader reader = new BufferedReader(new FileReader(backupFile))) {
            String line;
            // Lines are applied one at a time, so a failing line leaves earlier keys stored and
            // later lines unread.
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(":", 2);
                if (parts.length > 1) {
                    String key = parts[0].trim();
                    String value = parts[1].trim();
                    if (key.equals("ScaleFoto"))
                        Preferences.s.global().put(key, Boolean.valueOf(value).booleanValue());
                    else if (key.equals("SelectedSystemIndex"))
                        Preferences.s.global().put(key, Integer.valueOf(value).intValue());
                    else
                        Preferences.s.global().put(key, value);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
