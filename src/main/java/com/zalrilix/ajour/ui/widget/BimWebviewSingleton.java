/*
 * Keeps one WebView in a lazily created, process-wide instance, so every caller of getInstance
 * reads and writes the same view. The view is null until setWebView is called.
 */
package com.zalrilix.ajour.ui.widget;

import android.webkit.WebView;

public class BimWebviewSingleton {
    private WebView webView;
    private static BimWebviewSingleton _instance;
    private BimWebviewSingleton() { }
    public static BimWebviewSingleton getInstance() {
        if (_instance == null) {
            _instance = new BimWebviewSingleton() ;
        }
        return _instance;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }


}
