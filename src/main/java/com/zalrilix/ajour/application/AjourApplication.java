/*
 * Keeps process-wide app state and database access for the whole app. The signed-in user, selected
 * system, clear-text password and typeface live in static fields. Auth, the version number, the
 * WebView and the two SQLite handles live on the single instance that onCreate stores in
 * _sInstance. The system database is opened once and reused, while the user database is named from
 * the current user and system, so setUser and setCurrentSystem must both run before getDB or
 * openUserDatabase. getStaticState flattens this state into a Bundle, and setStaticState rebuilds
 * it by reloading user and system by id through their repositories.
 */
package com.zalrilix.ajour.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.db.ZalriLixDatabaseHelper;
import com.zalrilix.ajour.db.AjourUserDatabaseHelper;
import com.zalrilix.ajour.db.IDatabaseHelperUpgradeCallback;
import com.zalrilix.ajour.dto.ZalriLix;
import com.zalrilix.ajour.dto.Auth;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.exceptions.AjourDatabaseException;
import com.zalrilix.ajour.repositories.AuthorizedUserRepository;
import com.zalrilix.ajour.repositories.SystemRepository;
import com.zalrilix.ajour.util.LocaleHelper;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.UUIDHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class AjourApplication extends MultiDexApplication {

    public static final String LOG_TAG = "Ajour";
    public static final String DATE_FORMAT = "dd.MM.yyyy";
    public static final String DATETIME_FORMAT = "dd.MM.yyyy HH:mm";
    public static final String DATE_FORMAT_COMMENT = "dd/MM/yyyy";
    public static final String TIME_FORMAT = "HH:mm";

    public static final boolean SKIPMAIN = false;

    /**
     * Null until onCreate runs; until then getInstance returns null and getContext throws
     * NullPointerException.
     */
    private static AjourApplication _sInstance;
    private static AuthorizedUser _user;
    private static String _clearPassword;
    private static ZalriLix _currentSystem;

    public static FirebaseAnalytics _firebaseAnalytics;
    /**
     * Holds the manifest version code, or 0 when the package info cannot be read.
     */
    private int _versionNumber;
    private static Typeface _typeface;
    /**
     * Handle for the per-user database; replaced each time openUserDatabase runs.
     */
    private SQLiteDatabase _db;
    private SQLiteDatabase _systemDb;
    private Auth _auth;

    private ArrayList<byte[]> mCapturedPhotoData;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context in one set to the stored language before anything resolves
        // resources through it.
        super.attachBaseContext(LocaleHelper.setLocale(base, LocaleHelper.getLanguage(base)));
    }

    public static AjourApplication getInstance() {
        return _sInstance;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reapplies the stored language to this context after each configuration change.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Applies the stored language before the theme, typeface and other resources below are
        // loaded.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        _sInstance = this;
        try {
            // Loads AsyncTask's class on the thread running onCreate so its static initialisation
            // happens there; a failure is only logged.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            LogHelper.logException(e);
        }

        getApplicationContext().setTheme(R.style.SkerdilDesign);

        // Loaded once and shared through the static getTypeface.
        setTypeface(Typeface.createFromAsset(this.getAssets(), "MyriadPro-Regular.otf"));

        String package_name = this.getPackageName();
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(package_name, 0);
            _versionNumber = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            LogHelper.logError("Couldn't read packageInfo");
            LogHelper.logException(e1);
            // Falls back to 0 so getVersionNumber always has a value.
            _versionNumber = 0;
        }

        // The WebView is created once at startup; callers flag it as initialized through
        // setBimWebViewInitialized.
        bimWebView = new WebView(this);
        bimWebViewInitialized = false;

        // Obtain the FirebaseAnalytics instance for tracking events
        _firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public int getVersionNumber() {
        return _versionNumber;
    }

    public static Context getContext() {
        return _sInstance.getApplicationContext();
    }

    /**
     * Reopens the user database with no upgrade callback when it was never opened or has been
     * closed. While it is open, the same handle is returned even after the user or system changes,
     * so switching requires an explicit openUserDatabase call.
     */
    public SQLiteDatabase getDB() {

        if (_db == null || !_db.isOpen()) {
            openUserDatabase(null);
        }

        return _db;
    }

    /**
     * Throws if either the user or the system is unset, so every user-database open depends on
     * both being set first.
     */
    private String getDBName() {
        if (getCurrentSystem() == null) {
            throw new RuntimeException("Cant find db name: system is null");
        }

        if (_user == null) {
            throw new RuntimeException("Cant find db name: user is null");
        }

        // Joins user id and system id with an underscore: user 12 on system 3 gives "12_3", giving
        // each user a separate database per system.
        return String.valueOf(_user.getId()) + '_' + getCurrentSystem().get_id();
    }

    /**
     * Opens the system database on first use or after it was closed, passing no callback.
     */
    public SQLiteDatabase getSystemDB() {
        if (_systemDb == null || !_systemDb.isOpen()) {
            openSystemDatabase(null);
        }
        return _systemDb;
    }

    /**
     * Does not reopen the user database; an open handle for the previous system stays in use until
     * openUserDatabase is called.
     */
    public void setCurrentSystem(ZalriLix system) {
        _currentSystem = system;
    }

    public void openSystemDatabase(IDatabaseHelperUpgradeCallback iDatabaseHelperUpgradeCallback) {
        try {
            // If the database is already open, the callback is told databaseDidOpen(DATABASE_TAG_SYSTEM) at once and
            // no helper is created. Any failure is logged and rethrown unchecked.
            if (_systemDb != null && _systemDb.isOpen()) {
                if (iDatabaseHelperUpgradeCallback != null) {
                    iDatabaseHelperUpgradeCallback.databaseDidOpen(DatabaseHelper.DATABASE_TAG_SYSTEM);
                }
            } else {
                ZalriLixDatabaseHelper dbHelper = new ZalriLixDatabaseHelper(_sInstance, iDatabaseHelperUpgradeCallback);
                _systemDb = dbHelper.openDataBase();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
            throw new RuntimeException(e);
        }
    }

    public static ZalriLix getCurrentSystem() {
        return _currentSystem;
    }

    public static String getCurrentURL() {
        ZalriLix sys = _currentSystem;
        if (sys == null) {
            // Throws Error rather than an Exception, so catch (Exception) blocks around callers do
            // not catch it.
            throw new Error("No system selected when calling getCurrentURL()");
        }
        return sys.getUrl();
    }

    public static AuthorizedUser getCurrentUser() {
        return _user;
    }

    public void setUser(AuthorizedUser user) {
        _user = user;
    }

    public void openUserDatabase(IDatabaseHelperUpgradeCallback callback) {
        // Closes any previous handle first so at most one user database is open; the database is
        // reopened even when the name is unchanged.
        if (_db != null && _db.isOpen()) {
            _db.close();
        }

        // If this throws, the previous database is already closed and _db still points to the
        // closed handle, so the next getDB retries the open.
        String dbName = getDBName();
        AjourUserDatabaseHelper db = new AjourUserDatabaseHelper(_sInstance, dbName, callback);

        try {
            // Only AjourDatabaseException is caught and rethrown unchecked; other exceptions pass
            // through as they are.
            _db = db.openDataBase();
        } catch (AjourDatabaseException e) {
            LogHelper.logException(e);
            throw new RuntimeException(e);
        }
    }

    public Auth getAuth() {
        return _auth;
    }

    public void setAuth(Auth auth) {
        this._auth = auth;
    }


    /**
     * Each saved group sets a boolean flag key alongside its values, and setStaticState reads the
     * same keys, so a key renamed here must be renamed there too. A group whose object is null is
     * left out, and the auth user UUID is stored as its string form.
     */
    public Bundle getStaticState() {
        Bundle extras = new Bundle();
        if (_user != null) {
            extras.putBoolean("userSaved", true);
            extras.putInt("userId", _user.get_id());
            extras.putString("userPassword", _user.getPassword());
        }
        if (_currentSystem != null) {
            extras.putBoolean("systemSaved", true);
            extras.putInt("systemId", _currentSystem.get_id());
        }
        if (_auth != null) {
            extras.putBoolean("authSaved", true);
            extras.putString("authenticationToken", _auth.getAuthenticationToken());
            extras.putString("sessionId", _auth.getSessionId());
            extras.putString("authUserId", _auth.get_userId().toString());
        }

        if(_clearPassword != null){
            extras.putBoolean("clearTextPasswordSaved", true);
            extras.putString("clearTextPassword", _clearPassword);
        }

        return extras;
    }

    /**
     * Restores only the groups whose flag is true and leaves the other fields as they were. A null
     * bundle changes nothing, a saved user or system id of -1 is rejected, and a system id the
     * repository cannot find throws RuntimeException.
     */
    public void setStaticState(Bundle extras) {
        if (extras != null) {
            if (extras.getBoolean("userSaved", false)) {
                AuthorizedUserRepository userRep = new AuthorizedUserRepository();
                int userId = extras.getInt("userId", -1);
                if (userId != -1) {
                    _user = userRep.getBy_id(userId);
                    // The password comes from the bundle rather than from the reloaded record.
                    _user.setPassword(extras.getString("userPassword"));

                } else {
                    throw new Error("Unknown user");
                }
            }

            if (extras.getBoolean("systemSaved", false)) {
                SystemRepository systemRep = new SystemRepository();
                int systemId = extras.getInt("systemId", -1);
                if (systemId != -1) {
                    _currentSystem = systemRep.getBy_id(systemId);
                    if (_currentSystem == null) {
                        throw new RuntimeException("Could not find system from saved state");
                    }
                } else {
                    throw new RuntimeException("Invalid system id in saved state");
                }
            }

            if (extras.getBoolean("authSaved", false)) {
                Auth auth = new Auth();
                auth.set_authenticationToken(extras.getString("authenticationToken"));
                auth.set_sessionId(extras.getString("sessionId"));
                // Parses back the UUID string written by getStaticState.
                auth.set_userId(UUIDHelper.fromString(extras.getString("authUserId")));
                _auth = auth;
            }

            if(extras.getBoolean("clearTextPasswordSaved")){
                _clearPassword = extras.getString("clearTextPassword");
            }
        }
    }

    public Boolean isUserOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Online means an active network that reports itself connected; a missing service or
            // no active network gives false.
            return (networkInfo != null && networkInfo.isConnected());
        }
        return false;
    }

    public static String getClearPassword() {
        return _clearPassword;
    }

    public static void setClearPassword(String _clearPassword) {
        AjourApplication._clearPassword = _clearPassword;
    }

    public static Typeface getTypeface() {
        return _typeface;
    }

    public static void setTypeface(Typeface _typeface) {
        AjourApplication._typeface = _typeface;
    }

    /**
     * Created in onCreate and held for the life of the application so one WebView can be reused;
     * the flag stays false until a caller sets it.
     */
    private WebView bimWebView;
    private boolean bimWebViewInitialized;
    public WebView getBimWebView() {
        return bimWebView;
    }

    public boolean isBimWebViewInitialized() {
        return bimWebViewInitialized;
    }

    public void setBimWebViewInitialized(boolean bimWebViewInitialized) {
        this.bimWebViewInitialized = bimWebViewInitialized;
    }

    public static void showMessage(CharSequence message) {
        // Uses the application context, so it works from anywhere once onCreate has run; the toast
        // shows for the long duration.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the auth object is cleared; user, system and clear-text password keep their values.
     */
    public static void clearAuthentication() {
        AjourApplication.getInstance().setAuth(null);
    }
}
