/*
 * Drives the create-project screen: a project name is checked against locally stored properties,
 * then a background thread asks the web service whether the name exists and, if not, creates it.
 * The worker thread never touches the view; it posts one of four result codes to
 * NewProjectHandler, which hides the spinner and shows a message or starts a sync. On success the
 * new remote id is saved in system preferences under "PropertyId" first. A RESULT_OK returned from
 * the sync activity closes this screen.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Project;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.exceptions.AjourException;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.ICreateProjectView;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.ErrorHandlingUtils;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.Preferences;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Properties;

import okhttp3.Response;

public class CreateProjectPresenter
        extends BasePresenter<ICreateProjectView>
        implements ICreateProjectPresenter {

    /**
     * Result codes sent as Message.what from the worker thread to NewProjectHandler.
     */
    private static final int SUCCESS = 0;
    private static final int ERROR = 1;
    private static final int FATAL = 2;
    private static final int EXISTS = 3;
    private static String TAG = "createProject";

    private NewProjectHandler newProjectHandler;
    /**
     * Snapshot of local properties read once in the constructor; properties added afterwards are
     * not seen by the local duplicate check.
     */
    private List<Property> _projects;

    /**
     * Request code shared by both sync launches, so a RESULT_OK from either sync closes the
     * screen.
     */
    private static final int INTENT_SYNC = 1;

    public CreateProjectPresenter(ICreateProjectView view,
                                  Bundle savedInstanceState) {
        super(view, savedInstanceState);

        // A no-argument Handler binds to the looper of the thread running this constructor, which
        // is where handleMessage runs.
        newProjectHandler = new NewProjectHandler(this);
        _projects = (new PropertyRepository()).get();
    }

    @Override
    public void ActivityResult(int requestCode,
                               int resultCode,
                               Intent data) {
        switch (requestCode) {
            case INTENT_SYNC:
                // Any result other than RESULT_OK leaves the user on this screen.
                if (resultCode == Activity.RESULT_OK) {
                    finishActivity (Activity.RESULT_OK);
                }

                break;
        }
    }

    @Override
    public void createProject(Project project) {
        Log.d(TAG, "createProject: name" + project.name);
        boolean exists = false;
        // Local duplicate check is case-sensitive and skips properties whose name is null.
        for (Property prop : _projects) {
            Log.d(TAG, "createProject: prop:" + prop);
            LogHelper.logInfo("name: %s",prop.getName());
            if (prop.getName() != null)
            if (prop.getName().equals(project.name))
            {
                exists = true;
                break;
            }
        }

        // A local match is reported immediately without any network call.
        if (exists) {
            showMessage(R.string.createproject_already_created);
        }
        else {
            showSpinner(R.string.createproject_adding_project);

            new Thread(() -> {
                try {
                    // The server check runs even after the local check passes, because the local
                    // snapshot only holds what was stored on this device.
                    boolean projectExists = checkProjectExists(project.name);

                    if (!projectExists) {
                          int remoteProjectId =
                                createProjectWS(project);

                        // createProjectWS returns -1 when the server does not report success.
                        if (remoteProjectId != -1) {
                            // Saved before SUCCESS is posted, so the value is already in
                            // preferences when the handler starts the sync.
                            Preferences.Companion.system().put("PropertyId",remoteProjectId);

                            newProjectHandler.sendEmptyMessage(SUCCESS);
                        } else {
                            Log.e(TAG, "error creating project: " + project.name);
                            newProjectHandler.sendEmptyMessage(ERROR);
                        }
                    }
                    else {
                        Log.e(TAG, "project already exists: " + project.name);
                        newProjectHandler.sendEmptyMessage(EXISTS);
                    }
                }
                catch (Exception ex) {
                    LogHelper.logException(ex);

                    // Stays empty unless the exception is an AjourException carrying toast text.
                    String message = "";

                    if (ex instanceof AjourException) {
                        message = ((AjourException)ex).getToastMessage();
                    }

                    newProjectHandler.sendMessage(
                            ErrorHandlingUtils.messageFromErrorString(
                                    FATAL, message));
                }
            }).start();
        }
    }

    /**
     * Started only from the SUCCESS branch of the handler; it uses SyncType.NewProject, while
     * syncInvoked uses Construction.
     */
    private void startSync() {
        Intent intent = getIntent(SyncActivity.class);

        intent.putExtra("SyncType", SyncType.NewProject);
        startActivityForResult(intent, INTENT_SYNC);
    }

    // ws calls

    private AjourHttpClient buildClient(String function) throws Exception {
        // Builds "/Webservice/API/v1/Property/<function>" on the current base URL, e.g. "Exists"
        // becomes ".../Property/Exists", and adds authentication to every request.
        String currentUrl = AjourApplication.getCurrentURL();

        String url = AjourUrlKt.GetProjectUrl(
                "/Webservice/API/v1/Property/" + function, currentUrl);

        AjourHttpClient client = new AjourHttpClient(url);

        client.addAuthentication();

        return client;
    }

    private boolean checkProjectExists(
            String name)
            throws Exception {
        // Returns true only when the response's "Success" value is exactly "true"; a missing key
        // makes equals throw, which createProject turns into FATAL.
        AjourHttpClient client = buildClient("Exists");

        client.addParam("Property.Name", name);


        // try-with-resources closes the reader and the response even when parsing throws.
        try (Response response =
                client.execute(AjourHttpClient.RequestMethod.POST);

        InputStreamReader ir =
                new InputStreamReader(response.body().byteStream(), "UTF-8")) {

        Properties result =
                Ason.getInstance().fromJson(ir, Properties.class);

        return result.getProperty("Success").equals("true");
        }
    }

    /**
     * Sends the project fields as form parameters and returns the server's "PropertyId", or -1 if
     * "Success" is not "true"; a non-numeric id throws NumberFormatException and ends in FATAL.
     */
    private int createProjectWS(Project project)
            throws Exception {
        AjourHttpClient client = buildClient("Create");

        client.addParam("Property.Name", project.name);
        client.addParam("Property.CreatedByUserName", project.createdByUserName);
        client.addParam("Property.Address.RoadName", project.roadname);
        client.addParam("Property.Address.ZipCode", project.zipcode);
        client.addParam("Property.Address.City", project.city);


        try (Response response =
                client.execute(AjourHttpClient.RequestMethod.POST);

        InputStreamReader ir =
                new InputStreamReader(response.body().byteStream(), "UTF-8")) {

        Properties result =
                Ason.getInstance().fromJson(ir, Properties.class);


        if (!result.getProperty("Success").equals("true")) return -1; else return Integer.parseInt(result.getProperty("PropertyId"));
        }
    }

    /**
     * Holds the presenter through a WeakReference, so queued messages do not keep the presenter
     * alive.
     */
    static class NewProjectHandler extends Handler {

        private WeakReference<CreateProjectPresenter>
                presenterReference;

        private CreateProjectPresenter getPresenter() {
            return presenterReference.get();
        }

        private NewProjectHandler(CreateProjectPresenter presenter) {
            presenterReference =
                    new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // The spinner is hidden for every outcome before the result is handled.
            getPresenter().hideSpinner();

            switch (msg.what) {
                case SUCCESS:
                    getPresenter().showMessage(R.string.new_project_created);
                    getPresenter().startSync();
                    break;
                case ERROR:
                case FATAL:
                    // ERROR and FATAL show the same generic text; the string attached to a FATAL
                    // message is not read here.
                    String toastMessage = I18N.getString(R.string.createproject_error_adding_project);
                    getPresenter().showMessage(toastMessage);
                    break;
                case EXISTS:
                    getPresenter().showMessage(R.string.createproject_already_created);
                    break;
            }
        }
    }

    @Override
    public void closeInvoked() {
        finish();
    }

    @Override
    public void syncInvoked() {
        Intent intent = getIntent(SyncActivity.class);

        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }
}
