/*
 * Copies the UsedCarFragment's progress bar and web view out of an inflated layout onto its
 * fields. bind looks up each view by id as required, casts it to the field's type and assigns it,
 * and unbind nulls both fields so the fragment stops holding the views.
 */
package com.torsanor.app.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torsanor.app.R;
import com.torsanor.app.ui.BaseWebView;

public class UsedCarFragment$$ViewBinder<T extends UsedCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    View webView = (View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (BaseWebView) finder.castView(webView, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
