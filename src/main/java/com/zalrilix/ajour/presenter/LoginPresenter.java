/*
 * Drives the login screen: it loads the list of configured systems, authenticates a user against
 * the selected one and then routes to syncing, an app-update prompt or the project screen. The
 * constructor asks the application to open the system database with this presenter as callback,
 * and databaseDidOpen builds the view model once that database is open. A login first looks for a
 * matching local user by password hash, and otherwise posts the credentials to the server in
 * RetrieveUserTask and stores the returned user. selectUserAndSystem asks once whether to remember
 * the password and then opens the user database, whose open callback either starts a basic sync or
 * shows the main screen. Dialog answers come back through confirmed and dismissed, and child
 * activity results through ActivityResult, each keyed by the integer ids below.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.db.IDatabaseHelperUpgradeCallback;
import com.zalrilix.ajour.dto.ZalriLix;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.repositories.AuthorizedUserRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.repositories.SystemRepository;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.CreateSystem;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.activity.SyncFinalActivity;
import com.zalrilix.ajour.ui.interfaces.ILoginView;
import com.zalrilix.ajour.ui.viewmodels.LoginModel;
import com.zalrilix.ajour.ui.viewmodels.SystemModel;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.AppVersionAndModalChecker;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.MD5;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.RescueFiles;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.joda.time.DateTime;

public class LoginPresenter extends BasePresenter<ILoginView> implements ILoginPresenter, IDatabaseHelperUpgradeCallback
{
    /**
     * Activity request codes and confirm-dialog action ids are separate id spaces, so equal values
     * such as CREATE_SYSTEM and CONFIRM_DELETE_SYSTEM never meet. Within each space the values are
     * distinct: request codes 0, 1 and 2, and dialog ids -2, 0, 1, 2 and 3.
     */
    private final static int INTENT_SYNC = 0;
    private final static int CONFIRM_DELETE_SYSTEM = 2;
    private final static int CONFIRM_REMEMBER_PASSWORD = 1;
    private static final int CONFIRM_EXPORT_DATA = 3;
    private final static int CREATE_SYSTEM = 2;
    private final static int FIRST_SYNC_ACTIVITY = 1;
    private final static int GUARD_FORCE_UPDATE_APP = -2;
    private final static int GUARD_UPDATE_APP = 0;
    /**
     * Compared against the string from AppVersionAndModalChecker.getModal in checkModal; any other
     * value means no update prompt is needed.
     */
    private static final String MUST_UPDATE = "Must";
    private static final String MUST_UPDATE_AFTER_SYNC = "MustAfterFinalSync";
    private static final String SHOULD_UPDATE = "Should";

    /**
     * Path of the authentication endpoint, combined with the selected system's base URL by
     * AjourUrlKt.GetSyncUrl.
     */
    private final String _call = "/User/GetAuthenticatedUser";

    private LoginModel _model;
    private int _selectedSystemIndex;

    private List<ZalriLix> _systems;
    private ZalriLix _selectedSystem;
    private AuthorizedUser _user;
    /**
     * Kept in plain form after login because it is handed to the application, stored when the user
     * opts to remember it, and hashed again to reload the user after the first sync.
     */
    private String _clearPassword;
    private String _username;

    public LoginPresenter(ILoginView view, Bundle bundle)
    {
        super(view, bundle);

        _systemRepository = new SystemRepository();
        _userRepository = new AuthorizedUserRepository();
        _propertyRepository = new PropertyRepository();
        _permissionService = new PermissionService();
        _appVersionAndModalChecker = new AppVersionAndModalChecker();

        // Opening the system database reports back through databaseDidOpen with the system tag,
        // which is where the model is first built.
        AjourApplication.getInstance().openSystemDatabase(this);
    }

    /**
     * Reloads the systems from the repository and clamps the saved index to the list. For example,
     * a stored index of 3 with two systems becomes 1, and with no systems it becomes -1, so no
     * system is selected. The result is also published to the application as the current system,
     * which updateModel reads for the logo.
     */
    private void updateSystem()
    {
        _systems = _systemRepository.get();

        // Update index
        if (_selectedSystemIndex >= _systems.size())
        { _selectedSystemIndex = _systems.size() - 1; }

        if (_selectedSystemIndex >= 0)
        {
            _selectedSystem = _systems.get(_selectedSystemIndex);
        }
        else
        {
            _selectedSystem = null;
        }
        AjourApplication.getInstance().setCurrentSystem(_selectedSystem);
    }

    /**
     * Must run after updateSystem or systemSelected, because the logo comes from the application's
     * current system rather than from _selectedSystem. The logo is a Base64 string decoded into a
     * Bitmap. Saved username and password are read from the system preferences, and every system
     * is copied into a name and URL entry for the picker.
     */
    private void updateModel()
    {
        if (_selectedSystem != null)
        {
            Bitmap logo = null;
            String base64Encoded = AjourApplication.getCurrentSystem().getLargeLogo();
            if (base64Encoded != null) {
                byte[] decodedImage = Base64.decode(base64Encoded, Base64.DEFAULT);
                if (decodedImage != null && decodedImage.length > 0) {
                    Bitmap image = BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);
                    _model.logo = image;
                    logo = image;
                }
            }

            _model.setUsername(Preferences.s.system().getString("Username", ""));
            _model.setPassword(Preferences.s.system().getString("Password", ""));
            _model.setLogo(logo);
        }
        else
        {
            _model.setUsername("");
            _model.setPassword("");
        }

        List<SystemModel> list = new ArrayList<>();

        for (ZalriLix system : _systems)
        {
            SystemModel s = new SystemModel();
            s.setName(system.getName());
            s.setUrl(system.getUrl());
            list.add(s);
        }

        _model.setSystems(list);
        _model.setSelectedSystemIndex(_selectedSystemIndex);
        // Together with _viewReady this forms a handshake: whichever of the model and the view
        // becomes ready second pushes the model to the view.
        _modelReady = true;
    }

    @Override
    public void databaseDidOpen(int tag)
    {
        switch (tag)
        {
            case DatabaseHelper.DATABASE_TAG_SYSTEM:
            {
                this._model = new LoginModel();
                // The index persisted globally by systemSelected and ActivityResult; it defaults
                // to the first system.
                _selectedSystemIndex = Preferences.s.global().getInt("SelectedSystemIndex", 0);

                updateSystem();
                updateModel();

                // Doing when viewing is ready
                if (_viewReady)
                {
                    getView().updateView(_model);
                }

                break;
            }
            // Reached after selectUserAndSystem opens the user database. ShouldBasicSync defaults
            // to true and is reset to true for every server-verified login, so a first login
            // always syncs before the main screen.
            case DatabaseHelper.DATABASE_TAG_USER:
            {
                boolean shouldBasicSync = Preferences.s.system().getBoolean("ShouldBasicSync", true);
                if (shouldBasicSync)
                {
                    Intent intent = getIntent(SyncActivity.class);
                    intent.putExtra("SyncType", SyncType.Basic);
                    startActivityForResult(intent, FIRST_SYNC_ACTIVITY);
                }
                else
                {
                    showMainScreen(_user);
                }

                break;
            }
        }
    }

    @Override
    public void databaseWillUpgrade(int tag, boolean initial)
    {
        // The initial flag only chooses the spinner text; either way the spinner stays up until
        // the upgrade finishes or fails.
        int message_id = initial ? R.string.login_updating_initial : R.string.login_updating;
        getView().showSpinner(message_id);
    }

    @Override
    public void databaseUpgradeFailed(int tag, boolean initial)
    {
        getView().hideSpinner();
        // Offers to export the data when the upgrade fails; confirming runs RescueFiles under
        // CONFIRM_EXPORT_DATA in confirmed.
        getView().confirm(R.string.login_database_upgrade_failed_title,
                R.string.login_database_upgrade_failed_description, CONFIRM_EXPORT_DATA);
    }

    @Override
    public void databaseDidUpgrade(int tag, boolean initial)
    {
        getView().hideSpinner();
    }

    /**
     * The server response is parsed straight into this type, so one object carries either the
     * authorized user or an error flag with a message to show.
     */
    private class RetrieveUserTaskMessage extends AuthorizedUser
    {
        String ErrorMessage;
        public boolean Error;
    }

    private class RetrieveUserTask extends AsyncTask<String, Integer, RetrieveUserTaskMessage> {

        @Override
        protected RetrieveUserTaskMessage doInBackground(String... params)
        {
            // Expects exactly username, password and URL, in the order requestStoredAuthorizedUser
            // passes them.
            if (params.length != 3)
            {
                // Abort on internal error
                RetrieveUserTaskMessage errorUser = new RetrieveUserTaskMessage();
                errorUser.Error       = true;
                errorUser.ErrorMessage = "Internal error (RetrieveUserTask)";
                return errorUser;
            }

            String username = params[0];
            String password = params[1];
            String url = params[2];

            Gson gson = Ason.getInstance();

            RetrieveUserTaskMessage retrievedUser;
            try
            {
                String requestUrl = AjourUrlKt.GetSyncUrl(_call, url);
                AjourHttpClient syncHttpClient   = new AjourHttpClient(requestUrl);

                syncHttpClient.addParam("username",         username);
                syncHttpClient.addParam("password",         password);

                // The credentials go as parameters of a POST; the response is read as UTF-8 JSON
                // and closed in the finally block even when parsing throws.
                Response response = syncHttpClient.execute(AjourHttpClient.RequestMethod.POST);
                try
                {
                    InputStream inputStream = response.body().byteStream();

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
                    JsonReader jsonReader = new JsonReader(inputStreamReader);
                    retrievedUser = gson.fromJson(jsonReader, RetrieveUserTaskMessage.class);
                }
                finally
                {
                    response.close();
                }

                // An empty body parses to null, which is turned into a parse error so it gets the
                // unexpected-response message rather than passing on as null.
                if (retrievedUser == null) throw new JsonParseException("");
                // The server response carries no local system id, so the user is tied to the
                // currently selected system here; onPostExecute rejects a user whose system id is
                // still missing.
                retrievedUser.setSystemId(_selectedSystem.get_id());

            } catch (IOException e) {
                retrievedUser = new RetrieveUserTaskMessage();
                retrievedUser.Error       = true;
                retrievedUser.ErrorMessage = getString(R.string.login_network_error);
                LogHelper.logException(e);
            }
            catch (JsonParseException e)
            {
                retrievedUser = new RetrieveUserTaskMessage();
                retrievedUser.Error       = true;
                retrievedUser.ErrorMessage = getString(R.string.login_unexpected_server_response);
                LogHelper.logException(e);
            }

            return retrievedUser;
        }

        @Override
        protected void onPostExecute(RetrieveUserTaskMessage recievedUser) {
            hideSpinner();
            /* Handle errors */

            // Handle generic errors
            if (recievedUser == null)
            {
                showMessage(getString(R.string.login_illegal_user));
                LogHelper.logInfo("retrievedUser == null");
                return;
            }

            if (recievedUser.Error)
            {
                showMessage(recievedUser.ErrorMessage);
                LogHelper.logError("retrievedUser.Error");
                return;
            }

            if (recievedUser.getUsername() == null)
            {
                showMessage(getString(R.string.login_error_approving_user));
                LogHelper.logError("retrievedUser.getUsername() == null");
                return;
            }
            if (recievedUser.getSystemId() == null)
            {
                showMessage(getString(R.string.login_error_approving_user));
                LogHelper.logError("retrievedUser.getSystemId() == null");
                return;
            }

            // Looks up an existing local record for the same username on the same system to decide
            // between updating it and inserting a new one.
            AuthorizedUser storedUser = _userRepository.getWhereSingle("Username = ? And SystemId = ?",
                    StringArray.create(recievedUser.getUsername(), recievedUser.getSystemId()));

            if (storedUser != null)
            {
                // The user exists locally - update password
                storedUser.setPassword(recievedUser.getPassword());

                _userRepository.updateObject(storedUser);
                _user = storedUser; // Update the user
                // A remembered password is replaced with the newly typed one only when saving is
                // enabled and the saved username is this user's, so a changed server password
                // keeps working on the next login.
                if (Preferences.s.system().getBoolean("PasswordSaved", false) &&
                            Preferences.s.system().getString("Username", "").equals(_user.getUsername()))
                {
                    Preferences.s.system().put("Password", _clearPassword);
                    getView().showMessage(getString(R.string.login_saving_password));
                }
            }
            else
            {
                // New username - store it locally
                _userRepository.insert(recievedUser);
                _user = recievedUser;
            }

            // Continues the same path that a local match takes in loginSubmitted.
            selectUserAndSystem();
        }
    }

    @Override
    public void loginSubmitted(String username, String password)
    {
        // Stored before validation because ActivityResult reuses both values to reload the user
        // after the first sync.
        _username = username;
        _clearPassword = password;

        if (_selectedSystem == null)
        {
            showMessage(getString(R.string.login_no_system_selected));
            return;
        }

        // An empty or null username or password is ignored without a message.
        if (username != null && ! username.equals("") && password != null && ! password.equals(""))
        {
            _user = getStoredAuthorizedUser(username, password);

            if (_user != null)
            {
                selectUserAndSystem();
            }
            else
            {
                requestStoredAuthorizedUser(username, password, _selectedSystem.getUrl());
                // When the AuthorizedUser is stored then selectUserAndSystem() is called
            }
        }
    }

    /**
     * Runs twice on a first login: the first call only raises the remember-password dialog, and
     * both confirmed and dismissed set SavePasswordAnswered and call back in, so the second call
     * opens the user database.
     */
    private void selectUserAndSystem() {
        // User found
        boolean savePasswordAnswered = Preferences.s.system().getBoolean("SavePasswordAnswered",false);
        if (!savePasswordAnswered) {
            confirm(R.string.login_remember_password, R.string.login_confirm_remember_password, CONFIRM_REMEMBER_PASSWORD);
        } else {
            AjourApplication app = AjourApplication.getInstance();
            app.setUser(_user);
            app.openUserDatabase(this);
            AjourApplication.setClearPassword(_clearPassword);
        }
    }

    private void requestStoredAuthorizedUser(String username, String password, String url)
    {
        // Only users not found locally reach the server. The preference resets make a newly
        // verified user answer the remember-password question and do a basic sync.
        showSpinner(R.string.login_retrieving_user);

        // When new user is introduced, remember password can't be set to true at first
        Preferences.s.system().put("SavePasswordAnswered", false);
        // Default for new user -> initial sync must always be made
        Preferences.s.system().put("ShouldBasicSync", true);

        RetrieveUserTask task = new RetrieveUserTask();
        task.execute(username, password, url);
    }

    @Override
    public void ActivityResult(int activityRequestCode, int resultCode, Intent data)
    {
        super.ActivityResult(activityRequestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            // After the first basic sync the user is loaded again from the repository by the saved
            // credentials, and the sync flag is cleared so later logins skip straight to the main
            // screen.
            if (activityRequestCode == FIRST_SYNC_ACTIVITY)
            {
                AuthorizedUser freshAuthorizedUser = getStoredAuthorizedUser(_username, _clearPassword);
                Preferences.s.system().put("ShouldBasicSync", false);
                showMainScreen(freshAuthorizedUser);
            }
            // The new system is selected by setting the index to the old list size. For example,
            // with two systems the index becomes 2, which points at the third entry once
            // updateSystem reloads; if the list did not grow, updateSystem clamps it back to 1.
            if (activityRequestCode == CREATE_SYSTEM)
            {
                // Create system was invoked
                // Update the model

                // "Click" on the new system
                _selectedSystemIndex = _systems.size();

                Preferences.s.global().put("SelectedSystemIndex", _selectedSystemIndex);

                updateSystem();
                updateModel();
                updateView();
            }

        }
    }

    private void updateView() { getView().updateView(_model); }

    /**
     * A null user ends the flow without a message. The last-login time is saved before the update
     * check, so it is recorded even when a prompt or sync takes over.
     */
    private void showMainScreen(AuthorizedUser u)
    {
        if (u == null) return;
        LogHelper.setUserProperties(u.getId());
        u.setLastLogin(DateTime.now());
        _userRepository.updateObject(u);

        if (checkModal()) { return; }

        // Do all necessary changes
        checkAndShowMainScreen();
    }
    /**
     * Returns true when it has started a dialog or an activity, which tells the caller not to open
     * the main screen. A forced update can only be confirmed; a suggested update continues to the
     * main screen when dismissed.
     */
    private boolean checkModal() {
        String mustUpdate = _appVersionAndModalChecker.getModal();

        if (mustUpdate.equals(MUST_UPDATE))
        {
            confirm(R.string.update_version_new, R.string.update_force, GUARD_FORCE_UPDATE_APP);
            return true;
        }
        else if (mustUpdate.equals(MUST_UPDATE_AFTER_SYNC))
        {
            // The result of this sync reaches only the base class's ActivityResult, because this
            // class's own branches handle request codes 1 and 2 only.
            Intent intent = getIntent(SyncFinalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("SyncType", SyncType.Construction);
            startActivityForResult(intent, INTENT_SYNC); // Must be started FOR result!!!
            return true;
        }
        else if (mustUpdate.equals(SHOULD_UPDATE))
        {
            confirm(R.string.update_version_new, R.string.update_confirm_app_update, GUARD_UPDATE_APP);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * With no usable property the project screen is not opened, and ShouldBasicSync is set back to
     * true so the next login syncs again.
     */
    private void checkAndShowMainScreen()
    {
        Intent intent = getIntent(ProjectActivity.class);
        ProjectHierarchy hierarchy = new ProjectHierarchy();
        int propertyId = getFeasiblePropertyId();
        hierarchy.setPropertyId(propertyId);
        hierarchy.setProjectLevelId(null);
        intent.putExtra("ProjectHierarchy",hierarchy);

        if (hierarchy.getPropertyId() == -1)
        {
            getView().showMessage(R.string.constructionmain_no_properties);
            Preferences.s.system().put("ShouldBasicSync", true);
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * First tries the stored PropertyId, restricted to properties where construction is available,
     * then falls back to any available property. It returns -1 when neither query finds one; the
     * stored id also defaults to -1 when none is saved.
     */
    private int getFeasiblePropertyId() {

        int propertyId = Preferences.s.system().getInt("PropertyId", -1);

        Clause baseClause = _permissionService.whereConstructionIsAvailable("Property.Id");
        Clause propertyIdIsAvailable = baseClause.and(new Clause("Id = ?", propertyId));
        Property property = _propertyRepository.getWhereSingle(propertyIdIsAvailable, StringArray.create(propertyId));

        if (property == null)
            property = _propertyRepository.getWhereSingle(baseClause, StringArray.create());

        if (property == null)
            return -1;

        return property.getId();
    }


    // If no user -> return null
    private AuthorizedUser getStoredAuthorizedUser(String username, String password)
    {
        Integer systemId = _selectedSystem.get_id();

        String passwordHash = MD5.MD5Encode(password.getBytes(Charset.forName("UTF-8")));
        return _userRepository.getUser(username, passwordHash, systemId);
    }

    private SystemRepository _systemRepository;
    private AuthorizedUserRepository _userRepository;
    private PropertyRepository _propertyRepository;
    private PermissionService _permissionService;
    private AppVersionAndModalChecker _appVersionAndModalChecker;

    @Override
    public void systemSelected(int position)
    {
        _selectedSystem = _systems.get(position);
        AjourApplication.getInstance().setCurrentSystem(_selectedSystem);

        _selectedSystemIndex = position;

        Preferences.s.global().put("SelectedSystemIndex",_selectedSystemIndex);
        updateModel();
        updateView();
    }

    @Override
    public String getVersionName()
    {
        String versionName = "unknown";
        try
        {
            Context context = AjourApplication.getContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;

        }
        catch (Exception e)
        {

        }
        return versionName;
    }

    @Override
    public String infoInvoked()
    {
        String versionName = "unknown";
        try
        {
            Context context = AjourApplication.getContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        }
        catch (Exception e)
        {

        }

        return versionName;
    }

    @Override
    public void createSystemInvoked()
    {
        startActivityForResult(CreateSystem.class, CREATE_SYSTEM);
    }

    private boolean _modelReady = false;
    private boolean _viewReady = false;

    @Override
    public void viewReady()
    {
        _viewReady = true;
        if (_modelReady)
        {
            getView().updateView(_model);
        }
    }

    /**
     * Index of the system picked for deletion, saved by removeSystemInvoked until the dialog is
     * confirmed.
     */
    private int position = 0;

    @Override
    public void confirmed(int actionId)
    {
        // Both update answers open the store page for this package and close the screen.
        if (actionId == GUARD_UPDATE_APP || actionId == GUARD_FORCE_UPDATE_APP)
        {
            // Go to Google Play
            String appPackageName = AjourApplication.getContext().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            finish();
        }
        if (actionId == CONFIRM_DELETE_SYSTEM)
        {
            if (_selectedSystem != null)
            {
                Context context = AjourApplication.getContext();
                // The preferences to clear are named from the system's id and the package name, so
                // they belong to the system at position rather than to the currently selected one.
                // After deletion updateSystem clamps the index: deleting the only system leaves
                // the index at -1, and updateModel then clears the username and password.
                Preferences prefs = new Preferences("SP_" + _systems.get(position).get_id() + "_" + context.getPackageName(), context);
                prefs.remove("SavePasswordAnswered");
                prefs.remove("PasswordSaved");
                prefs.remove("Username");
                prefs.remove("Password");
                _systemRepository.delete(_systems.get(position));
                updateSystem();
                updateModel();
                updateView();
            }
        }
        // The choice and the credentials are saved before selectUserAndSystem runs again, so the
        // second pass finds the question answered and opens the user database.
        if (actionId == CONFIRM_REMEMBER_PASSWORD)
        {
            Preferences.s.system().put("SavePasswordAnswered", true);
            Preferences.s.system().put("PasswordSaved", true);
            Preferences.s.system().put("Username", _user.getUsername());
            Preferences.s.system().put("Password", _clearPassword);
            selectUserAndSystem();
        }
        if (actionId == CONFIRM_EXPORT_DATA)
        {
            showSpinner(R.string.settings_advanced_export_spinner);

            // The spinner is hidden from the completion callback of the export task.
            RescueFiles task = new RescueFiles(()->{
                hideSpinner();
            });
            task.execute();
        }
    }

    @Override
    public void dismissed(int actionId)
    {
        // A declined optional update continues to the main screen. The forced update has no
        // dismiss branch, so declining it leaves the user on the login screen.
        if (actionId == GUARD_UPDATE_APP)
        {
            checkAndShowMainScreen();
        }
        if (actionId == CONFIRM_REMEMBER_PASSWORD)
        {
            Preferences.s.system().put("SavePasswordAnswered", true);
            Preferences.s.system().put("PasswordSaved", false);
            selectUserAndSystem();
        }
    }

    @Override
    public void removeSystemInvoked(int position) {
        this.position = position;
        confirm(R.string.login_remove_system, R.string.login_confirm_remove_system, CONFIRM_DELETE_SYSTEM);
    }

    @Override
    public void forgotPassword()
    {
        // Builds the password-reset page from the selected system's base URL and opens it in an
        // external viewer.
        String url = AjourUrlKt.GetBimUrl(_selectedSystem.getUrl());
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void backInvoked()
    {
        // Do nothing
    }
}
