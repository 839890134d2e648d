/*
 * Fills the four view fields of an InvoiceAdapter.Holder, three TextViews and one ImageView, and
 * clears them again. bind finds each id in the source through the Finder and casts it to the
 * field's type. unbind sets all four fields to null.
 */
package com.torsanor.app.ui.activities.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class InvoiceAdapter$Holder$$ViewBinder<T extends InvoiceAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so
    // item_invoice must contain every one of these views.
    view = finder.findRequiredView(source, R.id.tx_time, "field 'tx_time'");
    target.tx_time = finder.castView(view, R.id.tx_time, "field 'tx_time'");
    view = finder.findRequiredView(source, R.id.tx_content, "field 'tx_content'");
    target.tx_content = finder.castView(view, R.id.tx_content, "field 'tx_content'");
    view = finder.findRequiredView(source, R.id.tx_money, "field 'tx_money'");
    target.tx_money = finder.castView(view, R.id.tx_money, "field 'tx_money'");
    view = finder.findRequiredView(source, R.id.image_isselect, "field 'image_isselect'");
    target.image_isselect = finder.castView(view, R.id.image_isselect, "field 'image_isselect'");
  }

  @Override public void unbind(T target) {
    target.tx_time = null;
    target.tx_content = null;
    target.tx_money = null;
    target.image_isselect = null;
  }
}
