/*
 * Adapts a list to RecyclerView rows. getItemCount and getItem read mData directly. Each bind
 * first sets a click listener and then passes the row view and its item to the subclass's onBind.
 */
package com.torsanor.lib.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A RecyclerView adapter over a list that tells a listener which row was tapped.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept as given, not copied, so later changes to it need the adapter's
     * notify calls.
     */
    protected final List<T> mData;
    private OnRecyclerViewItemClickListener mListener;

    public BaseRecyclerViewAdapter(List<T> data) {
        mData = data;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // mListener is read at tap time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens, so a row that has moved since
                    // binding reports its current place. It can be RecyclerView.NO_POSITION (-1)
                    // while the data is changing.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        onBind(holder.itemView, getItem(position));
    }

    /** Shows the item in its row view. */
    protected abstract void onBind(View view, T item);

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
