/*
 * Base for the app's screens that forwards Android lifecycle events (start, resume, pause, stop,
 * destroy, activity results, saved state and window focus) to the presenter from getPresenter,
 * skipping each call when that presenter is null. It also carries out what presenters ask for
 * through IAjourActivity: centered toasts, a horizontal progress dialog, a spinner that may be
 * delayed, yes/no confirmations and single-line text prompts whose answers go back to the
 * presenter with the caller's id. Confirmation and prompt ids use -1 to mean "nothing open", which
 * is how only one of each is shown at a time. The base context gets the saved language before
 * creation, and application-wide state travels through the saved instance bundle.
 */
package com.zalrilix.ajour.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.dialog.DialogUtil;
import com.zalrilix.ajour.ui.dialog.ProgressDialogFragment;
import com.zalrilix.ajour.ui.interfaces.IAjourActivity;
import com.zalrilix.ajour.util.LocaleHelper;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.VirtualKeyboardHelper;

import java.util.Locale;

import javax.inject.Inject;

public abstract class AjourActivity extends AppCompatActivity implements IAjourActivity {

    /**
     * Tag the progress-bar fragment is shown under, so that hideProgressBar can remove it by tag.
     */
    private static final String DIALOG_PROGRESS_TAG = "progress";

    private ProgressDialogFragment _spinnerDialog; // spinner
    private ProgressDialogFragment _progressDialog; // progressBar

    /**
     * A delayed spinner request is kept here; the task stays non-null until it runs or hideSpinner
     * clears it, which lets onStart post it again after onStop removed it.
     */
    private Handler _spinnerHandler;
    private Runnable _spinnerTask;
    private int _spinnerDelay;
    /**
     * Title and message are shared by confirmations, prompts, the spinner and the progress bar, so
     * each new request overwrites whatever an earlier one stored.
     */
    private CharSequence _title;
    private CharSequence _message;

    /**
     * The input field is kept in a field so that the OK handler can read what was typed.
     */
    private String _promptSuggestion;
    private EditText _promptInput;

    /**
     * -1 means no dialog of that kind is open; any other value is the caller's id, which is
     * reported back to the presenter and blocks new requests until the dialog ends.
     */
    private int _confirmationId;
    private int _promptId;

    /**
     * True only when the activity is recreated from a bundle that onSaveInstanceState marked; read
     * through restoreSession().
     */
    private boolean _restoreSession;

    /**
     * Assigned by AjourActivity_MembersInjector when it is run on this instance; returned by
     * getSharedPreferences.
     */
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * May return null; every forward to the presenter in this class checks for that first.
     */
    public abstract IPresenter getPresenter();

    /**
     * Views under this root have their drawables unbound in onDestroy; a null root skips that
     * step.
     */
    public abstract View getRootView();

