/*
 * Binds the fragment's mList field to the RecyclerView with id R.id.list in the given source. The
 * finder fails if that view is missing or has the wrong type, and unbind sets the field back to
 * null.
 */
package com.torsanor.app.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceManagementFragment$$ViewBinder<T extends InvoiceManagementFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (RecyclerView) finder.castView(view, R.id.list, "field 'mList'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
  }
}
