/*
 * Binds the daily check-in fragment's ten views from its inflated layout into the fragment's
 * fields, and clears those fields again on unbind. bind finds each id with findRequiredView, which
 * fails with the given description when the view is absent, then casts it to the field's type with
 * castView. The two tappable views, tx_qdgz and tx_qd, get DebouncingOnClickListener instances
 * that forward to the fragment's single onClick. unbind nulls the same fields, so the fragment
 * keeps no view references between a bind and the next one.
 */
package com.torsanor.app.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

public class DailyCheckFragment$$ViewBinder<T extends DailyCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when this id is missing or its view
    // cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.tx_qdgz, "field 'tx_qdgz' and method 'onClick'");
    target.tx_qdgz = finder.castView(view, R.id.tx_qdgz, "field 'tx_qdgz'");
    // Both listeners call the same target.onClick, which then picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_kzj, "field 'tx_kzj'");
    target.tx_kzj = finder.castView(view, R.id.tx_kzj, "field 'tx_kzj'");
    view = finder.findRequiredView(source, R.id.tx_yhq, "field 'tx_yhq'");
    target.tx_yhq = finder.castView(view, R.id.tx_yhq, "field 'tx_yhq'");
    view = finder.findRequiredView(source, R.id.tx_qd, "field 'tx_qd' and method 'onClick'");
    target.tx_qd = finder.castView(view, R.id.tx_qd, "field 'tx_qd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_gone, "field 'tx_gone'");
    target.tx_gone = finder.castView(view, R.id.tx_gone, "field 'tx_gone'");
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
    view = finder.findRequiredView(source, R.id.image4, "field 'image4'");
    target.image4 = finder.castView(view, R.id.image4, "field 'image4'");
    view = finder.findRequiredView(source, R.id.image5, "field 'image5'");
    target.image5 = finder.castView(view, R.id.image5, "field 'image5'");
  }

  /**
   * Must clear every field that bind assigns; a field set in bind but not nulled here would still
   * reference its old view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tx_qdgz = null;
    target.tx_kzj = null;
    target.tx_yhq = null;
    target.tx_qd = null;
    target.tx_gone = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
  }
}
