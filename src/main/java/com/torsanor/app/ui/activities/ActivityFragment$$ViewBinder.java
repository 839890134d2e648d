/*
 * Connects an ActivityFragment to its inflated layout. bind looks up twelve views by resource id,
 * casts them and stores them in the fragment's fields. It also routes clicks on five of those
 * views to the fragment's onClick. unbind clears the same twelve fields, so it is meant to run
 * after bind once the views are gone.
 */
package com.torsanor.app.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * The type parameter lets the binder serve ActivityFragment or any subclass, writing straight into
 * its package-private fields.
 */
public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. target is final because the anonymous click listeners
   * below capture it and call it later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in that error, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.xbanner, "field 'xBanner'");
    target.xBanner = finder.castView(view, R.id.xbanner, "field 'xBanner'");
    view = finder.findRequiredView(source, R.id.lastweekcharing, "field 'lastweek' and method 'onClick'");
    target.lastweek = finder.castView(view, R.id.lastweekcharing, "field 'lastweek'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous click
    // has been handled, which stops a fast double tap from opening a screen twice. Each of the
    // five listeners forwards the view to target.onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_mrqd, "field 'mrqd' and method 'onClick'");
    target.mrqd = finder.castView(view, R.id.linlay_mrqd, "field 'mrqd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_cdtz, "field 'cdtz' and method 'onClick'");
    target.cdtz = finder.castView(view, R.id.linlay_cdtz, "field 'cdtz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_tjzd, "field 'tjzd' and method 'onClick'");
    target.tjzd = finder.castView(view, R.id.linlay_tjzd, "field 'tjzd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_yqhy, "field 'yqhy' and method 'onClick'");
    target.yqhy = finder.castView(view, R.id.linlay_yqhy, "field 'yqhy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six text views are only stored and get no listener.
    view = finder.findRequiredView(source, R.id.tx_cdld, "field 'tx_cdld'");
    target.tx_cdld = finder.castView(view, R.id.tx_cdld, "field 'tx_cdld'");
    view = finder.findRequiredView(source, R.id.tx_cdcs, "field 'tx_cdcs'");
    target.tx_cdcs = finder.castView(view, R.id.tx_cdcs, "field 'tx_cdcs'");
    view = finder.findRequiredView(source, R.id.tx_xfjey, "field 'tx_xfjey'");
    target.tx_xfjey = finder.castView(view, R.id.tx_xfjey, "field 'tx_xfjey'");
    view = finder.findRequiredView(source, R.id.tx_zcdl, "field 'tx_zcdl'");
    target.tx_zcdl = finder.castView(view, R.id.tx_zcdl, "field 'tx_zcdl'");
    view = finder.findRequiredView(source, R.id.tx_zxfje, "field 'tx_zxfje'");
    target.tx_zxfje = finder.castView(view, R.id.tx_zxfje, "field 'tx_zxfje'");
    view = finder.findRequiredView(source, R.id.tx_data, "field 'tx_data'");
    target.tx_data = finder.castView(view, R.id.tx_data, "field 'tx_data'");
  }

  /**
   * Nulls every field bind set, so the fragment stops referring to the old views. The listeners
   * stay on those views, but the views themselves are no longer reachable through the fragment.
   */
  @Override public void unbind(T target) {
    target.xBanner = null;
    target.lastweek = null;
    target.mrqd = null;
    target.cdtz = null;
    target.tjzd = null;
    target.yqhy = null;
    target.tx_cdld = null;
    target.tx_cdcs = null;
    target.tx_xfjey = null;
    target.tx_zcdl = null;
    target.tx_zxfje = null;
    target.tx_data = null;
  }
}
