/*
 * Fills the three view fields of a ChallengezzAdapter.Holder and clears them. bind finds tx_title,
 * tx_jifen and image_bg by their R.id in the source view and casts each into the matching field;
 * unbind nulls the same fields.
 */
package com.torsanor.app.ui.activities.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torsanor.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ChallengezzAdapter$Holder$$ViewBinder<T extends ChallengezzAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field if the ID cannot be found, so the
        // layout passed to Holder needs all three IDs.
        view = finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
        target.tx_title = finder.castView(view, R.id.tx_title, "field 'tx_title'");
        view = finder.findRequiredView(source, R.id.tx_jifen, "field 'tx_jifen'");
        target.tx_jifen = finder.castView(view, R.id.tx_jifen, "field 'tx_jifen'");
        view = finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
        target.image_bg = finder.castView(view, R.id.image_bg, "field 'image_bg'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets go of the holder's views; bind has to run again before they are
        // read.
        target.tx_title = null;
        target.tx_jifen = null;
        target.image_bg = null;
    }
}
