/*
 * Copies a ChallengeAdapter.Holder's title text, tx_jifen text and background image views out of
 * an item layout onto its fields: bind finds each view by id as required and casts it to the
 * field's type, and unbind sets all three back to null.
 */
package com.torsanor.app.ui.activities.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsanor.app.R;

public class ChallengeAdapter$Holder$$ViewBinder<T extends ChallengeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached from the Holder constructor's ButterKnife.bind call, with the item view as source.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View titleView = (View) finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
    target.tx_title = (TextView) finder.castView(titleView, R.id.tx_title, "field 'tx_title'");
    View jifenView = (View) finder.findRequiredView(source, R.id.tx_jifen, "field 'tx_jifen'");
    target.tx_jifen = (TextView) finder.castView(jifenView, R.id.tx_jifen, "field 'tx_jifen'");
    View imageView = (View) finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
    target.image_bg = (ImageView) finder.castView(imageView, R.id.image_bg, "field 'image_bg'");
  }

  @Override public void unbind(T target) {
    target.tx_title = null;
    target.tx_jifen = null;
    target.image_bg = null;
  }
}
