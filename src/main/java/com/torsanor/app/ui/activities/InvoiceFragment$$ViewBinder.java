/*
 * Binds InvoiceFragment's list, refresh layout, select-all row and icon, tx_dd, tx_je, tx_btn and
 * linlay_kpxz to its fields by view id, failing when a required view is missing. linlay_allselect,
 * tx_btn and linlay_kpxz also get a click listener that passes the tapped view to the fragment's
 * onClick, which switches on the view's id. unbind clears every bound field, so the fragment no
 * longer holds these views.
 */
package com.torsanor.app.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

public class InvoiceFragment$$ViewBinder<T extends com.torsanor.app.ui.activities.InvoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.linlay_allselect, "field 'linlay_allselect' and method 'onClick'");
    target.linlay_allselect = finder.castView(view, R.id.linlay_allselect, "field 'linlay_allselect'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another one too
    // closely, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.image_select, "field 'image_select'");
    target.image_select = finder.castView(view, R.id.image_select, "field 'image_select'");
    view = finder.findRequiredView(source, R.id.tx_dd, "field 'tx_dd'");
    target.tx_dd = finder.castView(view, R.id.tx_dd, "field 'tx_dd'");
    view = finder.findRequiredView(source, R.id.tx_je, "field 'tx_je'");
    target.tx_je = finder.castView(view, R.id.tx_je, "field 'tx_je'");
    view = finder.findRequiredView(source, R.id.tx_btn, "field 'tx_btn' and method 'onClick'");
    target.tx_btn = finder.castView(view, R.id.tx_btn, "field 'tx_btn'");
    // Same forwarding as the select-all row; onClick tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.linlay_kpxz, "field 'linlay_kpxz' and method 'onClick'");
    target.linlay_kpxz = finder.castView(view, R.id.linlay_kpxz, "field 'linlay_kpxz'");
    // The third forwarded view; onClick shows the notice dialog for it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.linlay_allselect = null;
    target.image_select = null;
    target.tx_dd = null;
    target.tx_je = null;
    target.tx_btn = null;
    target.linlay_kpxz = null;
  }
}
