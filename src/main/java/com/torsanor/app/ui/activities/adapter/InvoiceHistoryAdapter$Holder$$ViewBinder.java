/*
 * Fills the four TextView fields of an InvoiceHistoryAdapter.Holder and clears them. bind finds
 * each id in the source through the Finder and casts it to TextView, and unbind nulls all four
 * fields. The fields hold views from the item_history layout.
 */
package com.torsanor.app.ui.activities.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceHistoryAdapter$Holder$$ViewBinder<T extends InvoiceHistoryAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is not in the layout, so every
    // view listed here must exist.
    view = finder.findRequiredView(source, R.id.tx_time, "field 'tx_time'");
    target.tx_time = finder.castView(view, R.id.tx_time, "field 'tx_time'");
    view = finder.findRequiredView(source, R.id.tx_money, "field 'tx_money'");
    target.tx_money = finder.castView(view, R.id.tx_money, "field 'tx_money'");
    view = finder.findRequiredView(source, R.id.tx_fp, "field 'tx_fp'");
    target.tx_fp = finder.castView(view, R.id.tx_fp, "field 'tx_fp'");
    view = finder.findRequiredView(source, R.id.tx_zt, "field 'tx_zt'");
    target.tx_zt = finder.castView(view, R.id.tx_zt, "field 'tx_zt'");
  }

  @Override public void unbind(T target) {
    target.tx_time = null;
    target.tx_money = null;
    target.tx_fp = null;
    target.tx_zt = null;
  }
}
