/*
 * Fills the three view fields of a ChargingChallengeAdapter.Holder from an item layout and clears
 * them again. bind looks up each id in the source through the Finder and casts the view to the
 * field's type, and unbind sets every field back to null.
 */
package com.torsanor.app.ui.activities.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class ChargingChallengeAdapter$Holder$$ViewBinder<T extends ChargingChallengeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, so the item layout
    // must contain all three views.
    view = finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
    target.tx_title = finder.castView(view, R.id.tx_title, "field 'tx_title'");
    view = finder.findRequiredView(source, R.id.tx_jifen, "field 'tx_jifen'");
    target.tx_jifen = finder.castView(view, R.id.tx_jifen, "field 'tx_jifen'");
    view = finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
    target.image_bg = finder.castView(view, R.id.image_bg, "field 'image_bg'");
  }

  @Override public void unbind(T target) {
    target.tx_title = null;
    target.tx_jifen = null;
    target.image_bg = null;
  }
}
