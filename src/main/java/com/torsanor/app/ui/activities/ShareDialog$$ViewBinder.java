/*
 * Binds the share dialog's views into a ShareDialog. bind finds the list and cancel views in the
 * source, casts them into the target's fields, and sends clicks on the cancel view to the target's
 * onClick. unbind clears both fields.
 */
package com.torsanor.app.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsanor.app.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mList1'");
        target.mList1 = finder.castView(view, R.id.list, "field 'mList1'");
        view = finder.findRequiredView(source, R.id.share_cancel, "field 'mCancel' and method 'onClick'");
        target.mCancel = finder.castView(view, R.id.share_cancel, "field 'mCancel'");
        // The click goes through ButterKnife's debouncing listener, so a second click posted
        // before the first is handled is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mList1 = null;
        target.mCancel = null;
    }
}
