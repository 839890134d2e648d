/*
 * Binds the two TextView fields, tx_titlemoney and tx_btmmoney, to the views with the same ids in
 * the given source. Each view must exist and be a TextView, or the finder fails during bind.
 * Unbind sets both fields back to null, so they can only be used between bind and unbind.
 */
package com.torsanor.app.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceMoneyContentFragment$$ViewBinder<T extends InvoiceMoneyContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tx_titlemoney, "field 'tx_titlemoney'");
    target.tx_titlemoney = (TextView) finder.castView(view, R.id.tx_titlemoney, "field 'tx_titlemoney'");
    view = (View) finder.findRequiredView(source, R.id.tx_btmmoney, "field 'tx_btmmoney'");
    target.tx_btmmoney = (TextView) finder.castView(view, R.id.tx_btmmoney, "field 'tx_btmmoney'");
  }

  @Override
  public void unbind(T target) {
    target.tx_titlemoney = null;
    target.tx_btmmoney = null;
  }
}
