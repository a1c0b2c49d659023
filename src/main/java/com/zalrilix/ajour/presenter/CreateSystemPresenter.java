/*
 * Adds a system by URL: the input is normalized by trimURL, validated as a web URL and checked
 * against systems already stored, then a background thread fetches the system's description from
 * the server, checks it and inserts it into SystemRepository. A static creating flag blocks a
 * second fetch while one runs and is cleared by NewSystemHandler when any result arrives. Every
 * path of the worker posts exactly one result code, so the flag is always released. Success closes
 * the screen with RESULT_OK; any failure shows one generic error message.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.ZalriLix;
import com.zalrilix.ajour.repositories.SystemRepository;
import com.zalrilix.ajour.ui.interfaces.ICreateSystemView;
import com.zalrilix.ajour.util.AjourHttpClient;
import com.zalrilix.ajour.util.AjourUrlKt;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Response;

public class CreateSystemPresenter
        extends BasePresenter<ICreateSystemView>
        implements IICreateSystemPresenter {
    private static final int SUCCESS = 0;
    private static final int ERROR = 1;
    private static final int FATAL = 2;
    /**
     * Static, so it is shared by all instances; it is set before the worker starts and cleared
     * only in handleMessage.
     */
    private static boolean creating;

    private NewSystemHandler newSystemHandler;
    /**
     * Snapshot read once in the constructor and used only for the duplicate check.
     */
    private List<ZalriLix> _systems;

    public CreateSystemPresenter(ICreateSystemView view,
                                 Bundle savedInstanceState) {
        super(view, savedInstanceState);
        newSystemHandler = new NewSystemHandler(this);
        _systems = (new SystemRepository()).get();
    }

    @Override
    public void createSystem(String url) {
        final String trimmedUrl = trimURL(url);

        // Validation runs on the normalized host, so a bare name such as "foo" passes once it
        // becomes "foo.zalrilix.dk".
        boolean isValidUrl = Patterns.WEB_URL.matcher(trimmedUrl).matches();

        if (!isValidUrl) {
            showMessage(getString(R.string.createsystem_invalidurl));
            return;
        }

        boolean exists = false;
        for (ZalriLix system : _systems) {
            LogHelper.logInfo("url: %s", system.getUrl());
            // Compares normalized forms, since each system is stored with its trimmed URL.
            if (system.getUrl().equals(trimmedUrl)) {
                exists = true;
                break;
            }
        }

        if (exists) {
            showMessage(R.string.createsystem_already_created);
        } else if (!creating) {
            creating = true;
            showSpinner(R.string.createsystem_adding_system);

            new Thread(() -> {
                try {
                    SystemRepository r = new SystemRepository();
                    ZalriLix localSystem =
                            retrieveSystem(trimmedUrl);

                    // A missing or nameless system is rejected as ERROR without inserting
                    // anything.
                    if (localSystem == null ||
                            localSystem.getName().length() == 0) {
                        LogHelper.logError("Retrieved system == null or name.length() == 0");
                        newSystemHandler.sendEmptyMessage(ERROR);
                    } else if (localSystem.getLargeLogo().getBytes(StandardCharsets.UTF_8).length > 1000000
                                || localSystem.getSmallLogo().getBytes(StandardCharsets.UTF_8).length > 1000000) {
                        // The limit counts UTF-8 bytes of each logo string, so a logo of 1,000,001
                        // bytes in either field is rejected.
                        LogHelper.logError("Retrieved system with larger than 1 MB logo");
                        newSystemHandler.sendEmptyMessage(ERROR);
                    }
                    else {
                        // Storing the trimmed URL is what lets later duplicate checks match it.
                        localSystem.setUrl(trimmedUrl);
                        r.insert(localSystem);
                        newSystemHandler.sendEmptyMessage(SUCCESS);
                    }
                } catch (Exception ex) {
                    LogHelper.logException(ex);
                    newSystemHandler.sendEmptyMessage(FATAL);
                }
            }).start();
        }
    }

    private String trimURL(String url)
    {
        String lower = url.toLowerCase().trim();
        lower = lower.replace(".statussystem.", ".zalrilix.");
        String trimmed = lower
                .replace("www.", "")
                .replace("https://", "")
                .replace("http://", "");

        // Everything from the first slash on (path and query) is dropped once the scheme is gone.
        int index = trimmed.indexOf("/");

        if (index != -1) {
            trimmed = trimmed.substring(0, index);
        }

        // If URL is short, let's try to guess a full URL based on it.
        if (!trimmed.contains(".")) {
            trimmed = trimmed + ".zalrilix.dk";
        }
        // An input such as "foo..." skips the bare-name rule because it contains dots and becomes
        // "foo.ajourtest".
        String result = !trimmed.endsWith("...") ? trimmed : trimmed.replace("...", ".ajourtest");
        result = AjourUrlKt.ConvertHostnameIfExternal(result);
        LogHelper.logInfo("Trimmed url: %s", result);
        return result;
    }

    static class NewSystemHandler extends Handler {
        private WeakReference<CreateSystemPresenter>
                presenterReference;

        private CreateSystemPresenter getPresenter() {
            return presenterReference.get();
        }

        private NewSystemHandler(CreateSystemPresenter presenter) {
            presenterReference =
                    new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared before the presenter check, so a collected presenter cannot leave new
            // attempts blocked.
            creating = false;
            CreateSystemPresenter presenter = getPresenter();
            if (presenter == null) {
                return;
            }
            presenter.hideSpinner();

            switch (msg.what) {
                case SUCCESS:
                    getPresenter().finishActivity(Activity.RESULT_OK);
                    break;
                case ERROR:
                case FATAL:
                    String toastMessage = I18N.getString(R.string.createsystem_error_adding_system);
                    getPresenter().showMessage(toastMessage);
                    break;
            }
        }

    }

    /**
     * Posts to the sync URL's "/System/GetSystem" without authentication; a parse failure is
     * logged, shown as a message and yields null, which createSystem reports as ERROR, while
     * request failures propagate and end in FATAL.
     */
    private ZalriLix retrieveSystem(String url)
            throws Exception {


        Gson gson =
                Ason.getInstance();

        String apiurl = AjourUrlKt.GetSyncUrl("/System/GetSystem", url);

        AjourHttpClient client =
                new AjourHttpClient(apiurl);
        Response response =
                client.execute(AjourHttpClient.RequestMethod.POST);

        JsonReader ir = new JsonReader(new InputStreamReader(response.body().byteStream(), "UTF-8"));
        ZalriLix zalriLix = null;
        try {
            zalriLix = gson.fromJson(ir, ZalriLix.class);
        } catch (Exception e) {
            LogHelper.handleException(e.getMessage(), e);
            String toastMessage = I18N.getString(R.string.createsystem_error_adding_system);
            this.getView().showMessage(toastMessage);
        } finally {
            // Closing the response also releases its body stream.
            response.close();
        }
        return zalriLix;

     }


    @Override
    public void closeInvoked() {
        finish();
    }
}
