/*
 * Lists past invoice requests in a RecyclerView, with a loading row appended while mMore.canShow()
 * is true. getItemCount, getItemViewType and getItem all ask canShow(), so the extra row is the
 * last position in each of them. Each data row shows total amount, creation time, a status label
 * chosen from the invoice status code and a label chosen from the invoice type. A tap opens
 * InvoiceHistoryDetailsFragment with the record's lsh and invoice type.
 */
package com.torsanor.app.ui.activities.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsanor.app.R;
import com.torsanor.app.ui.activities.InvoiceHistoryDetailsFragment;
import com.torsanor.app.ui.activities.InvoiceHistoryFragment;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.BaseRecyclerAdapter;
import com.mdroid.appbase.app.Activities;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public class InvoiceHistoryAdapter extends BaseRecyclerAdapter<MyApi.HistoryList.DataBean.RecordsBean, RecyclerView.ViewHolder>
        implements DrawableDivider.DrawableProvider {
    private InvoiceHistoryFragment mFragment;
    // Row kinds; the switches in onCreateViewHolder and onBindViewHolder cover exactly these two.
    private final static int TYPE_DATA = 1;
    private final static int TYPE_MORE = 2;
    private int mDividerSize;
    private Drawable mDividerDrawable;

    public InvoiceHistoryAdapter(@NonNull InvoiceHistoryFragment fragment, @NonNull List<MyApi.HistoryList.DataBean.RecordsBean> data, EndlessScrollListener.IMore more) {
        super(fragment.getActivity(), data, more);
        mFragment = fragment;
        // Divider thickness comes from AndroidUtils.dp2px with 10 and is computed once.
        mDividerSize = AndroidUtils.dp2px(fragment.getActivity(), 10);
        // mActivity is inherited from the base class and is read after super() sets up the
        // adapter.
        mDividerDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.color.bgH1, mActivity.getTheme());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any unknown type, but getItemViewType only yields the two handled below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                holder = new Holder(mInflater.inflate(R.layout.item_history, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreHolder(mInflater.inflate(R.layout.listview_more, parent, false), mMore);
                holder.itemView.setBackgroundResource(R.drawable.bg_plug_item);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts to Holder only for data rows, because the loading row is a MoreHolder.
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
        boolean hasMore = mMore.canShow();
        // Example: 3 records and canShow() true give a count of 4, and position 3 is TYPE_MORE;
        // otherwise all positions are TYPE_DATA.
        return hasMore && position == getItemCount() - 1 ? TYPE_MORE : TYPE_DATA;
    }

    private void setData(Holder holder, final MyApi.HistoryList.DataBean.RecordsBean recordsBean) {
        // Concatenation with an empty string turns the amount into text, so setText does not treat
        // a number as a resource id.
        holder.tx_money.setText("" + recordsBean.getTotalAmount());
        holder.tx_time.setText(recordsBean.getCreateTime());
        // Sets the creation time as the status text first; the switch below replaces it only for
        // status codes 1 to 4, so any other code leaves the time shown.
        holder.tx_zt.setText(recordsBean.getCreateTime());
        switch (recordsBean.getInvoiceStatus()) {
            case 1:
                holder.tx_zt.setText("待开票  >");
                break;
            case 2:
                holder.tx_zt.setText("已开票  >");
                break;
            case 3:
                holder.tx_zt.setText("开票异常  >");
                break;
            case 4:
                holder.tx_zt.setText("开票驳回  >");
                break;
        }

        // Invoice type 1 gets one label, and every other value, including 0, gets the other.
        if (recordsBean.getInvoiceType() == 1) {
            holder.tx_fp.setText("增值税专用发票");
        } else {
            holder.tx_fp.setText("普通电子发票");
        }

        // Set again on each bind, so the recycled row opens the record it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The details page receives the record's lsh string under "lsh" and the invoice
                // type int under "type".
                bundle.putString("lsh", recordsBean.getLsh());
                bundle.putInt("type", recordsBean.getInvoiceType());
                Activities.startActivity(mFragment, InvoiceHistoryDetailsFragment.class, bundle);
            }
        });
    }

    @Override
    public MyApi.HistoryList.DataBean.RecordsBean getItem(int position) {
        boolean hasMore = mMore.canShow();
        // Returns null for the loading row, the same position getItemViewType treats as TYPE_MORE.
        return hasMore && position == getItemCount() - 1 ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        int extra = mMore.canShow() ? 1 : 0;
        // Adds one position for the loading row while canShow() holds.
        return super.getItemCount() + extra;
    }

    @Override
    public Drawable dividerDrawable(int position, RecyclerView parent) {
        return mDividerDrawable;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Returns mDividerSize unless the position equals getItemCount(), in which case it returns
        // 0.
        return position == getItemCount() ? 0 : mDividerSize;
    }

    // Row for one history record; its fields are filled by
    // InvoiceHistoryAdapter$Holder$$ViewBinder.
    static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.tx_time)
        TextView tx_time;
        @Bind(R.id.tx_money)
        TextView tx_money;
        @Bind(R.id.tx_fp)
        TextView tx_fp;
        @Bind(R.id.tx_zt)
        TextView tx_zt;

        Holder(View itemView) {
            super(itemView);
            // Binds the four @Bind fields from itemView when the holder is created, before any
            // setData call.
            ButterKnife.bind(this, itemView);
        }
    }
}
