/*
 * Wires a ChargingChallengeFragment's views once its layout exists. bind finds the RecyclerView
 * and the SwipeRefreshLayout by id and casts them into the fragment's fields, reporting the quoted
 * field name if a view is missing. unbind nulls both fields so the fragment drops its references
 * to those views.
 */
package com.torsanor.app.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class ChargingChallengeFragment$$ViewBinder<T extends ChargingChallengeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
