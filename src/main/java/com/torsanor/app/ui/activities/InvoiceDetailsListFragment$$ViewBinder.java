/*
 * Binds InvoiceDetailsListFragment's list and refresh layout to its mList and mRefreshLayout
 * fields by view id, failing when either view is missing. The quoted field name goes into the
 * error for a missing or wrongly typed view. unbind clears both fields so the fragment stops
 * holding the views.
 */
package com.torsanor.app.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceDetailsListFragment$$ViewBinder<T extends com.torsanor.app.ui.activities.InvoiceDetailsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
  }
}
