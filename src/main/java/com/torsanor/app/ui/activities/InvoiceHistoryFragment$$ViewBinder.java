/*
 * Stores the list layout's RecyclerView and SwipeRefreshLayout on the history fragment's mList and
 * mRefreshLayout, failing if either id is absent, and clears both in unbind.
 */
package com.torsanor.app.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceHistoryFragment$$ViewBinder<T extends InvoiceHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
  }
}
