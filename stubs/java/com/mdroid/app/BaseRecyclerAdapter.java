// Replacement for the mdroid helper library (not served): a list adapter whose list can end in a "more"
// row (MoreHolder) driven by an EndlessScrollListener.IMore.
package com.mdroid.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.RecyclerArrayAdapter;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerArrayAdapter<T, VH> {

    protected EndlessScrollListener.IMore mMore;

    public BaseRecyclerAdapter(Activity activity, List<T> data, EndlessScrollListener.IMore more) {
        super(activity, data);
        mMore = more;
    }

    /**
     * Shows the current loading state in a MoreHolder.
     */
    protected void updateStatus(RecyclerView.ViewHolder holder) {
        ((MoreHolder) holder).update();
    }
}
