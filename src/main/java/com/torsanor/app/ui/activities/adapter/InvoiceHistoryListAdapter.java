/*
 * Shows invoice history records in a RecyclerView list that may end with one extra "more" row.
 * getItemCount adds a slot when mMore.canShow() is true, and getItemViewType and getItem both
 * treat that last position as the more row. onCreateViewHolder then builds a MoreHolder for it and
 * onBindViewHolder calls updateStatus, while every other position is filled from its record by
 * setData. The adapter also acts as the DrawableDivider provider, supplying one shared colour
 * drawable and a fixed size for the gaps between rows.
 */
package com.torsanor.app.ui.activities.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsanor.app.R;
import com.torsanor.app.ui.activities.InvoiceDetailsListFragment;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.BaseRecyclerAdapter;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.List;

public class InvoiceHistoryListAdapter
        extends BaseRecyclerAdapter<MyApi.HistoryDetailsList.DataBean.RecordsBean, RecyclerView.ViewHolder>
        implements DrawableDivider.DrawableProvider{

    /**
     * View type codes that onCreateViewHolder and onBindViewHolder switch on, chosen by
     * getItemViewType.
     */
    private static final int TYPE_DATA = 1;
    private static final int TYPE_MORE = 2;
    /**
     * Colour drawable painted in the divider gaps; every position gets this same instance.
     */
    private Drawable mDividerDrawable;
    /**
     * Divider thickness in pixels, worked out once in the constructor.
     */
    private int mDividerSize;
    private InvoiceDetailsListFragment mFragment;

    public InvoiceHistoryListAdapter(@NonNull InvoiceDetailsListFragment fragment, @NonNull List<MyApi.HistoryDetailsList.DataBean.RecordsBean> data, EndlessScrollListener.IMore more) {
        super(fragment.getActivity(), data, more);
        mFragment = fragment;
        // 3 dp is converted to pixels for the screen density, e.g. 9 px at a density of 3.
        mDividerSize = AndroidUtils.dp2px(fragment.getActivity(), 3);
        mDividerDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.color.bgH1, mActivity.getTheme());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if the view type matches neither code.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                holder = new Holder(mInflater.inflate(R.layout.item_historylist, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreHolder(mInflater.inflate(R.layout.listview_more, parent, false), mMore);
                // The more row gets its own background, distinct from the data rows.
                holder.itemView.setBackgroundResource(R.drawable.bg_plug_item);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DATA:
                setData((Holder) holder, getItem(position));
                break;
            case TYPE_MORE:
                updateStatus(holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: with 5 records and canShow() true, getItemCount() is 6, so position 5 is
        // TYPE_MORE and positions 0 to 4 are TYPE_DATA; with canShow() false every position is
        // data.
        final boolean hasMore = mMore.canShow();
        return hasMore && position == getItemCount() - 1 ? TYPE_MORE : TYPE_DATA;
    }

    private void setData(Holder holder, MyApi.HistoryDetailsList.DataBean.RecordsBean record){
        holder.tx_content.setText(record.getStationName());
        holder.tx_time.setText(record.getCreateTime());
        // Appending "" converts the amount to a String before it is shown.
        holder.tx_money.setText(record.getTotalAmount()+"");
    }

    @Override
    public MyApi.HistoryDetailsList.DataBean.RecordsBean getItem(int position) {
        final boolean hasMore = mMore.canShow();
        return hasMore && position == getItemCount() - 1 ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        // The base count covers the records only; the extra slot exists just while more can be
        // shown.
        int moreCount = mMore.canShow() ? 1 : 0;
        return super.getItemCount() + moreCount;
    }

    @Override
    public Drawable dividerDrawable(int position, RecyclerView parent) {
        return mDividerDrawable;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // The size is 0 only when position equals getItemCount(); every other position gets
        // mDividerSize.
        return position == getItemCount() ? 0 : mDividerSize;
    }

    /**
     * Holder for a data row; ButterKnife fills the three annotated text views in the constructor.
     */
    static class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.tx_time)
        TextView tx_time;
        @Bind(R.id.tx_money)
        TextView tx_money;
        @Bind(R.id.tx_content)
        TextView tx_content;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
