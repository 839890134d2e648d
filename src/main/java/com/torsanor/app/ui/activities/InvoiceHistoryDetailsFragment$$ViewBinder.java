/*
 * Connects the details fragment's view fields to its inflated layout and sends taps on four of
 * those views to the fragment's single onClick handler. bind looks up each id under source through
 * the Finder, casts the view to the field's type and stores it on target. unbind later clears the
 * same eighteen fields, so the fragment stops holding the views. The two methods must stay in
 * step: a field added to bind needs a matching line in unbind.
 */
package com.torsanor.app.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

public class InvoiceHistoryDetailsFragment$$ViewBinder<T extends com.torsanor.app.ui.activities.InvoiceHistoryDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the fragment as target and the inflated view as source; every lookup here is
   * required, so the whole bind fails on the first id that the layout lacks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is absent; it only
    // describes, it does not select the view.
    view = finder.findRequiredView(source, R.id.tx_time, "field 'tx_time'");
    target.tx_time = finder.castView(view, R.id.tx_time, "field 'tx_time'");
    view = finder.findRequiredView(source, R.id.tx_dzyj, "field 'tx_dzyj'");
    target.tx_dzyj = finder.castView(view, R.id.tx_dzyj, "field 'tx_dzyj'");
    view = finder.findRequiredView(source, R.id.tx_fptt, "field 'tx_fptt'");
    target.tx_fptt = finder.castView(view, R.id.tx_fptt, "field 'tx_fptt'");
    view = finder.findRequiredView(source, R.id.tx_sh, "field 'tx_sh'");
    target.tx_sh = finder.castView(view, R.id.tx_sh, "field 'tx_sh'");
    view = finder.findRequiredView(source, R.id.tx_fpnr, "field 'tx_fpnr'");
    target.tx_fpnr = finder.castView(view, R.id.tx_fpnr, "field 'tx_fpnr'");
    view = finder.findRequiredView(source, R.id.tx_money, "field 'tx_money'");
    target.tx_money = finder.castView(view, R.id.tx_money, "field 'tx_money'");
    view = finder.findRequiredView(source, R.id.tx_timecr, "field 'tx_timecr'");
    target.tx_timecr = finder.castView(view, R.id.tx_timecr, "field 'tx_timecr'");
    view = finder.findRequiredView(source, R.id.tx_gs, "field 'tx_gs'");
    target.tx_gs = finder.castView(view, R.id.tx_gs, "field 'tx_gs'");
    view = finder.findRequiredView(source, R.id.tx_timekd, "field 'tx_timekd'");
    target.tx_timekd = finder.castView(view, R.id.tx_timekd, "field 'tx_timekd'");
    // The description also names onClick because this view, unlike a plain field, also gets a
    // click listener below.
    view = finder.findRequiredView(source, R.id.linlay_image, "field 'linlay_image' and method 'onClick'");
    target.linlay_image = finder.castView(view, R.id.linlay_image, "field 'linlay_image'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not start two requests or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each listener forwards the clicked view to the shared onClick, which tells them apart by
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_details, "field 'linlay_details' and method 'onClick'");
    target.linlay_details = finder.castView(view, R.id.linlay_details, "field 'linlay_details'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_gdxx, "field 'linlay_gdxx' and method 'onClick'");
    target.linlay_gdxx = finder.castView(view, R.id.linlay_gdxx, "field 'linlay_gdxx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts get no listener; the fragment only switches their visibility.
    view = finder.findRequiredView(source, R.id.linlay_dzyj, "field 'linlay_dzyj'");
    target.linlay_dzyj = finder.castView(view, R.id.linlay_dzyj, "field 'linlay_dzyj'");
    view = finder.findRequiredView(source, R.id.linlay_shdz, "field 'linlay_shdz'");
    target.linlay_shdz = finder.castView(view, R.id.linlay_shdz, "field 'linlay_shdz'");
    view = finder.findRequiredView(source, R.id.tx_sjhm, "field 'tx_sjhm'");
    target.tx_sjhm = finder.castView(view, R.id.tx_sjhm, "field 'tx_sjhm'");
    view = finder.findRequiredView(source, R.id.tx_shdz, "field 'tx_shdz'");
    target.tx_shdz = finder.castView(view, R.id.tx_shdz, "field 'tx_shdz'");
    view = finder.findRequiredView(source, R.id.tx_shr, "field 'tx_shr'");
    target.tx_shr = finder.castView(view, R.id.tx_shr, "field 'tx_shr'");
    view = finder.findRequiredView(source, R.id.tx_btn, "field 'tx_btn' and method 'onClick'");
    target.tx_btn = finder.castView(view, R.id.tx_btn, "field 'tx_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment keeps no references to views that
   * outlive their layout.
   */
  @Override public void unbind(T target) {
    target.tx_time = null;
    target.tx_dzyj = null;
    target.tx_fptt = null;
    target.tx_sh = null;
    target.tx_fpnr = null;
    target.tx_money = null;
    target.tx_timecr = null;
    target.tx_gs = null;
    target.tx_timekd = null;
    target.linlay_image = null;
    target.linlay_details = null;
    target.linlay_gdxx = null;
    target.linlay_dzyj = null;
    target.linlay_shdz = null;
    target.tx_sjhm = null;
    target.tx_shdz = null;
    target.tx_shr = null;
    target.tx_btn = null;
  }
}
