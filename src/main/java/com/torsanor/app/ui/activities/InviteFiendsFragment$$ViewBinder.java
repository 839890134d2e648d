/*
 * Binds the invite screen's six views into the fragment's fields, routing taps on tx_yqgz and
 * image_share through debounced listeners to the fragment's onClick, and nulls the same six fields
 * in unbind. Each lookup uses findRequiredView, so a layout missing any of these ids fails when
 * bind runs instead of leaving a null field.
 */
package com.torsanor.app.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

public class InviteFiendsFragment$$ViewBinder<T extends InviteFiendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_yqgz, "field 'tx_yqgz' and method 'onClick'");
    target.tx_yqgz = finder.castView(view, R.id.tx_yqgz, "field 'tx_yqgz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // The view id is list but the field is mList; the description names the field so a lookup
    // error points at the field.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tx_yqm, "field 'tx_yqm'");
    target.tx_yqm = finder.castView(view, R.id.tx_yqm, "field 'tx_yqm'");
    view = finder.findRequiredView(source, R.id.tx_yyq, "field 'tx_yyq'");
    target.tx_yyq = finder.castView(view, R.id.tx_yyq, "field 'tx_yyq'");
    view = finder.findRequiredView(source, R.id.tx_yhq, "field 'tx_yhq'");
    target.tx_yhq = finder.castView(view, R.id.tx_yhq, "field 'tx_yhq'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'image_share' and method 'onClick'");
    target.image_share = finder.castView(view, R.id.image_share, "field 'image_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same six fields that bind assigns, so the fragment drops its view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tx_yqgz = null;
    target.mList = null;
    target.tx_yqm = null;
    target.tx_yyq = null;
    target.tx_yhq = null;
    target.image_share = null;
  }
}
