package com.torsanor.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: scripts on, page progress and title to a {@link Listener}, link taps to a
 * {@link WebUrlLoadingInterface}, and the app's calls into the page's JsBridge.
 */
public class BaseWebView extends WebView {

    public interface Listener {
        void onProgressChanged(int progress);

        void onReceivedTitle(String title);
    }

    public interface WebUrlLoadingInterface {
        /** True when the link is handled outside this view. */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setListener(final Listener listener) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(title);
            }
        });
    }

    public void setWebUrlLoadingInterface(final WebUrlLoadingInterface loading) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return loading.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /** Hands the page the token of the login it asked for. */
    public void login(String token) {
        loadUrl("javascript:JsBridge.login('" + token + "')");
    }

    /** Tells the page to go on with the application it asked for. */
    public void doApply() {
        loadUrl("javascript:JsBridge.doApply()");
    }
}
