/*
 * Looks up the time, money and content text views of an invoice history row by id and stores them
 * in the holder's fields, and unbind clears those same fields again.
 */
package com.torsanor.app.ui.activities.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceHistoryListAdapter$Holder$$ViewBinder<T extends InvoiceHistoryListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, and the quoted field name
    // identifies which binding failed.
    view = finder.findRequiredView(source, R.id.tx_time, "field 'tx_time'");
    target.tx_time = finder.castView(view, R.id.tx_time, "field 'tx_time'");
    view = finder.findRequiredView(source, R.id.tx_money, "field 'tx_money'");
    target.tx_money = finder.castView(view, R.id.tx_money, "field 'tx_money'");
    view = finder.findRequiredView(source, R.id.tx_content, "field 'tx_content'");
    target.tx_content = finder.castView(view, R.id.tx_content, "field 'tx_content'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tx_time = null;
    target.tx_money = null;
    target.tx_content = null;
  }
}
