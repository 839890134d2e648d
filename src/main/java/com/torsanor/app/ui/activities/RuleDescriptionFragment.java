/*
 * Shows a fixed rules page in a WebView built in code, under a toolbar whose back arrow goes
 * through the activity's back handling.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torsanor.app.R;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.UiUtils;

/**
 * The charging-challenge rules: the h5 page next to the check-in and invite rules.
 */
public class RuleDescriptionFragment extends BaseFragment {

    @Override
    protected String getName() {
        return "挑战规则";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView is created here rather than inflated, and it starts loading at once.
        // JavaScript is left at the WebView default, and because no WebViewClient is set, a
        // followed link may be handed to another app.
        WebView webView = new WebView(getActivity());
        webView.loadUrl("http://app.example/h5/challenge-rule.html");
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed, rather than finish, lets the activity's own back handling decide
                // what closing means.
                getActivity().onBackPressed();
            }
        });
    }
}
