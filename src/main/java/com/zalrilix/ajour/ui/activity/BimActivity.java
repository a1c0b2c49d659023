/*
 * Shows a project's BIM model in a WebView that the application owns and that instances of this
 * screen reuse. onCreate reads projectId from the intent and reloads only when the application
 * marks the WebView uninitialized or a different project was last loaded successfully;
 * createWebView then configures it and starts GetViewInBackground, which asks the presenter for
 * the viewer address off the UI thread and loads it. The WebView is added to this root layout on
 * resume and removed on pause, so it leaves this layout before another screen attaches it.
 */
package com.zalrilix.ajour.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.presenter.BimPresenter;
import com.zalrilix.ajour.presenter.IBimPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.IBimView;

public class BimActivity extends AjourActivity implements IBimView, View.OnClickListener {

    private WebView _webView;

    @BindView(R.id.bim_root) LinearLayout _root;
    @BindView(R.id.bimview_header_cross) ImageButton btnClose;

    private IBimPresenter _presenter;

    /**
     * Defaults to 0 when the intent has no projectId extra.
     */
    private Integer _projectId;
    /** Project whose model the shared WebView shows; null until a load has succeeded. */
    private static Integer _loadedProjectId;

    private String demoUrl = "https://bimviewer.company.example/bimviewer/#/mobile/demo";
    /**
     * Written by the background task and read in onPostExecute on the UI thread.
     */
    private String bimUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState)  {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bimview);
        ButterKnife.bind(this);

        _projectId = getIntent().getIntExtra("projectId", 0);
        _presenter = new BimPresenter(this, savedInstanceState);

        //Enable close and back button
        btnClose.setOnClickListener(this);

        AjourApplication ajourApplication = ((AjourApplication) getApplication());
        // The WebView comes from the application. It is loaded again only for another project or
        // after a failed load.
        _webView = ajourApplication.getBimWebView();

        // For example, opening project 7 for the first time reloads; reopening 7 after a
        // successful load reuses the WebView as it is; opening 8 reloads. Clearing the flag makes
        // createWebView install the client and start the load.
        if(!ajourApplication.isBimWebViewInitialized() || !_projectId.equals(_loadedProjectId)) {
            ajourApplication.setBimWebViewInitialized(false);
            createWebView();
        }
    }

    /**
     * Initializes WebView properties on first use and starts loading the BIM url in the background.
     */
    private void createWebView() {

        AjourApplication ajourApplication = ((AjourApplication) getApplication());

        // On each call from onCreate the flag is false, so a plain WebViewClient is installed and
        // keeps page navigation inside the WebView.
        if(!ajourApplication.isBimWebViewInitialized()) {
            _webView.setWebViewClient(new WebViewClient());
        }

        WebSettings webSettings = _webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //Makes JavaScript enabled
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Uses cached resources even if they are stale, and goes to the network only when nothing
        // is cached.
        webSettings.setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );

        // Set layout params for webview
        _webView.setLayoutParams(_root.getLayoutParams());
        if(!ajourApplication.isBimWebViewInitialized()) {
            // The flag is set before the load finishes; a failed load leaves _loadedProjectId
            // null, so the next onCreate for project 7 sees 7.equals(null) as false and reloads.
            ajourApplication.setBimWebViewInitialized(true);
            new GetViewInBackground().execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        _root.removeView(_webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds the shared WebView again, after onPause removed it from this root.
        _root.addView(_webView);
    }

    @Override
    public void close() {
        // Close the view
        onBackPressed();
    }


    @Override
    public View getRootView() {
        return _root;
    }

    /**
     * @return Activity Presenter
     */
    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bimview_header_cross:
                // The presenter decides what closing means and may call close() back.
                _presenter.closeInvoked();
                break;
        }
    }

    private class GetViewInBackground extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... param) {
            try {
                // If an authentication or network exception is caught here, bimUrl keeps its
                // previous value, which is null on a fresh instance.
                bimUrl = _presenter.initWebView(_projectId);
            } catch (AjourNotAuthenticated | AjourNetworkException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The project is recorded only when an address was obtained, which decides whether
            // onCreate reuses the WebView next time.
            _loadedProjectId = bimUrl != null ? _projectId : null;
            // The presenter has already shown why there is no address.
            if (bimUrl == null) {
                return;
            }
            _webView.loadUrl(bimUrl);
        }
    }
}
