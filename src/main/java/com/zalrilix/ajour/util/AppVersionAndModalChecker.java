/*
 * Asks a version endpoint whether this app build should or must be updated, and keeps the answers
 * in global Preferences under "VersionAndModal" as a list of version-code and modal pairs.
 * getModal starts a background request and at once returns the modal already stored for the
 * current version code. A freshly fetched answer is saved only when the task finishes, so it shows
 * up on later calls. A stored Should can be raised to Must or MustAfterFinalSync, and setMustPref
 * turns MustAfterFinalSync into Must.
 */
package com.zalrilix.ajour.util;

import android.os.AsyncTask;

import com.zalrilix.ajour.pojo.AppVersionAndModal;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppVersionAndModalChecker {
    private final String appVersionUrl = "https://versions.example/app/CheckVersion";
    /**
     * These are the three modal values that get stored; any other value from the server is
     * ignored.
     */
    private static final String SHOULD_UPDATE = "Should";
    private static final String MUST_UPDATE = "Must";
    private static final String MUST_UPDATE_AFTER_SYNC = "MustAfterFinalSync";

    public AppVersionAndModalChecker() {
        // Makes sure the stored list exists, so the readers below can loop over it without a null
        // check.
        if(Preferences.Companion.global().getList("VersionAndModal", AppVersionAndModal.class) == null){
            List<AppVersionAndModal> versionsAndModals = new ArrayList<>();
            Preferences.Companion.global().put("VersionAndModal", versionsAndModals);
        }
    }

    private void execute(){
        GetAppVersionTask versionTask = new GetAppVersionTask();
        versionTask.execute();
    }

    private String getCurrentModal(){
        List<AppVersionAndModal> appVersionAndModals = Preferences.Companion.global().getList("VersionAndModal", AppVersionAndModal.class);
        // Returns the first entry for the current version code, or an empty string when none
        // matches.
        for(int i = 0; i < appVersionAndModals.size(); i++){
            if(appVersionAndModals.get(i).getAppVersion() == getVersionCode()){
                return appVersionAndModals.get(i).getModal();
            }
        }
        return "";
    }

    private void findAndSetModalAndVersion(String modal){

        // A failed or empty fetch yields null, which leaves the stored list unchanged.
        if (modal == null) return;
        if(Preferences.Companion.global().getList("VersionAndModal", AppVersionAndModal.class) == null){
            List<AppVersionAndModal> versionsAndModals = new ArrayList<>();
            Preferences.Companion.global().put("VersionAndModal", versionsAndModals);
        }

        if(modal.equals(SHOULD_UPDATE) || modal.equals(MUST_UPDATE) || modal.equals(MUST_UPDATE_AFTER_SYNC)){
            List<AppVersionAndModal> appVersionAndModals = Preferences.Companion.global().getList("VersionAndModal", AppVersionAndModal.class);
            for(int i = 0; i < appVersionAndModals.size(); i++){
                // The same version with the same modal needs no save. The same version stored as
                // Should, with a stronger new value, is upgraded in place. Any other case appends:
                // a stored (333, Must) plus a new MustAfterFinalSync adds a second entry, and
                // getCurrentModal keeps returning Must from the first one.
                if(appVersionAndModals.get(i).getAppVersion() ==  getVersionCode() && appVersionAndModals.get(i).getModal().equals(modal)){
                    return;
                } else if(appVersionAndModals.get(i).getAppVersion() ==  getVersionCode() && appVersionAndModals.get(i).getModal().equals(SHOULD_UPDATE) && !modal.equals(SHOULD_UPDATE)){
                    appVersionAndModals.get(i).setModal(modal);
                    Preferences.Companion.global().put("VersionAndModal", appVersionAndModals);
                    return;
                }
            }
            appVersionAndModals.add(new AppVersionAndModal(getVersionCode(), modal));
            Preferences.Companion.global().put("VersionAndModal", appVersionAndModals);
        }
    }

    /**
     * Rewrites every MustAfterFinalSync entry for this version to Must, saves the list only if
     * something changed, and reports whether it did.
     */
    public boolean setMustPref(){
        List<AppVersionAndModal> appVersionAndModals = Preferences.Companion.global().getList("VersionAndModal", AppVersionAndModal.class);
        boolean isSet = false;
        for(int i = 0; i < appVersionAndModals.size(); i++){
            if(appVersionAndModals.get(i).getAppVersion() ==  getVersionCode() && appVersionAndModals.get(i).getModal().equals(MUST_UPDATE_AFTER_SYNC)){
                appVersionAndModals.get(i).setModal(MUST_UPDATE);
                isSet = true;
            }
        }
        if(isSet){
            Preferences.Companion.global().put("VersionAndModal", appVersionAndModals);
        }

        return isSet;
    }

    public class GetAppVersionTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... nothings){
            String modal = null;
            try  {
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .build();
                HttpUrl.Builder httpBuilder = HttpUrl.parse(appVersionUrl).newBuilder();
                httpBuilder.addQueryParameter("platform", "Android");
                httpBuilder.addQueryParameter("versionCode", String.valueOf(getVersionCode()));
                httpBuilder.addQueryParameter("language", "language");

                Request request = new Request.Builder()
                        .url(httpBuilder.build())
                        .build();

                Response response = client.newCall(request).execute();
                try {
                    InputStream is = response.body().byteStream();
                    JsonReader jsonReader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                    if(jsonReader.hasNext()) {
                        modal = parseVersionData(jsonReader);
                    }
                    jsonReader.close();
                    return modal;
                } finally {
                    response.close();
                }

            } catch(Exception e) {
                LogHelper.logException(e);
            }
            return modal;
        }

        /**
         * Expects one JSON object and takes the string value of its "Modal" field, skipping all
         * other fields; a read error is logged and returns what was found so far.
         */
        private String parseVersionData(JsonReader jsonReader) {
            String modal = null;
            try {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    if (name.equals("Modal")) {
                        modal = jsonReader.nextString();
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.close();
            }catch (IOException exception){
                LogHelper.logException(exception);
            }
            return modal;
        }

        @Override
        protected void onPostExecute(String result){
            findAndSetModalAndVersion(result);
        }
    }

    public String getModal(){
        execute();
        return getCurrentModal();
    }

    /**
     * Fixed at 333; both the query and the matching of stored entries use this value.
     */
    private int getVersionCode() {
        return 333;
    }
}
