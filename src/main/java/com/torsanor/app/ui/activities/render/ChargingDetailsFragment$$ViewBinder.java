/*
 * Connects the fragment's annotated view fields and its click handler to the inflated layout. bind
 * looks up each id in the source through the finder and casts the view into the matching field. It
 * also gives the two clickable views a debouncing listener, so both call the fragment's single
 * onClick. unbind clears the same seven fields, so bind must run before any of them is read, and
 * unbind drops the views once the layout is gone.
 */
package com.torsanor.app.ui.activities.render;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

/**
 * The type bound lets the binder write the fragment's package-private fields directly.
 */
public class ChargingDetailsFragment$$ViewBinder<T extends ChargingDetailsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // bound here must exist in the layout the fragment inflates.
        view = (View) finder.findRequiredView(source, R.id.tx_rule, "field 'tx_rule' and method 'onClick'");
        target.tx_rule = (TextView) finder.castView(view, R.id.tx_rule, "field 'tx_rule'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the rule
        // link reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tx_leftback, "field 'tx_leftback' and method 'onClick'");
        target.tx_leftback = (RelativeLayout) finder.castView(view, R.id.tx_leftback, "field 'tx_leftback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
        target.tx_title = (TextView) finder.castView(view, R.id.tx_title, "field 'tx_title'");

        view = (View) finder.findRequiredView(source, R.id.tx_content, "field 'tx_content'");
        target.tx_content = (TextView) finder.castView(view, R.id.tx_content, "field 'tx_content'");

        view = (View) finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
        target.image_bg = (ImageView) finder.castView(view, R.id.image_bg, "field 'image_bg'");

        view = (View) finder.findRequiredView(source, R.id.tx_jifen, "field 'tx_jifen'");
        target.tx_jifen = (TextView) finder.castView(view, R.id.tx_jifen, "field 'tx_jifen'");

        view = (View) finder.findRequiredView(source, R.id.tx_num, "field 'tx_num'");
        target.tx_num = (TextView) finder.castView(view, R.id.tx_num, "field 'tx_num'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the fragment's hold on the old view tree; the fields stay null
        // until bind runs again.
        target.tx_rule = null;
        target.tx_leftback = null;
        target.tx_title = null;
        target.tx_content = null;
        target.image_bg = null;
        target.tx_jifen = null;
        target.tx_num = null;
    }

}
