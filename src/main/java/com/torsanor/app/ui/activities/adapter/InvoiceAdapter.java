/*
 * Lists selectable orders for invoicing in a RecyclerView, adding a loading row at the end while
 * mMore.canShow() is true. getItemCount, getItemViewType and getItem all ask canShow(), so the
 * extra row is the last position in each of them. Each data row shows time, station name and
 * money, and an icon that follows the record's isSelect flag. A tap passes the record and its
 * position to InvoiceFragment.onClickInvoiceItem, and any change in selection is handled there.
 */
package com.torsanor.app.ui.activities.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsanor.app.R;
import com.torsanor.app.ui.activities.InvoiceFragment;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.BaseRecyclerAdapter;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public class InvoiceAdapter extends BaseRecyclerAdapter<MyApi.PullOutOrders.DataBean.RecordsBean, RecyclerView.ViewHolder> implements DrawableDivider.DrawableProvider {
    private InvoiceFragment mFragment;

    // Row kinds: TYPE_DATA for records and TYPE_MORE for the single loading row at the end.
    private final static int TYPE_DATA = 1;
    private final static int TYPE_MORE = 2;
    private int mDividerSize;
    private Drawable mDividerDrawable;
    private final List<MyApi.PullOutOrders.DataBean.RecordsBean> data;

    public InvoiceAdapter(@NonNull InvoiceFragment fragment, @NonNull List<MyApi.PullOutOrders.DataBean.RecordsBean> data, EndlessScrollListener.IMore more) {
        super(fragment.getActivity(), data, more);
        this.data = data;
        mFragment = fragment;
        // Divider thickness comes from AndroidUtils.dp2px with 3, a thinner value than the one the
        // other two adapters pass.
        mDividerSize = AndroidUtils.dp2px(fragment.getActivity(), 3);
        mDividerDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.color.bgH1, mActivity.getTheme());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null for any view type other than these two; getItemViewType returns only these.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                holder = new Holder(mInflater.inflate(R.layout.item_invoice, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreHolder(mInflater.inflate(R.layout.listview_more, parent, false), mMore);
                // The loading row gets the same item background here as in the other adapters.
                holder.itemView.setBackgroundResource(R.drawable.bg_plug_item);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DATA:
                // The position is passed on so that the click handler can tell the fragment which
                // row was tapped.
                setData((Holder) holder, getItem(position), position);
                break;
            case TYPE_MORE:
                updateStatus(holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasMore = mMore.canShow();
        // Example: with 4 records and canShow() true, the count is 5 and position 4 is the loading
        // row; when canShow() is false, every position is a data row.
        return hasMore && position == getItemCount() - 1 ? TYPE_MORE : TYPE_DATA;
    }

    private void setData(Holder holder, final MyApi.PullOutOrders.DataBean.RecordsBean recordsBean, final int position) {
        // Each value is concatenated with an empty string so setText receives text; an int passed
        // directly would be read as a string resource id.
        holder.tx_time.setText("" + recordsBean.getCreateTime());
        holder.tx_content.setText("" + recordsBean.getStationName());
        holder.tx_money.setText("" + recordsBean.getMoney());
        // The icon shows only the record's stored isSelect flag, so the row changes only once the
        // flag is changed and the row is bound again.
        if (recordsBean.isSelect()) {
            holder.image_isselect.setBackgroundResource(R.drawable.icon_listselect);
        } else {
            holder.image_isselect.setBackgroundResource(R.drawable.ic_plug_radio_nor);
        }

        // Set on every bind because holders are recycled; the captured position is the one from
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onClickInvoiceItem(recordsBean, position);
            }
        });
    }

    @Override
    public MyApi.PullOutOrders.DataBean.RecordsBean getItem(int position) {
        boolean hasMore = mMore.canShow();
        // Returns null for the loading row; data positions map directly to the base list.
        return hasMore && position == getItemCount() - 1 ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        int extra = mMore.canShow() ? 1 : 0;
        // One extra position for the loading row while canShow() is true.
        return super.getItemCount() + extra;
    }

    @Override
    public Drawable dividerDrawable(int position, RecyclerView parent) {
        return mDividerDrawable;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Gives mDividerSize for every position except one equal to getItemCount().
        return position == getItemCount() ? 0 : mDividerSize;
    }

    // Row for one order; its fields are filled by InvoiceAdapter$Holder$$ViewBinder.
    static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.tx_time)
        TextView tx_time;
        @Bind(R.id.tx_content)
        TextView tx_content;
        @Bind(R.id.tx_money)
        TextView tx_money;
        @Bind(R.id.image_isselect)
        ImageView image_isselect;

        Holder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView before setData reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
