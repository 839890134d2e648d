/*
 * Connects SupportCarFragment's list and swipe-refresh fields to the views with matching ids in
 * its content layout, and clears them again. Both ids must be present and castable, or the finder
 * reports a failure naming the field.
 */
package com.torsanor.app.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class SupportCarFragment$$ViewBinder<T extends SupportCarFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Once this runs, mList and mRefreshLayout are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
  }
}
