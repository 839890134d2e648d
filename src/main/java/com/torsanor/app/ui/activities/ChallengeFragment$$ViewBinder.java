/*
 * Connects a ChallengeFragment to its views: bind finds the list and refresh layout by id in the
 * source and casts each into the target's field, and unbind sets both fields back to null.
 */
package com.torsanor.app.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class ChallengeFragment$$ViewBinder<T extends ChallengeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout without this id fails here instead of leaving mList null.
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
