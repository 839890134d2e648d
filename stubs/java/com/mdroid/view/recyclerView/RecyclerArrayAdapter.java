// Replacement for the mdroid helper library (not served): a RecyclerView adapter over a list.
package com.mdroid.view.recyclerView;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Activity mActivity;
    protected LayoutInflater mInflater;
    private final List<T> mData;

    public RecyclerArrayAdapter(Activity activity, List<T> data) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mData = data;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
