/*
 * Shows charging records in a RecyclerView for ChallengezzFragment. Each record becomes a card
 * with its name, reward text and a square-cropped image, and tapping it opens
 * ChargingDetailsFragment with the record's id. When mMore.canShow() is true, a single footer row
 * bound as a MoreHolder comes after the records; getItemCount, getItemViewType and getItem all use
 * the same last-position check and must stay consistent. As a DrawableDivider.DrawableProvider it
 * supplies one colour and one thickness for the gaps between rows.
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
import com.torsanor.app.ui.activities.ChallengezzFragment;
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

public class ChallengezzAdapter extends BaseRecyclerAdapter<MyApi.ChargingList.DataBean.RecordsBean, RecyclerView.ViewHolder>
        implements DrawableDivider.DrawableProvider {

    /**
     * Acts as the Glide lifecycle owner and as the origin for opening the details screen.
     */
    private ChallengezzFragment mFragment;
    private int mDividerSize;
    private Drawable mDividerDrawable;

    public ChallengezzAdapter(@NonNull ChallengezzFragment mFragment, @NonNull List<MyApi.ChargingList.DataBean.RecordsBean> dataList, EndlessScrollListener.IMore more) {
        super(mFragment.getActivity(), dataList, more);
        this.mFragment = mFragment;
        // Calculated once by passing 10 to AndroidUtils.dp2px, so dividerSize just returns the
        // stored value.
        mDividerSize = AndroidUtils.dp2px(mFragment.getActivity(), 10);
        // R.color.bgH1 names a colour; through ResourcesCompat it comes back as a drawable, which
        // dividerDrawable returns for every gap.
        mDividerDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.color.bgH1, mActivity.getTheme());
    }

    /**
     * Values returned by getItemViewType and matched in the switches of onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_DATA = 1;
    private static final int TYPE_MORE = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any viewType other than the two constants leaves viewHolder null.
        switch (viewType) {
            case TYPE_DATA:
                viewHolder = new Holder(mInflater.inflate(R.layout.item_charging_challenge, parent, false));
                break;
            case TYPE_MORE:
                // The footer holder is given mMore, whose canShow() decides whether this row
                // exists at all.
                viewHolder = new MoreHolder(mInflater.inflate(R.layout.listview_more, parent, false), mMore);
                viewHolder.itemView.setBackgroundResource(R.drawable.bg_plug_item);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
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
        boolean more = mMore.canShow();
        // Example: 2 records with canShow() true make getItemCount 3, so positions 0 and 1 are
        // TYPE_DATA and position 2 is TYPE_MORE. With canShow() false, both positions are
        // TYPE_DATA.
        return more && (position == getItemCount() - 1) ? TYPE_MORE : TYPE_DATA;
    }

    private void setData(Holder holder, final MyApi.ChargingList.DataBean.RecordsBean record) {
        holder.tx_title.setText(record.getName());
        holder.tx_jifen.setText(record.getRewardDesc());

        // Loads record.getImage() into image_bg, bound to the fragment's lifecycle. list_error
        // appears during loading and on failure, and DiskCacheStrategy.ALL stores both the source
        // and the transformed image on disk.
        Glide.with(mFragment)
                .load(record.getImage()) //设置图片路径
                .placeholder(R.drawable.list_error)
                .bitmapTransform(new CropSquareTransformation(mFragment.getActivity()))
                .centerCrop()
                .error(R.drawable.list_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image_bg);


        // A new listener is installed on each bind, replacing the one left from any earlier record
        // on this recycled holder, so the tap opens the record now displayed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the id as a String under the key "id", using String.valueOf.
                bundle.putString("id", String.valueOf(record.getId()));
                Activities.startActivity(mFragment, ChargingDetailsFragment.class, bundle);
            }
        });
    }

    @Override
    public MyApi.ChargingList.DataBean.RecordsBean getItem(int position) {
        boolean more = mMore.canShow();
        // Gives null at the footer position; onBindViewHolder calls this only for TYPE_DATA rows.
        return more && (position == getItemCount() - 1) ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        boolean more = mMore.canShow();
        // One extra row for the footer: even with 0 records, canShow() true yields a count of 1.
        itemCount = more ? itemCount + 1 : itemCount;
        return itemCount;
    }


    @Override
    public Drawable dividerDrawable(int position, RecyclerView parent) {
        return mDividerDrawable;
    }


    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Answers 0 only when position equals getItemCount(); any other position gets
        // mDividerSize.
        return position == getItemCount() ? 0 : mDividerSize;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.tx_title)
        TextView tx_title;

        @Bind(R.id.tx_jifen)
        TextView tx_jifen;

        @Bind(R.id.image_bg)
        ImageView image_bg;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
