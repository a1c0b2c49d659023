/*
 * Background upload of a device backup to the rescue endpoint. doInBackground sends, in order,
 * every file FileService reports as unsynced, each app database, the global preferences and the
 * system preferences, each as its own authenticated file POST carrying the user id, device id
 * "android", a file name, a numeric file type and the run's backupVersion. Every step catches and
 * logs its own exceptions, so a failed step does not stop the later ones, and the callback's
 * done() follows once all steps have run.
 */
package com.zalrilix.ajour.util;

import android.os.AsyncTask;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileType;
import com.zalrilix.ajour.services.FileService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

public class RescueFiles extends AsyncTask<String, String, String> {

    private static final String REQUEST = "UploadFile";

    /**
     * Codes sent as "filetype"; RestoreFiles requests files back with the same four codes.
     */
    private static final int DATABASES = 0;
    private static final int FILES = 1;
    private static final int SYSTEM_PREFERENCES = 2;
    private static final int GLOBAL_PREFERENCES = 3;

    /**
     * Formatted once per instance, when the task is constructed rather than when it executes, so
     * every upload of one run carries the same version stamp.
     */
    private String backupVersion = new SimpleDateFormat("dd-MM-yyyyHHmmssSSS").format(Calendar.getInstance().getTime());
    private String url;

    private FileService fileService = new FileService();

    private RescueFilesCallback callback;

    public RescueFiles(RescueFilesCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {

        rescueNewFiles();
        rescueDatabases();
        rescueGlobalPreferences();
        rescueSystemPreferences();

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the main thread after doInBackground, whether or not any upload succeeded, since
        // every failure is caught there.
        callback.done();
        super.onPostExecute(s);
    }

    private void rescueNewFiles() {
        List<File> unsyncedFiles = fileService.getUnsyncedFiles();
        // The try surrounds the whole loop, so the first failing upload ends the rest of the
        // unsynced files; databases and preferences still follow.
        try {
            for (File file : unsyncedFiles) {

                url = AjourUrlKt.GetNewRescueUrl(REQUEST);

                AjourHttpClient client = new AjourHttpClient(url);
                client.addAuthentication();
                client.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
                client.addParam("deviceId", "android");
                // Unsynced files are sent under their id, which RestoreFiles parses back with
                // UUID.fromString when restoring the FILES type.
                client.addParam("filename", file.getId().toString());
                client.addParam("filetype", String.valueOf(FILES));
                client.addParam("backupversion", backupVersion);
                client.setPostMethod(AjourHttpClient.PostMethod.FILE);
                client.setPostFilename(file.getName());
                client.setPostFilename(fileService.getPathForFile(file));
                Response response = client.execute(AjourHttpClient.RequestMethod.POST);
                // The body is not read; closing the response releases the connection before the
                // next upload.
                response.close();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

    private void rescueDatabases() {

        File dutyEntryFile;
        // databaseList gives the names of the app's private databases; each is uploaded from
        // DatabaseHelper._dbPath with its name appended directly.
        String[] databases = AjourApplication.getContext().databaseList();

        java.io.File path = new java.io.File(String.format(Locale.getDefault(), "%s/%s", StorageHelper.getBestStorageDir(), "Databases"));
        path.mkdirs();

        // As with unsynced files, one failed database upload ends the remaining ones.
        try {
            for (String database : databases) {
                dutyEntryFile = new File();
                dutyEntryFile.setFileType(FileType.RegistrationFile);
                dutyEntryFile.setName(database);
                String path1 = DatabaseHelper._dbPath + database;

                url = AjourUrlKt.GetNewRescueUrl(REQUEST);

                AjourHttpClient client = new AjourHttpClient(url);
                client.addAuthentication();
                client.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
                client.addParam("deviceId", "android");
                client.addParam("filename", database);
                client.addParam("filetype", String.valueOf(DATABASES));
                client.addParam("backupversion", backupVersion);
                client.setPostMethod(AjourHttpClient.PostMethod.FILE);
                client.setPostFilename(dutyEntryFile.getName());
                client.setPostFilename(path1);
                Response response = client.execute(AjourHttpClient.RequestMethod.POST);

                response.close();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

    private void rescueSystemPreferences() {
        // The preferences are first written to a file under the stored storage dir and that file
        // is uploaded with code 2; global preferences go the same way with code 3.
        java.io.File systemPreferencesFile = Preferences.s.system().writeToFile(String.format("%s/%s", StorageHelper.getStorageDir(), "SystemPreferences"));
        sendRescueFile(systemPreferencesFile, SYSTEM_PREFERENCES);
    }

    private void rescueGlobalPreferences() {
        java.io.File globalPreferencesFile = Preferences.s.global().writeToFile(String.format("%s/%s", StorageHelper.getStorageDir(), "GlobalPreferences"));
        sendRescueFile(globalPreferencesFile, GLOBAL_PREFERENCES);
    }

    /**
     * Uploads one file by its path under its own name and the given type code; any failure is
     * logged and swallowed.
     */
    private void sendRescueFile(java.io.File sourceFile, int fileType) {
        try {
            File file = new File();
            file.setFileType(FileType.RegistrationFile);
            file.setName(sourceFile.getName());

            url = AjourUrlKt.GetNewRescueUrl(REQUEST);

            AjourHttpClient client = new AjourHttpClient(url);
            client.addAuthentication();
            client.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
            client.addParam("deviceId", "android");
            client.addParam("filename", sourceFile.getName());
            client.addParam("filetype", String.valueOf(fileType));
            client.addParam("backupversion", backupVersion);
            client.setPostMethod(AjourHttpClient.PostMethod.FILE);
            client.setPostFilename(file.getName());
            client.setPostFilename(sourceFile.getPath());
            Response response = client.execute(AjourHttpClient.RequestMethod.POST);
            response.close();
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }
}
