/*
 * Lists charging challenge records in a RecyclerView with an optional load-more row at the end,
 * and supplies the look of the dividers between rows. Whenever mMore.canShow() is true one extra
 * position is appended: getItemCount adds one, getItemViewType marks the last position TYPE_MORE
 * and getItem returns null there, so the three must keep agreeing. Data rows show the record's
 * name, reward text and a square-cropped image and open the record's details on tap.
 */
package com.torsanor.app.ui.activities.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.app.R;
import com.torsanor.app.ui.activities.ChallengeFragment;
import com.torsanor.app.ui.activities.render.ChargingDetailsFragment;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.BaseRecyclerAdapter;
import com.mdroid.appbase.app.Activities;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class ChallengeAdapter extends BaseRecyclerAdapter<MyApi.ChargingList.DataBean.RecordsBean, RecyclerView.ViewHolder>
        implements DrawableDivider.DrawableProvider {

    private static final int TYPE_DATA = 0x1;
    private static final int TYPE_MORE = 0x2;
    /**
     * Ten dp converted to pixels once in the constructor and used as the divider thickness.
     */
    private int mDividerSize;
    private ChallengeFragment mFragment;

    private Drawable mDividerDrawable;


    public ChallengeAdapter(@NonNull ChallengeFragment mFragment, @NonNull List<MyApi.ChargingList.DataBean.RecordsBean> data, EndlessScrollListener.IMore
            more) {
        super(mFragment.getActivity(), data, more);
        this.mFragment = mFragment;
        mDividerSize = AndroidUtils.dp2px(mFragment.getActivity(), 10.0f);
        mDividerDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.color.bgH1, mActivity.getTheme());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the two types below, so the null default is never returned.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                holder = new Holder(mInflater.inflate(R.layout.item_charging_challenge, parent, false));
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
        switch (getItemViewType(position)) {
            case TYPE_DATA:
                setData(((Holder) holder), getItem(position));
                break;
            case TYPE_MORE:
                updateStatus(holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasMore = mMore.canShow();
        // With 5 records and the more row showing, the count is 6 and position 5 is TYPE_MORE;
        // with it hidden the count is 5 and every position is data.
        return hasMore && position == getItemCount() - 1 ? TYPE_MORE : TYPE_DATA;
    }

    private void setData(Holder holder, final MyApi.ChargingList.DataBean.RecordsBean record) {
        holder.tx_title.setText(record.getName());
        holder.tx_jifen.setText(record.getRewardDesc());
        // Placeholder and error share one drawable, and the image is square-cropped and
        // center-cropped into the background view.
        Glide.with(mFragment)
                .load(record.getImage())
                .placeholder(R.drawable.list_error)
                .bitmapTransform(new CropSquareTransformation(mFragment.getActivity()))
                .centerCrop().error(R.drawable.list_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The details screen gets the record id as a string under the key id.
                bundle.putString("id", String.valueOf(record.getId()));
                Activities.startActivity(mFragment, ChargingDetailsFragment.class, bundle);
            }
        });

    }


    @Override
    public MyApi.ChargingList.DataBean.RecordsBean getItem(int position) {
        boolean hasMore = mMore.canShow();
        // The more row has no record; onBindViewHolder never passes it to setData since that row
        // is TYPE_MORE.
        return hasMore && position == getItemCount() - 1 ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        int moreCount = mMore.canShow() ? 1 : 0;
        return super.getItemCount() + moreCount;
    }

    @Override
    public Drawable dividerDrawable(int position, RecyclerView parent) {
        return mDividerDrawable;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Zero only when position equals the item count; every other position gets the 10dp size.
        return position == getItemCount() ? 0 : mDividerSize;
    }


    static class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.tx_title)
        TextView tx_title;
        @Bind(R.id.tx_jifen)
        TextView tx_jifen;
        @Bind(R.id.image_bg)
        ImageView image_bg;

        /**
         * Views are bound once per holder here, so setData only fills views that are already
         * bound.
         */
        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