    /**
     * Posted to the UI thread so that callers on worker threads can use it; the toast uses the
     * application context rather than this activity.
     */
    public void showStatusMessage(final String msg) {
        this.runOnUiThread(() -> {
            Toast toast = Toast.makeText(AjourApplication.getContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting both ids at -1 lets the first confirm or prompt through; a dialog that was open
        // before recreation is not tracked by the new instance.
        _confirmationId = -1;
        _promptId = -1;

        // Use a 32-bit window pixel format
        getWindow().getAttributes().format = PixelFormat.RGBA_8888;

        // A non-null bundle comes from onSaveInstanceState, so the session flag becomes true and
        // the saved application state is handed back to the application.
        if (savedInstanceState != null) {
            _restoreSession = savedInstanceState.getBoolean("restoreSession");

            // Restore saved static state
            Bundle state = savedInstanceState.getBundle("globalState");
            if (state != null)
                AjourApplication.getInstance().setStaticState(state);
        }

        // Applies the stored language again after creation, on top of the locale set in
        // attachBaseContext.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
    }


    /**
     * The global state and the restore flag are written first, then the presenter adds its own
     * entries to the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save static state
        outState.putBundle("globalState",
                AjourApplication.getInstance().getStaticState());
        outState.putBoolean("restoreSession", true);

        IPresenter p = getPresenter();
        if (p != null)
            p.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        IPresenter p = getPresenter();
        if (p != null)
            p.ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMessage(int id) {
        showStatusMessage(getString(id));
    }

    @Override
    public void showMessage(String msg) {
        showStatusMessage(msg);
    }

    /**
     * The bar runs from 0 to 100, which is the range updateProgressBar values are expected in;
     * each call replaces the reference kept for updates.
     */
    @Override
    public void showProgressBar(String message) {
        _message = message;
        _progressDialog = ProgressDialogFragment.newInstance(
                message,
                false,
                0,
                100,
                ProgressDialog.STYLE_HORIZONTAL,
                true);
        _progressDialog.show(getFragmentManager(), DIALOG_PROGRESS_TAG);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * When this activity is embedded in a parent activity, the result is set on the parent so that
     * it reaches whoever started the parent.
     */
    @Override
    public void finishActivity(int result) {
        if (getParent() == null) {
            setResult(result);
        } else {
            getParent().setResult(result);
        }
        finish();
    }

    @Override
    public void finishActivity(int result, Intent data) {
        if (getParent() == null) {
            setResult(result, data);
        } else {
            getParent().setResult(result, data);
        }
        finish();
    }

    /**
     * Builds an explicit intent for the given class through getIntent(Class).
     */
    @Override
    public void startActivity(Class<?> type) {
        startActivity(getIntent(type));
    }

    @Override
    public void startActivityForResult(Class<?> type, int requestCode) {
        startActivityForResult(getIntent(type), requestCode);
    }

    @Override
    public Intent getIntent(Class<?> type) {
        return new Intent(this, type);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getPresenter() != null)
            getPresenter().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (getPresenter() != null)
            getPresenter().pause();
    }

    /**
     * No-op when no bar is shown or when its fragment has not created its dialog yet (getDialog
     * returns null).
     */
    @Override
    public void updateProgressBar(Integer value) {
        if (_progressDialog != null) {
            ProgressDialog d = (ProgressDialog)_progressDialog.getDialog();
            if (d != null)
                d.setProgress(value);
        }
    }

    /**
     * Clearing the reference first turns later updateProgressBar calls into no-ops before the
     * fragment is removed by tag.
     */
    @Override
    public void hideProgressBar() {
        _progressDialog = null;

        DialogUtil.removeDialog(this, DIALOG_PROGRESS_TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A delayed spinner that was still pending at onStop is posted again with its full delay;
        // for example, showSpinner(id, 500) followed by a stop after 200 ms waits another 500 ms
        // after the restart.
        if (_spinnerTask != null)
            _spinnerHandler.postDelayed(_spinnerTask, _spinnerDelay);

        if (getPresenter() != null)
            getPresenter().start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops the pending spinner post so it cannot show a dialog while the activity is stopped;
        // _spinnerTask is kept so onStart can post it again.
        if (_spinnerHandler != null)
            _spinnerHandler.removeCallbacksAndMessages(null);

        if (getPresenter() != null)
            getPresenter().stop();
    }

    /**
     * The presenter unloads first, and then the view tree is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Execute presenter's unload
        IPresenter p = getPresenter();
        View v = getRootView();
        if (getPresenter() != null)
            p.unload();

        // Unbind the view for the activity
        if (v != null)
            unbindDrawables(v);
    }

    /**
     * Works depth-first: each background drawable's callback is detached so the drawable no longer
     * refers to its view, the children are handled, and then the group is emptied; groups that
     * refuse removeAllViews by throwing UnsupportedOperationException only log a warning.
     */
    protected void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }
            try {
                viewGroup.removeAllViews();
            } catch (UnsupportedOperationException e) {
                LogHelper.logWarning("removeAllViews unsupported by this view.\n" + e.toString());
            }
        }
    }

    protected boolean restoreSession() {
        return _restoreSession;
    }


    /*
    * Dialogs
    * -------
    * */
    @Override
    public void showSpinner(int msgId) {
        // Shown under the tag "spinner", which differs from the progress tag, so a spinner and a
        // progress bar can be open together; hideSpinner dismisses it through the kept reference.
        _message = getString(msgId);

        _spinnerDialog = ProgressDialogFragment.newInstance(_message.toString(), true,
                0, 0, -1, false);
        _spinnerDialog.show(getFragmentManager(), "spinner");
    }

    @Override
    public void showSpinner(int msgId, int delay) {
        // Handler() binds to the calling thread's looper, so this must be called on a thread with
        // a looper, such as the UI thread. The task clears itself before it shows the spinner so
        // that a later onStart does not post it again.
        _spinnerHandler = new Handler();
        _spinnerDelay = delay;
        _spinnerTask = () -> {
            _spinnerTask = null;
            showSpinner(msgId);
        };
        _spinnerHandler.postDelayed(_spinnerTask, delay);
    }

    /**
     * A request made while another confirmation is open is dropped, not queued.
     */
    public void confirm(final CharSequence title, final CharSequence message, final int confirmationId) {
        // Only one confirmation is allowed at once
        if (_confirmationId == -1) {
            _confirmationId = confirmationId;
            _title = title;
            _message = message;

            showConfirmDialog();
        }
    }

    /**
     * On Android P and later the app's alert style is used. Yes reports confirmed; No and
     * back-cancel both report dismissed. The id is reset only after the presenter call, so a
     * confirm that the presenter requests from inside that callback is dropped.
     */
    private void showConfirmDialog() {

        AlertDialog.Builder alert;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            alert = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        } else {
            alert = new AlertDialog.Builder(this);
        }
        alert.setTitle(_title)
                .setMessage(_message)
                .setPositiveButton(getString(R.string.yes), (dialog, whichButton) -> {
                    if (getPresenter() != null)
                        getPresenter().confirmed(_confirmationId);
                    _confirmationId = -1;
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.no), (dialog, whichButton) -> {
                    if (getPresenter() != null)
                        getPresenter().dismissed(_confirmationId);
                    _confirmationId = -1;
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> {
                    if (getPresenter() != null)
                        getPresenter().dismissed(_confirmationId);
                    _confirmationId = -1;
                    dialog.cancel();
                });

        AlertDialog dialog = alert.create();
        // Asks for the soft keyboard to be shown when the dialog's window gets focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Update dialog with a single button: cancelling by back and by touching outside are both
     * turned off, so the only way out is that button, which reports confirmed and frees the
     * confirmation slot.
     */
    private void showNoCancelConfirmDialog() {
        AlertDialog.Builder alert;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            alert = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        } else {
            alert = new AlertDialog.Builder(this);
        }
        alert.setTitle(_title)
                .setMessage(_message)
                .setPositiveButton(getString(R.string.update_goto_appstore), (dialog, whichButton) -> {
                    if (getPresenter() != null)
                        getPresenter().confirmed(_confirmationId);
                    _confirmationId = -1;
                    dialog.cancel();
                });

        AlertDialog dialog = alert.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * A fresh EditText is created for every prompt. OK reads the text before cancelling, hides the
     * keyboard, then passes the text and prompt id to the presenter; Cancel reports
     * promptDismissed instead.
     */
    private void showPrompt() {
        _promptInput = new EditText(this);
        _promptInput.setMaxLines(1);
        _promptInput.setSingleLine();

        // Setup message form
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("_")
                .setMessage("_")
                .setPositiveButton(getString(R.string.toolbar_ok),
                        (dialog, whichButton) -> {
                            String msgInput = _promptInput.getText().toString();
                            dialog.cancel();

                            // Hide keyboard
                            VirtualKeyboardHelper.hide(getCurrentFocus());

                            if (getPresenter() != null)
                                getPresenter().promptConfirmed(msgInput, _promptId);
                        })
                .setNegativeButton(getString(R.string.cancel),
                        (dialog, whichButton) -> {
                            dialog.cancel();

                            // Hide keyboard
                            VirtualKeyboardHelper.hide(getCurrentFocus());

                            if (getPresenter() != null)
                                getPresenter().promptDismissed(_promptId);
                        })
                .setView(_promptInput)
                .setTitle(_title)
                .setMessage(_message);

        // Setup input
        _promptInput.setText(_promptSuggestion);
        // setTextSize(float) uses scaled pixels, so this is 14sp.
        _promptInput.setTextSize(14);

        AlertDialog dialog = alert.create();
        // Resetting the id in the dismiss listener frees the prompt slot however the dialog
        // closes: OK, Cancel or back.
        dialog.setOnDismissListener(dialog1 -> _promptId = -1);
        dialog.show();
    }

    @Override
    public void confirm(int titleId, int messageId, int confirmationId) {
        // Delegates to the title-id overload, so the -2 update-dialog case applies here as well.
        confirm(titleId, getString(messageId), confirmationId);
    }

    @Override
    public void handleError(int messageId) {
        // The toast uses the application context, so it stays visible after this activity
        // finishes.
        showMessage(messageId);
        finishActivity();
    }

    /**
     * Set up a confirm dialog to show with the given title and message.
     * Message is expected to be raw text
     */
    @Override
    public void confirm(int titleId, String message, int confirmationId) {
        // Only one dialog at a time
        if (_confirmationId == -1) {
            _confirmationId = confirmationId;
            _title = getString(titleId);
            _message = message;

            // -2 selects the update dialog with no No button; because -2 is not -1, it holds the
            // slot until its button is pressed.
            if (confirmationId == -2) {
                showNoCancelConfirmDialog();
            } else {
                showConfirmDialog();
            }
        }
    }

    @Override
    public void prompt(int titleId, int messageId, String suggestion, int promptId) {
        // Only one prompt at a time
        if (_promptId == -1) {
            _promptId = promptId;
            // Cleared first so that a title or message left from an earlier dialog does not appear
            // when titleId or messageId is -1.
            _title = null;
            _message = null;
            _promptSuggestion = suggestion;

            if (titleId != -1)
                _title = getString(titleId);
            if (messageId != -1)
                _message = getString(messageId);

            showPrompt();
        }
    }


    @Override
    public void hideSpinner() {

        // Cancels a spinner that is still waiting on its delay, as well as dismissing one already
        // shown; dismissAllowingStateLoss also works after the state has been saved.
        if(_spinnerHandler != null) {
            _spinnerHandler.removeCallbacksAndMessages(null);
            _spinnerTask = null;
        }

        if (_spinnerDialog != null) {
            _spinnerDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Combines with AND: an enabled view with false becomes disabled, and a disabled view stays
     * disabled even with true.
     */
    protected void addEnabled(View v, boolean firstDisabled) {
        // If the second value is false then disable it
        v.setEnabled(v.isEnabled() && firstDisabled);
    }

    /**
     * A disabled view is hidden even when firstVisible is true, so the result depends on any
     * earlier addEnabled call.
     */
    protected void setVisible(View v, boolean firstVisible) {
        // If the second value is false then hide it
        int status = (v.isEnabled() && firstVisible) ? View.VISIBLE : View.GONE;
        v.setVisibility(status);
    }

    /**
     * The view is always enabled; clearing focus stops it from keeping a focus that it may no
     * longer be able to take in touch mode.
     */
    protected void addScrollableEnabled(View v, boolean firstDisabled) {
        // If the second value is false then it can't take focus in touch mode
        v.setEnabled(true);
        v.setFocusableInTouchMode(firstDisabled);
        v.clearFocus();
    }

    /**
     * A disabled view becomes unclickable whatever the flag says.
     */
    protected void addClickable(View v, boolean firstDisabled) {
        // If the second value is false then make it unclickable
        v.setClickable(v.isEnabled() && firstDisabled);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus gain, so viewVisible can fire many times, for example again each
        // time a dialog from this class closes.
        if (hasFocus && getPresenter() != null)
            getPresenter().viewVisible();
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so resources loaded through this context already
        // use the chosen language.
        super.attachBaseContext(updateBaseContextLocale(newBase));
    }

    private Context updateBaseContextLocale(Context context) {
        // The language is read from the default preferences, falling back to the device language,
        // and also becomes the JVM default locale.
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Android N and later get a new configuration context; older versions update the existing
        // resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        }
        return updateResourcesLocaleLegacy(context, locale);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Context updateResourcesLocale(Context context, Locale locale) {
        // The configuration object taken from the resources is changed in place and then used to
        // build a new context.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
