/*
 * Finds the title, content, delete and update text views of an invoice row by id and assigns them
 * to the holder's fields, and unbind sets all four back to null.
 */
package com.torsanor.app.ui.activities.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceManagementAdapter$Holder$$ViewBinder<T extends InvoiceManagementAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
    target.tx_title = finder.castView(view, R.id.tx_title, "field 'tx_title'");
    view = finder.findRequiredView(source, R.id.tx_content, "field 'tx_content'");
    target.tx_content = finder.castView(view, R.id.tx_content, "field 'tx_content'");
    // The delete and update views are bound like the text fields; InvoiceManagementAdapter
    // attaches their click handlers on each bind.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tv_update'");
    target.tv_update = finder.castView(view, R.id.tv_update, "field 'tv_update'");
  }

  @Override
  public void unbind(T target) {
    target.tx_title = null;
    target.tx_content = null;
    target.tv_delete = null;
    target.tv_update = null;
  }
}
