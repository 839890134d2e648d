package com.torsanor.app.ui.browse;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mdroid.appbase.mediapicker.Resource;
import com.mdroid.utils.Ln;
import com.torsanor.app.ui.BaseWebView;
import com.torsanor.app.utils.Actions;

/**
 * The bridge between a page and its screen: the page's progress in the progress bar, its title, links that
 * aren't web pages opened by the system, and the script object "native" (updateTitle, hideShare, login), whose
 * calls reach the screen on the main thread.
 */
public class Native implements BaseWebView.Listener, BaseWebView.WebUrlLoadingInterface {

    public interface Listener {
        void updateTitle(String title);

        void hideShare(boolean hide);
    }

    private final BaseWebView mWebView;
    private final ProgressBar mProgressBar;
    private final Fragment mFragment;
    private final Listener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Native(BaseWebView webView, ProgressBar progressBar, Fragment fragment, Listener listener) {
        mWebView = webView;
        mProgressBar = progressBar;
        mFragment = fragment;
        mListener = listener;
    }

    @Override
    public void onProgressChanged(int progress) {
        mProgressBar.setProgress(progress);
        mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(String title) {
        mListener.updateTitle(title);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        try {
            mFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Ln.e(e);
        }
        return true;
    }

    @JavascriptInterface
    public void updateTitle(final String title) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.updateTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void hideShare(final boolean hide) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.hideShare(hide);
            }
        });
    }

    /** The page asks for a login; the screen hands the page the token when the login screen returns (34). */
    @JavascriptInterface
    public void login() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Actions.login(mFragment, 34);
            }
        });
    }

    /** Hands the page the path of the picked photo, or "" when none was picked. */
    public void onSelectPhotoBack(Resource resource) {
        mWebView.loadUrl("javascript:JsBridge.selectPhotoBack('" + (resource == null ? "" : resource.getPath()) + "')");
    }
}
