/*
 * Opens the page named by the "url" argument in a WebView with JavaScript enabled, titled by the
 * "title" argument. The WebView is built in onCreateContentView, loaded in onViewCreated once the
 * toolbar is set up, and destroyed in onDestroyView, so each view instance owns exactly one
 * WebView.
 */
package com.torsanor.app.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsanor.app.R;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.UiUtils;

/**
 * A web page: arguments "url" (the page) and "title" (the toolbar's title). The page has no share view, so
 * "hideShareView" needs no handling here.
 */
public class BrowseFragment extends BaseFragment {
    private WebView mWebView;

    @Override
    protected String getName() {
        // A missing title gives an empty string, so setCenterTitle never gets null from here,
        // although getArguments() itself must be non-null.
        return getArguments().getString("title", "");
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        return mWebView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Without a "url" argument, the empty default is what gets passed to loadUrl.
        mWebView.loadUrl(getArguments().getString("url", ""));
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super tears down the view. mWebView is not cleared
        // afterwards, so it must not be used after this point.
        mWebView.destroy();
        super.onDestroyView();
    }
}
