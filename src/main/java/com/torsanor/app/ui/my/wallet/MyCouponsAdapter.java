/*
 * Binds the user's coupons to a RecyclerView with a 10 dp divider after each row. getItemCount,
 * getItemViewType and getItem each decide whether the last position is the footer by calling
 * mMore.canShow(), so a change to that test must be made in all three. For example, with 5 coupons
 * and canShow() true, the count is 6, position 5 is TYPE_MORE, and getItem(5) returns null.
 */
package com.torsanor.app.ui.my.wallet;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.app.R;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.BaseRecyclerAdapter;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.List;

/**
 * The user's coupons; a tap hands the coupon to the fragment. While mMore.canShow() is true, a load-more
 * footer is the last row.
 */
public class MyCouponsAdapter extends BaseRecyclerAdapter<MyApi.MyCouponsBean.DataBean.RecordsBean, RecyclerView.ViewHolder> implements DrawableDivider.DrawableProvider {
    private static final int TYPE_DATA = 1;
    private static final int TYPE_MORE = 2;
    private final MyCouponsFragment mFragment;
    /**
     * Picks the text of each card's spot label in onBindViewHolder. When false, every card shows
     * the tap-to-use label; when true, it shows where the coupon applies.
     */
    private final boolean mIsNoOrder;
    private final int mDividerSize;
    private final Drawable mDividerDrawable;

    public MyCouponsAdapter(MyCouponsFragment fragment, List<MyApi.MyCouponsBean.DataBean.RecordsBean> data, boolean isNoOrder, EndlessScrollListener.IMore more) {
        super(fragment.getActivity(), data, more);
        mFragment = fragment;
        mIsNoOrder = isNoOrder;
        // Converted from dp to pixels once, here, and returned for every position by dividerSize.
        mDividerSize = AndroidUtils.dp2px(fragment.getActivity(), 10);
        // A colour resource loaded as a drawable, so the divider is a plain strip of that colour.
        mDividerDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.color.bgH1, mActivity.getTheme());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            // The footer holder is given mMore so that it can act on the load-more state.
            RecyclerView.ViewHolder holder = new MoreHolder(mInflater.inflate(R.layout.listview_more, parent, false), mMore);
            holder.itemView.setBackgroundResource(R.drawable.bg_plug_item);
            return holder;
        }
        return new Holder(mInflater.inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            // The footer carries no coupon, so only its load status is refreshed.
            updateStatus(holder);
            return;
        }
        final MyApi.MyCouponsBean.DataBean.RecordsBean item = getItem(position);
        // The cast holds because only the footer row uses another holder type, and it returned
        // above.
        Holder h = (Holder) holder;
        h.money.setText("¥" + item.getMoney());
        h.name.setText(item.getName());
        h.time.setText("有效期至 " + item.getEndTime());
        // Browsing tells where the coupon applies; picking for an order tells that a tap uses it.
        if (!mIsNoOrder) {
            h.spot.setText("使用");
        } else if (TextUtils.isEmpty(item.getSpotNum()) || Integer.parseInt(item.getSpotNum()) == 0) {
            h.spot.setText("全部电站可用");
        } else {
            h.spot.setText(item.getSpotNum() + "个电站可用");
        }
        // The listener is set again on every bind because holders are reused. The final item ties
        // each tap to the coupon bound here.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onClickCouponItem(item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mMore.canShow() && position == getItemCount() - 1 ? TYPE_MORE : TYPE_DATA;
    }

    @Override
    public MyApi.MyCouponsBean.DataBean.RecordsBean getItem(int position) {
        // The footer position has no data, so it returns null rather than reading past the list.
        return mMore.canShow() && position == getItemCount() - 1 ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer only while more can be loaded.
        return super.getItemCount() + (mMore.canShow() ? 1 : 0);
    }

    @Override
    public Drawable dividerDrawable(int position, RecyclerView parent) {
        return mDividerDrawable;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return mDividerSize;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView money;
        final TextView name;
        final TextView time;
        final TextView spot;

        Holder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.tx_money);
            name = (TextView) itemView.findViewById(R.id.tx_name);
            time = (TextView) itemView.findViewById(R.id.tx_time);
            spot = (TextView) itemView.findViewById(R.id.tx_spot);
        }
    }
}
